/*
 * Shows phone contacts with a check icon on each row and reports taps through a listener that
 * receives the adapter position and the whole contact list. Tapping the row records "2" under
 * isSelectedButton in the zomed_pref preferences before calling the listener. Tapping the icon
 * records "1", flips the contact's selected flag and redraws the icon. FriendFilter matches name
 * or phone against a copy of the list taken at the first getFilter call and refills the shown list
 * in place. Because the refill reuses the same ContactsModel objects, selection flags survive
 * filtering.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.ContactsModel;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.Vh> implements Filterable {

    FriendFilter mFriendFilter;
    ArrayList<ContactsModel> contactsModels;
    boolean checked = false;
    AppCompatActivity activity;
    ContactsModel list;
    SharedPreferences pref;
    /**
     * Callback for both row and icon taps. The list argument is the adapter's shown list, which
     * filtering refills.
     */
    public interface onItemClickListener {
        void onItemclick(int pos, ArrayList<ContactsModel> contactsModels);
    }

    private onItemClickListener mlistener;
    /**
     * Static, so each new adapter replaces the editor that every instance commits through.
     */
    static SharedPreferences.Editor edit;

    public ContactsAdapter(ArrayList<ContactsModel> contactsModels, AppCompatActivity activity) {
        this.contactsModels = contactsModels;
        this.activity = activity;
        pref = activity.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
    }

    @Override
    public Filter getFilter() {
        // Built only once, so the filter searches a copy of the contacts as they stood at the
        // first call.
        if (mFriendFilter == null) {
            mFriendFilter = new FriendFilter(this, contactsModels);
        }
        return mFriendFilter;
    }

    public void setOnItemClickListener(onItemClickListener listener) {

        mlistener = listener;


    }

    public class Vh extends RecyclerView.ViewHolder {

        TextView tv_contactname, tv_phone;
        LinearLayout ll_main;
        ImageView iv_selectcontact;

        public Vh(View itemView) {
            super(itemView);


            iv_selectcontact = (ImageView) itemView.findViewById(R.id.iv_selectcontact);
            tv_contactname = (TextView) itemView.findViewById(R.id.tv_contactname);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }


    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contacts_adapter, viewGroup, false);
        Vh vh = new Vh(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final Vh holder, final int pos) {

        holder.tv_contactname.setText(contactsModels.get(pos).getName());
        holder.tv_phone.setText(contactsModels.get(pos).getPhone());

        // The icon is set in both branches because rows are recycled and must not keep another
        // contact's check state.
        if (contactsModels.get(pos).isIsselected()) {
            holder.iv_selectcontact.setImageResource(R.drawable.checkedicon);
        } else {
            holder.iv_selectcontact.setImageResource(R.drawable.uncheckedicon);
        }


        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, a row tap does nothing and the preference is not written.
                if (mlistener != null) {
                    edit.putString("isSelectedButton", "2");
                    // commit stores the value before returning, so it is in place when the
                    // listener runs.
                    edit.commit();
                    mlistener.onItemclick(holder.getAdapterPosition(),contactsModels );
                }
            }
        });

        holder.iv_selectcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so the toggle applies to the contact now in
                // this row.
                int position = holder.getAdapterPosition();
                // The value "1" is written only when a listener exists, but commit runs either
                // way.
                if (mlistener != null) {
                    edit.putString("isSelectedButton", "1");
                }
                edit.commit();
                // The flag lives on the model and the icon is updated directly, so no rebind is
                // needed; the next bind reads the same flag.
                if (contactsModels.get(position).isIsselected()) {
                    contactsModels.get(position).setIsselected(false);
                    holder.iv_selectcontact.setImageResource(R.drawable.uncheckedicon);
                } else {
                    contactsModels.get(position).setIsselected(true);
                    holder.iv_selectcontact.setImageResource(R.drawable.checkedicon);
                }
                mlistener.onItemclick(holder.getAdapterPosition(),contactsModels);

            }
        });
    }

    @Override
    public int getItemCount() {
        return contactsModels.size();
    }

    private class FriendFilter extends Filter {

        private ArrayList<ContactsModel> mArrayList;
        private ContactsAdapter mRecyclerAdapter;

        private FriendFilter(ContactsAdapter recyclerAdapter, ArrayList<ContactsModel> arrayList) {

            this.mRecyclerAdapter = recyclerAdapter;
            this.mArrayList = new ArrayList<>(arrayList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            final ArrayList<ContactsModel> mFilteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // An empty constraint keeps every contact. Otherwise a trimmed, lower-cased pattern is
            // matched against name or phone. Example: "98" keeps any contact whose number contains
            // 98, and "  " trims to empty and keeps all contacts.
            if (constraint.length() == 0) {
                mFilteredList.addAll(mArrayList);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for (final ContactsModel ca : mArrayList) {
                    if (ca.getName().toLowerCase().contains(filterPattern) || ca.getPhone().toLowerCase().contains(filterPattern)) {
                        mFilteredList.add(ca);
                    }
                }
            }
            results.values = mFilteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Cleared and refilled in place, so the list handed to the listener and the caller's
            // list both hold only the matches, while the filter's own copy keeps the full set.
            mRecyclerAdapter.contactsModels.clear();
            mRecyclerAdapter.contactsModels.addAll((ArrayList<ContactsModel>) results.values);
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }
}

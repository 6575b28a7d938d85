/*
 * Feeds an expandable list whose groups are the strings in titleHeader and whose children are the
 * RewardProgramData lists stored under each title in programData. A group position indexes
 * titleHeader, and that title is then the key into the map, so every title needs a map entry or
 * counting and fetching its children throws NullPointerException. A group titled exactly "Gift
 * Details" shows its children as points and gift-card rows, with a column heading on the first
 * child only. Every other group shows each child as a single description.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Model.RewardProgramData;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RewardProgramAdapter extends BaseExpandableListAdapter {
    private AppCompatActivity activity;
    private ArrayList<String> titleHeader;
    /**
     * Keys must match the header strings exactly, since HashMap lookup uses equals; a title that
     * differs by case or spacing finds nothing.
     */
    private HashMap<String, ArrayList<RewardProgramData>> programData;

    public RewardProgramAdapter(AppCompatActivity activity, ArrayList<String> titleHeader, HashMap<String, ArrayList<RewardProgramData>> programData) {
        this.activity=activity;
        this.titleHeader=titleHeader;
        this.programData = programData;
    }

    @Override
    public int getGroupCount() {
        return titleHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return programData.get(titleHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titleHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return programData.get(titleHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so child ids repeat in every group and shift when the data
        // moves; hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh title view is inflated on every call and convertView is overwritten, so no group
        // view is ever reused.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.view_expandable_title, null);
        TextView title = convertView.findViewById(R.id.title);
        title.setText(titleHeader.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The group's title string selects the child layout, and only an exact "Gift Details"
        // match gets the gift layout.
        if (titleHeader.get(groupPosition).equals("Gift Details")){
            convertView = inflater.inflate(R.layout.view_expandable_gift, null);
            TextView points = convertView.findViewById(R.id.points);
            TextView giftCard = convertView.findViewById(R.id.gift_voucher);
            LinearLayout title = convertView.findViewById(R.id.title);
            // Only the first child shows the title block, so the block sits once above the gift
            // rows. Later children set it to GONE, so it takes up no space.
            if (childPosition==0){
                title.setVisibility(View.VISIBLE);
            }else{
                title.setVisibility(View.GONE);
            }
            // The points and gift-card value both come from the same child entry, so each row
            // pairs them.
            points.setText(programData.get(titleHeader.get(groupPosition)).get(childPosition).getPointsToRedeem());
            giftCard.setText(programData.get(titleHeader.get(groupPosition)).get(childPosition).getGiftCardValue());
        }else{
            // Any group other than "Gift Details" uses the single-description layout.
            convertView = inflater.inflate(R.layout.view_how_it_works, null);
            TextView desc = convertView.findViewById(R.id.desc);
            desc.setText(programData.get(titleHeader.get(groupPosition)).get(childPosition).getProgramDetails());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means a tap on a child does not count as a child click in the expandable
        // list.
        return false;
    }
}

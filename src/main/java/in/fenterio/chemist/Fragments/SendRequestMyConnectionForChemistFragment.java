/*
 * Lets the user pick phone contacts and text each of them an invitation. onCreateView reads every
 * phone row from the contacts provider and keeps one number per trimmed display name. It sorts the
 * names case-insensitively, moving the numbers with them, and hands both lists to one adapter
 * shared by the list view and the search box. Selected numbers live in the adapter's static
 * checkedValue collection: the send button copies them into arraySelectedContactNo, and
 * sendMessage then sends one SMS per entry. The contacts query needs the READ_CONTACTS permission
 * and sending needs SEND_SMS.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Adapters.SearchChemistAndSendURLAdapter;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SendRequestMyConnectionForChemistFragment extends Fragment {

    //declaring global variable
    ListView lvSearchChemist;
    AutoCompleteTextView actvSearchChemist;
    Button ivFetchAllContacts, tvSendReq;
    Context context;
    ArrayList<String> alPhoneName = new ArrayList<>();
    ArrayList<String> alPhoneContact = new ArrayList<>();
    ArrayList<String> sortalPhoneName = new ArrayList<>();
    ArrayList<String> sortalPhoneContact = new ArrayList<>();
    int count = 0;
    FragmentManager fms;
    Set<String> setContactName = new HashSet<String>();
    Set<String> setContacts = new HashSet<String>();
    /**
     * Sized from checkedValue when the fragment object is built. When the selection has grown past
     * that size, toArray returns a new array, and the click handler stores it back here.
     */
    String[] arraySelectedContactNo = new String[SearchChemistAndSendURLAdapter.checkedValue.size()];

    public SendRequestMyConnectionForChemistFragment() {
    }

    public SendRequestMyConnectionForChemistFragment(FragmentManager fms) {
        this.fms = fms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();

        final View rootView = inflater.inflate(R.layout.send_request_myconnections_for_chemist_fragment, container, false);

        //Assigning id to view
        tvSendReq = (Button) rootView.findViewById(R.id.tvSendReq);
        actvSearchChemist = rootView.findViewById(R.id.actvSearchChemist);
        lvSearchChemist = rootView.findViewById(R.id.lvSearchChemist);

        actvSearchChemist.setHintTextColor(Color.parseColor("#757575"));

        tvSendReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the current selection at the moment of the tap, so sendMessage works from
                // what was checked then.
                arraySelectedContactNo = SearchChemistAndSendURLAdapter.checkedValue.toArray(arraySelectedContactNo);
                sendMessage();

            }
        });


        //Code for getting contact no from contact list
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,null,null, null);
        // count holds every row, including the rows skipped below, so it is not the size of the
        // kept list.
        count = phones.getCount();

        // moveToFirst is false on an empty result, so nothing is added and both lists stay empty.
        if (phones.moveToFirst()) {
            do
            {
                String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNUmber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // continue inside a do-while jumps to the loop condition, so moveToNext still runs
                // and the loop moves past the skipped row.
                if (name == null || phoneNUmber == null) {
                    continue;
                }
                Log.v ("ContactsFetch",name);
                Log.v ("ContactsFetch",phoneNUmber);

                 // Only the first number seen for a name is kept. The check and the list both
                 // use trimmed names.
                 if(!alPhoneName.contains(name.trim()))
                   {
                    alPhoneName.add(name.trim());
                    alPhoneContact.add(phoneNUmber.trim());
                    }
                } while (phones.moveToNext());
            }

            // The lists hold the extracted strings, so the cursor is closed once every row has
            // been read.
            phones.close();
        // Getting contact list sorted
        String[] phoneName = alPhoneName.toArray(new String[alPhoneName.size()]);
        String[] phoneNumber = alPhoneContact.toArray(new String[alPhoneContact.size()]);

        // Selection-style sort on upper-cased names that swaps the matching phoneNumber entry in
        // the same step, so each number stays with its name. Example: Bob, alice, Carl compare as
        // BOB, ALICE, CARL; pass i=0 swaps alice to the front, giving alice, Bob, Carl. Time grows
        // with the square of the contact count.
        for(int i = 0; i < phoneName.length; i++){
            for(int j = i + 1; j < phoneName.length; j++){
                if (phoneName[j].trim().toUpperCase().compareTo(phoneName[i].trim().toUpperCase()) < 0){
                    String temp = phoneName[i];
                    phoneName[i] = phoneName[j];
                    phoneName[j] = temp;

                    String tempContact = phoneNumber[i];
                    phoneNumber[i] = phoneNumber[j];
                    phoneNumber[j] = tempContact;
                }
            }

            // Rebuilt after each outer pass, and the copy from the last pass holds the fully
            // sorted order. With no contacts the loop never runs, and the initial empty lists go
            // to the adapter.
            sortalPhoneName = new ArrayList<String>(Arrays.asList(phoneName));
            sortalPhoneContact = new ArrayList<String>(Arrays.asList(phoneNumber));


        }

        // The same adapter instance backs both the list view and the search box, so both show the
        // same sorted names and numbers.
        SearchChemistAndSendURLAdapter searchedChemistAdap = new SearchChemistAndSendURLAdapter(context,sortalPhoneName, sortalPhoneContact);
        lvSearchChemist.setAdapter(searchedChemistAdap);
        //AutoCompleteTextView Adapter
        actvSearchChemist.setAdapter(searchedChemistAdap);

        //Auto completed textview
        actvSearchChemist.setThreshold(0);
        // A dropdown height of zero leaves the suggestion popup with no visible area.
        actvSearchChemist.dismissDropDown();
        actvSearchChemist.requestFocus();
        actvSearchChemist.setDropDownHeight(0);


        return rootView;
    }


    /**
     * Loops to checkedValue's current size but indexes arraySelectedContactNo, so it relies on the
     * click handler having just copied the selection. Each number is sent separately, and a
     * failure on one shows a toast and moves on to the next.
     */
    public void sendMessage() {
        for(int i =0; i < SearchChemistAndSendURLAdapter.checkedValue.size(); i++) {
            try
            {
                SmsManager smsManager = SmsManager.getDefault();
                // No sent or delivery intents are passed, so the "SMS sent." toast only means the
                // request was handed to SmsManager, not that the message arrived.
                smsManager.sendTextMessage(arraySelectedContactNo[i], null, "Please go to given link https://play.google.com/store/apps/details?id=com.example.chemistapp", null, null);
                Toast.makeText(context, "SMS sent.",Toast.LENGTH_LONG).show();
            }
            catch (Exception e)
            {
                Toast.makeText(context, "SMS faild, please try again.",Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }

    }
}

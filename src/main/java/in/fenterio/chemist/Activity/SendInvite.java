/*
 * Lets the user invite people to the app either by WhatsApp or by SMS to picked phone contacts. On
 * start it dismisses progress dialogs held in static fields by other screens, then shows a dialog
 * with the two choices. Closing or cancelling that dialog finishes the activity. The WhatsApp
 * choice shares a prepared invite text. The SMS choice gets READ_CONTACTS if needed, loads the
 * contacts into the list and tracks the contacts the user taps in multiselect_list. The send
 * button then hands that list to SendSmsActivity, which closes this screen through the static
 * activity field once the send succeeds.
 */
package in.fenterio.chemist.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.ContactsAdapter;
import in.fenterio.chemist.Model.ContactsModel;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.OrderConnectionTrackerForChemistActivity;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SendInvite extends AppCompatActivity implements ContactsAdapter.onItemClickListener {

    /**
     * Set to the current instance in onCreate, so it always points at the most recently created
     * screen; SendSmsActivity calls finish on it after a successful send.
     */
    public static  AppCompatActivity activity;

   private Dialog selectDialog;
   private  ImageView closeBtn;
    private Button sendWhatsapp;
    private Button sendSMS;

    private RecyclerView rv_contacts;
    private Button btn_sendinvite;
    private SharedPreferences sharedPreferences;

    private ImageView backiv;

    private ProgressBar progressBar;
    private SharedPreferences.Editor editor;
    private SearchView sv;
    /**
     * Static, so it outlives an instance; onCreate resets it to false and onItemclick sets it to
     * true when a tapped contact is already marked selected.
     */
    public static boolean isMultiSelect = false;
    ArrayList<ContactsModel> selected_list = new ArrayList<>();
    ArrayList<ContactsModel> All_list = new ArrayList<>();
    ArrayList<ContactsModel> contactsModels = new ArrayList<>();
    ContactsAdapter contactsAdapter;
    /**
     * Contacts chosen for the SMS invite, kept in tap order; handed to SendSmsActivity as the
     * "contacts" extra, which is read back with getSerializableExtra.
     */
    public ArrayList<ContactsModel> multiselect_list = new ArrayList<>();
    /**
     * Matched against requestCode in onRequestPermissionsResult to recognise the READ_CONTACTS
     * answer.
     */
    public static final int REQUEST_READ_CONTACTS = 79;

    Toolbar toolbarsend;
    ContactsModel list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_invite);
        // Each dismiss has its own try, so a null or already closed progress field on one screen
        // does not stop the others from being dismissed.
        try
        {
            ChemistMainActivity.progress.dismiss();
        }
        catch(Exception e){}
        try {
            OrderConnectionTrackerActivity.progress.dismiss();
        }
        catch (Exception e){}
        try{
            OrderConnectionTrackerForChemistActivity.progress.dismiss();
        }catch (Exception e){}
        try {
            StockistMainDashboard.progress.dismiss();
        }catch (Exception e){}

        // The flag is static and the selection must start empty, so both are reset before anything
        // can be tapped.
        isMultiSelect = false;
        multiselect_list.clear();

        activity=this;
        // Same preference file that SendSmsActivity reads; user_type, referral_code,
        // shopnametoshow and isSelectedButton all come from it.
        sharedPreferences = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        backiv = (ImageView) findViewById(R.id.backiv);

        toolbarsend = (Toolbar) findViewById(R.id.toolbarsend);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        rv_contacts = (RecyclerView) findViewById(R.id.rv_contacts);
        btn_sendinvite = (Button) findViewById(R.id.btn_sendinvite);
        setSupportActionBar(toolbarsend);


        // The choice dialog opens at once; contacts are not loaded until the SMS option is chosen.
        openSelectDialog();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_contacts.setLayoutManager(linearLayoutManager);
        backiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        btn_sendinvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With nothing selected only a toast is shown and no screen is opened.
                if (multiselect_list.size()==0) {

                    Toast.makeText(SendInvite.this, "Please select contacts!!", Toast.LENGTH_SHORT).show();
                }
                else {
                        Intent sms = new Intent(SendInvite.this, SendSmsActivity.class);
                        // The list travels as a Serializable extra, so ContactsModel objects reach
                        // SendSmsActivity as copies rather than shared references.
                        sms.putExtra("contacts", multiselect_list);
                        startActivity(sms);

                }
            }
        });


    }


    private void openSelectDialog() {

        selectDialog = new Dialog(this, R.style.Theme_Dialog_Width);
        selectDialog.setContentView(R.layout.dialog_send_type);

        sendWhatsapp = selectDialog.findViewById(R.id.btn_sendWhatsapp);
        sendSMS = selectDialog.findViewById(R.id.btn_sendinvite);
        closeBtn =  selectDialog.findViewById(R.id.close_btn);

        // Closing the choice dialog ends the whole screen, because nothing has been loaded behind
        // it.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                SendInvite.this.finish();
            }
        });
        // Back press or an outside tap on the dialog also ends the screen.
        selectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SendInvite.this.finish();
            }
        });
        sendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar shows before the permission check; getAllContacts hides it, or
                // onRequestPermissionsResult hides it on denial.
                progressBar.setVisibility(View.VISIBLE);
                selectDialog.dismiss();

                // If the permission is already held, contacts load straight away; otherwise
                // loading waits for the result callback.
                if (ActivityCompat.checkSelfPermission(SendInvite.this, Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED)
                {
                    getAllContacts();
                }
                else {
                    requestPermission();
                }
            }
        });

        sendWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWhatsappMessage();
            }
        });
        selectDialog.show();
    }


    /**
     * Asks the system for READ_CONTACTS with code 79; contacts load once it is granted.
     */
    private void requestPermission()
    {
        ActivityCompat.requestPermissions(SendInvite.this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Contacts load only when the first result for code 79 is a grant; a denial or an empty
        // result array just hides the progress bar and leaves the list empty.
        if (requestCode == REQUEST_READ_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getAllContacts();
        } else if (requestCode == REQUEST_READ_CONTACTS) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every contact sorted by upper-cased display name. For each contact that has a number,
     * it runs a second query on the phone table filtered by CONTACT_ID. It then appends one
     * ContactsModel with the name and the last number that query returned. Contacts without a
     * number are skipped. Because entries are appended to contactsModels, a second call would add
     * them again. After the loop it builds a fresh adapter, attaches the click listener, hides the
     * progress bar and shows the send button.
     */
    private ArrayList<ContactsModel> getAllContacts() {
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
               null, null, null, "UPPER(" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC");

        // A null or empty cursor skips the loop, and the adapter is still built over whatever
        // contactsModels already holds.
        if ((cursor != null ? cursor.getCount() : 0) > 0) {
            while (cursor != null && cursor.moveToNext()) {
               String id = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(
                        cursor.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME));

                // HAS_PHONE_NUMBER is 1 when the contact has at least one number, so this filters
                // out number-less entries before the extra query.
                if (cursor.getInt(cursor.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?",
                            new String[]{id}, null);
                    String phoneNo = "";
                    // Keeps the last number found for the contact
                    while (pCur.moveToNext()) {
                         phoneNo = pCur.getString(pCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    contactsModels.add(new ContactsModel(name,phoneNo));
                    pCur.close();

                }
            }
        }
         // A new adapter replaces any earlier one, so setAdapterClick must run after it to
         // re-register this activity as the click listener.
         contactsAdapter = new ContactsAdapter(contactsModels, this);
        rv_contacts.setAdapter(contactsAdapter);
        setAdapterClick();

        progressBar.setVisibility(View.GONE);

        btn_sendinvite.setVisibility(View.VISIBLE);
        // The main cursor stays open through the loop and is closed only after the adapter is set.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    private void setAdapterClick() {

        contactsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemclick(int position, ArrayList<ContactsModel> usersList) {
        // Taps change the selection only when the "isSelectedButton" preference equals "1"; with
        // any other value, including a missing one, taps are ignored here.
        if (sharedPreferences.getString("isSelectedButton", "").equals("1")) {
            if (usersList.get(position).isIsselected()) {

                isMultiSelect = true;
            }
            multi_select(position, usersList);
        }
    }

    /**
     * Toggles the tapped contact: it is added if absent and removed if present, using
     * ContactsModel equality. For example, tapping A, then B, then A leaves [B]. The empty-list
     * branch does the same as the final add branch.
     */
    public void multi_select(int position, ArrayList<ContactsModel> usersList) {

        if (multiselect_list.size() == 0) {
            multiselect_list.add(usersList.get(position));
        }
        else if (multiselect_list.contains(usersList.get(position))) {
            multiselect_list.remove(usersList.get(position));
        } else {
            multiselect_list.add(usersList.get(position));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_search_menu, menu);

        MenuItem item = menu.findItem(R.id.actionnewsearch);

        // The search box filters the adapter's list on every keystroke and on submit.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter exists only after contacts load, so early typing is ignored instead
                // of failing.
                if (contactsAdapter != null) {
                    contactsAdapter.getFilter().filter(query);
                }
                // Returning false leaves the SearchView's own default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (contactsAdapter != null) {
                    contactsAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Clicks on action_search are consumed here; every other item falls through to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a plain-text share intent. The store link depends on whether user_type equals
     * "Chemist", ignoring case. The text carries the saved referral_code and shop name. Before
     * setting WhatsApp as the target package, it asks PackageManager for that package, which
     * throws NameNotFoundException when the app is absent. In that case only a toast is shown and
     * no chooser opens.
     */
    private void sendWhatsappMessage(){
        PackageManager packageManager = this.getPackageManager();
        Intent i = new Intent(Intent.ACTION_SEND);
        try {
            i.setType("text/plain");
            String link="";
            if(sharedPreferences.getString("user_type","").equalsIgnoreCase("Chemist")){
                link="https://play.google.com/store/apps/details?id=in.fenterio.patient";
            }
            else{
                link="https://play.google.com/store/apps/details?id=in.fenterio.chemist&hl=en_IN";
            }
            String msgBodytoshow="Namashkar, In this time on Covid 19, when it is difficult to reach " +
                    "to collect your orders, We are going online. Now you can place all your orders on M" +
                    "ediApp platform. download the FenteRio from the link below and register to connect." +
                    "\n"+link+ " " +
                    "\nKindly enter Referral code ("+ sharedPreferences.getString("referral_code","") +") for connecting with us.\nAssure you of the best services.\nFrom "+sharedPreferences.getString("shopnametoshow","");

            String whatsAppPackageName = "com.whatsapp";
            // This lookup works only as an installed check; its result is not read, and its
            // exception skips straight to the catch.
            PackageInfo info = packageManager.getPackageInfo(whatsAppPackageName, PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            i.setPackage(whatsAppPackageName);

            i.putExtra(Intent.EXTRA_TEXT, msgBodytoshow);
            // With the package set, the chooser is limited to WhatsApp's share targets.
            startActivity(Intent.createChooser(i, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                    .show();
        }
    }


}

/*
 * Shows the device's contacts that have phone numbers in a searchable, alphabetically sorted list,
 * and returns the numbers the user picks. onCreate starts a background task; getContactList fills
 * the sorted list off the main thread, and onPostExecute copies it into listnew, the list the
 * adapter shows, then wires the alphabet scroller and the search filter. The adapter reports taps
 * through onContactClick and onContactClickRemove, which keep selectedContact and selectedGroup in
 * step. setFinish hands both lists to SessionData and closes with RESULT_OK, so the caller reads
 * the picks from SessionData rather than from the result intent.
 */
package gardatec.com.gardatec;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import gardatec.com.gardatec.adapter.ContactListAdapter;
import gardatec.com.gardatec.bean.ContactList;
import gardatec.com.gardatec.bean.PhoneNumber;
import gardatec.com.gardatec.customeinterface.ContactListListener;
import gardatec.com.gardatec.fastscrollalphabet.AlphabetItem;
import gardatec.com.gardatec.fastscrollalphabet.RecyclerViewFastScroller;
import gardatec.com.gardatec.utils.SessionData;

public class ContactListActivity extends BaseActivity implements ContactListListener {

    @BindView(R.id.edit_contact_search)
    EditText edit_contact_search;
    @BindView(R.id.fast_scroller)
    RecyclerViewFastScroller fastScroller;
    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;
    @BindView(R.id.cancel_action)
    TextView btnBack;
    /**
     * name is overwritten for each contact by getContactList on the background thread;
     * selectedNumber holds the most recently picked number.
     */
    String selectedNumber, name;

    @BindView(R.id.contactNumberList)
    ListView listView;
    PhoneNumber phoneNumber;

    private BottomSheetBehavior behavior;
    Uri pURI;
    ContactList contactList;
    ContactListAdapter contactListAdapter;
    /**
     * One map per pick, keyed "name" and "phoneNumber"; picking the same contact twice adds two
     * equal maps.
     */
    List<HashMap<String, String>> selectedContact = new ArrayList<>();
    private List<PhoneNumber> number;

    /**
     * list holds every loaded contact in sorted order, listnew the rows now shown, and
     * selectedGroup the picked contacts, added and removed together with selectedContact.
     */
    List<ContactList> list = new ArrayList<>();
    List<ContactList> listnew = new ArrayList<>();
    List<ContactList> selectedGroup = new ArrayList<>();
    Bitmap photo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        // Binding must come before initComponents, which reads edit_contact_search and
        // fastScroller.
        ButterKnife.bind(this);
        initComponents();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mainListContain);
        View bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // onPostExecute is posted to the main thread, which is busy running onCreate, so
        // contactListAdapter below is always assigned before onPostExecute uses it.
        new ContactListData().execute();
        contactListAdapter = new ContactListAdapter(this, listnew, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvContacts.setLayoutManager(mLayoutManager);
        rvContacts.setItemAnimator(new DefaultItemAnimator());
        rvContacts.setAdapter(contactListAdapter);

    }

    /**
     * The search box starts empty, so this shows the alphabet scroller for the full list.
     */
    private void initComponents() {
        if (TextUtils.isEmpty(edit_contact_search.getText().toString().trim())) {
            fastScroller.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one alphabet entry per distinct first character of listnew's names, passing the index
     * of the first row that starts with it; since listnew is sorted, each letter's rows follow
     * that index.
     */
    private void loadFastRecycler() {
        List<AlphabetItem> mAlphabetItems = new ArrayList<>();
        List<String> strAlphabets = new ArrayList<>();
        for (int i = 0; i < listnew.size(); i++) {
            String name = listnew.get(i).getName();
            // Blank or null names get no entry and cannot break substring below.
            if (name == null || name.trim().isEmpty())
                continue;
            // The match is case-sensitive, so "adam" and "Alice" give two entries, "a" and "A".
            String word = name.substring(0, 1);
            if (!strAlphabets.contains(word)) {
                strAlphabets.add(word);
                AlphabetItem alphabetItem = new AlphabetItem(i, word, false);
                mAlphabetItems.add(alphabetItem);
            }
        }


        fastScroller.setUpAlphabet(mAlphabetItems);

    }


    @OnClick(R.id.cancel_action)
    public void setBtnBack() {
        super.onBackPressed();
    }

    @OnClick(R.id.tvContactCancel)
    public void tvContactCancel() {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Returns the picks through SessionData; the intent only carries the fixed extra "MESSAGE".
     */
    @OnClick(R.id.done_action)
    public void setFinish() {
        for (int i = 0; selectedContact.size() > i; i++) {
            Log.d("Selected Item ", "selected Item list Name " + selectedContact.get(i).get("name"));
            Log.d("Selected Item ", "selected Item list Number " + selectedContact.get(i).get("phoneNumber"));
        }
        SessionData.getInstance().setContactLists(selectedContact);
        SessionData.getInstance().setLists(selectedGroup);
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", "selectedContact");
        setResult(RESULT_OK, intent);
        finish();
    }


    private class ContactListData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            getContactList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressShow(false);
            // Filled here, on the main thread, where the list lays out its rows from listnew.
            listnew.addAll(list);
            // Setting the adapter again makes the view lay out the rows just added to listnew.
            rvContacts.setAdapter(contactListAdapter);
            fastScroller.setRecyclerView(rvContacts);
            loadFastRecycler();

            edit_contact_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The alphabet entries were built from the full list, so the scroller is
                    // hidden while a filter is active.
                    if (s.toString().length() == 0) {
                        fastScroller.setVisibility(View.VISIBLE);
                    } else {
                        fastScroller.setVisibility(View.GONE);
                    }
                    // listnew is the list the adapter holds, so it is cleared and refilled in
                    // place rather than replaced. It is refilled from list, in its sorted order.
                    listnew.clear();
                    if (s.toString().length() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Case-insensitive substring match, e.g. typing "LI" keeps "Alice" and
                            // "Olivia".
                            if (list.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                listnew.add(list.get(i));
                            }
                        }
                    } else {
                        listnew.addAll(list);
                    }

                    contactListAdapter.notifyDataSetChanged();
                    // Hiding the list when nothing matches leaves an empty screen rather than an
                    // empty list.
                    if (listnew.size() == 0) {
                        rvContacts.setVisibility(View.GONE);
                    } else {
                        rvContacts.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        @Override
        protected void onPreExecute() {
            progressShow(true);
        }
    }

    /**
     * Runs on the background thread and writes only to list; contacts with no phone number are
     * skipped entirely.
     */
    private void getContactList() {
        ContentResolver cr = getContentResolver();
        contactList = new ContactList();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        // With no cursor or no rows, nothing is added or sorted and list stays empty.
        if ((cur != null ? cur.getCount() : 0) > 0) {
            while (cur != null && cur.moveToNext()) {
                String id = cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts._ID));
                name = cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));
                // A fresh list per contact, so each ContactList keeps its own numbers.
                number = new ArrayList<>();
                if (cur.getInt(cur.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    // Fetches every phone row whose CONTACT_ID equals this contact's _ID.
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(id)));
                    pURI = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(id)), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

                    // Reset per contact so a contact without a photo does not keep the previous
                    // contact's bitmap.
                    photo = null;
                    if (inputStream != null) {
                        photo = BitmapFactory.decodeStream(inputStream);
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    while (pCur.moveToNext()) {
                        String phoneNo = pCur.getString(pCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));

                        int phoneType = pCur.getInt(
                                pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        // Types other than home, work and mobile give an empty label.
                        String phoneTypeSt = getPhoneTypeString(phoneType);
                        Log.d("MAIN ACTIVITY ", "PHONE NUMBER " + phoneNo + " PHONE TYPE " + phoneTypeSt);
                        phoneNumber = new PhoneNumber();
                        phoneNumber.setNumber(phoneNo);
                        phoneNumber.setPhoneType(phoneTypeSt);
                        number.add(phoneNumber);


                        Log.i("MAIN ACTIVITY", "Name: " + name);
                        Log.i("MAIN ACTIVITY", "Phone Number: " + number.get(0).getNumber() + number.get(0).getPhoneType());
                    }
                    // Only contacts inside the has-phone branch reach list.
                    contactList = new ContactList();
                    contactList.setName(name);
                    contactList.setContactNumber(number);
                    contactList.setPhoto(photo);
                    contactList.setContactFlag(false);
                    list.add(contactList);
                    pCur.close();
                }
            }
            // list is sorted and listnew copies it once loaded, so a search refilled from list keeps the order.
            // The sort ignores case, e.g. "alice" comes before "Bob".
            Collections.sort(list, new Comparator<ContactList>() {
                @Override
                public int compare(ContactList lhs, ContactList rhs) {
                    String leftName = lhs.getName();
                    String rightName = rhs.getName();
                    Log.d("Main Activity ", "Sort DATA " + leftName.compareToIgnoreCase(rightName));
                    return leftName.compareToIgnoreCase(rightName);
                }
            });
        }
        if (cur != null) {
            cur.close();
        }
    }

    /**
     * When selectedNumberList has entries, the pick is deferred to the bottom sheet; otherwise
     * selNum is recorded at once.
     */
    @Override
    public void onContactClick(final int pos, final String contactName, String selNum, final List<String> selectedNumberList) {

        if (selectedNumberList.size() > 0) {

            // Several numbers: let the user pick one from the bottom sheet
            if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            Log.d("DFGDFGFDGDFg", "NumberLIst data" + selectedNumberList.size());
            ArrayAdapter arrayAdapter = new ArrayAdapter(ContactListActivity.this, R.layout.number_option, R.id.tvNumber, selectedNumberList);
            // The tapped contact: a search may refilter listnew while the sheet is open.
            final ContactList contact = listnew.get(pos);

            listView.setAdapter(arrayAdapter);
            // The listener is replaced on every contact tap. It keeps this tap's contact and name.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.d("DFSD", "Click listview" + selectedNumberList.get(position));
                    // The sheet's position indexes the contact's own number list, so
                    // selectedNumberList must be in the same order as getContactNumber().
                    selectedNumber = contact.getContactNumber().get(position).getNumber();
                    if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    Log.d("LOG ", "Selected Item Position " + contactName);
                    Log.d("DFFDSFDFDSF", "Recycler view " + selectedNumber);


                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("name", contactName);
                    hashMap.put("phoneNumber", selectedNumber);
                    selectedContact.add(hashMap);
                    Log.d("DFSDFsfsd", "HAsh Map if" + hashMap);
                    selectedGroup.add(contact);
                }
            });


        } else {
            // With no list to choose from, the number passed in by the adapter is recorded
            // directly.
            selectedNumber = selNum;
            Log.d("LOG ", "Selected Item Position " + contactName);
            Log.d("DFFDSFDFDSF", "Recycler view " + selectedNumber);


            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("name", contactName);
            hashMap.put("phoneNumber", selectedNumber);
            selectedContact.add(hashMap);
            Log.d("DFSDFsfsd", "HAsh Map else" + hashMap);
            selectedGroup.add(listnew.get(pos));
        }

    }


    @Override
    public void onContactClickRemove(int pos, String contactName, String selNum) {
        Log.d("DFFDSFDFDSF", "Recycler view  Remove" + listnew.get(pos).getName());


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", contactName);
        hashMap.put("phoneNumber", selNum);
        Log.d("dfsdfsdfsdf", "contain before " + selectedContact.contains(hashMap));
        if (selectedContact.contains(hashMap)) {
            // Removes only the first equal map, so a contact picked twice stays selected once.
            selectedContact.remove(hashMap);
            // Removes the first entry of selectedGroup equal to the row's contact, keeping it in
            // step with selectedContact.
            selectedGroup.remove(listnew.get(pos));

        }
        Log.d("dfsdfsdfsdf", "contain after " + hashMap);
    }

    /**
     * Maps only the home, work and mobile phone types to a label; any other type returns "".
     */
    private String getPhoneTypeString(int phoneType) {
        String phoneTypeSt = "";

        if (ContactsContract.CommonDataKinds.Phone.TYPE_HOME == phoneType) {
            phoneTypeSt = "Home";
        } else if (ContactsContract.CommonDataKinds.Phone.TYPE_WORK == phoneType) {
            phoneTypeSt = "Work";
        } else if (ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE == phoneType) {
            phoneTypeSt = "Mobile";
        }
        return phoneTypeSt;
    }
}

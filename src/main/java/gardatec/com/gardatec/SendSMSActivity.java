/*
 * Shows one event's guests in horizontal lists, one for all guests and one for each RSVP answer,
 * lets the user pick guests, and hands the picked phone numbers to an SMS app. The event comes
 * from the intent extras, and getData looks up Parse users by phone number to attach profile
 * picture URLs before it builds the adapters. Selection lives in each guest map's "isSelected"
 * string. The select-all buttons and single taps write that value and then call setArrayrsvp,
 * which re-sorts guests into the RSVP buckets, refreshes the adapters and re-derives each button's
 * label and flag. The right header button joins the selected numbers into an smsto: URI and starts
 * the send intent.
 */
package gardatec.com.gardatec;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import gardatec.com.gardatec.adapter.SendSMSAdapter;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.customeinterface.ContactListener;
import gardatec.com.gardatec.utils.AppUtilsCommon;

public class SendSMSActivity extends BaseActivity implements ContactListener {


    @BindView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;
    @BindView(R.id.tv_header_right)
    TextView tvHeaderRight;
    @BindView(R.id.mOwnCreated)
    LinearLayout mOwnCreated;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.mNestedScroll)
    NestedScrollView mNestedScroll;
    @BindView(R.id.tv_Going)
    TextView tvGoing;
    @BindView(R.id.rvgoing_guest)
    RecyclerView rvgoingGuest;
    @BindView(R.id.lin_main_going_guest)
    LinearLayout linMainGoingGuest;
    @BindView(R.id.tv_NoGoing)
    TextView tvNoGoing;
    @BindView(R.id.rvNogoing_guest)
    RecyclerView rvNogoingGuest;
    @BindView(R.id.lin_main_No_going_guest)
    LinearLayout linMainNoGoingGuest;
    @BindView(R.id.tv_May)
    TextView tvMay;
    @BindView(R.id.rvmaybe_guest)
    RecyclerView rvmaybeGuest;
    @BindView(R.id.lin_main_maybe_guest)
    LinearLayout linMainMaybeGuest;
    @BindView(R.id.tv_Not_RSVPd)
    TextView tvNotRSVPd;
    @BindView(R.id.rvNot_RSVPd_guest)
    RecyclerView rvNotRSVPdGuest;
    @BindView(R.id.lin_main_Not_RSVPd_guest)
    LinearLayout linMainNotRSVPdGuest;

    /**
     * CurrentEvent and currentEvent both hold the event at index pos of the passed list; every
     * method after onCreate reads only currentEvent.
     */
    Event CurrentEvent;
    int pos;
    private Event currentEvent;
    SendSMSAdapter sendSMSAdapter;
    SendSMSAdapter sendSMSAdapterAll;
    SendSMSAdapter sendSMSAdapterGoing;
    SendSMSAdapter sendSMSAdapterNotGoing;
    SendSMSAdapter sendSMSAdapterMaybe;
    SendSMSAdapter sendSMSAdapterNotRSVP;
    String animationName = "";

    @BindView(R.id.mayBeSelectAll)
    TextView mayBeSelectAll;
    @BindView(R.id.notGoingSelectAll)
    TextView notGoingSelectAll;
    @BindView(R.id.notRSVPSelectAll)
    TextView notRSVPSelectAll;
    @BindView(R.id.goingselectAll)
    TextView goingselectAll;
    @BindView(R.id.allSelectAll)
    TextView allSelectAll;

    /**
     * The bucket lists hold the same guest map objects as currentEvent's guest list, so writing
     * "isSelected" through either one is seen by both. The adapters keep these exact list objects,
     * so setArrayrsvp clears and refills them in place; assigning new lists would leave the
     * adapters showing the old ones.
     */
    List<HashMap<String, String>> goingList = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> notGoingList = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> mayBeList = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> notRSVPList = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> selectedList = new ArrayList<HashMap<String, String>>();


    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rlAllSelect)
    LinearLayout rlAllSelect;
    @BindView(R.id.rvAllGuest)
    RecyclerView rvAllGuest;
    @BindView(R.id.lin_main_All_guest)
    LinearLayout linMainAllGuest;


    /**
     * Expects the extras "listdata" (a parcelable Event list) and "pos" (an index into it);
     * without a bundle or with an index out of range this throws before anything is shown.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms);
        Bundle bundle = getIntent().getExtras();
        ArrayList<Event> dataList = bundle.getParcelableArrayList("listdata");
        pos = bundle.getInt("pos");
        Log.d("This isdata in", "listdata" + dataList);
        // For example, pos 2 picks the third event of the passed list.
        CurrentEvent = dataList.get(pos);
        currentEvent = CurrentEvent;
        // getData only starts a background Parse query and returns; the bound views are used in
        // its callback, not during this call, which is why binding can come after it.
        getData();

        ButterKnife.bind(this);
    }


    /**
     * Handles the five select-all toggles, back, and send. Each toggle writes "isSelected" on the
     * affected guests and calls setArrayrsvp so the lists and all labels match the data again.
     */
    @OnClick({R.id.tv_header_left, R.id.tv_header_right, R.id.allSelectAll, R.id.mayBeSelectAll, R.id.notGoingSelectAll, R.id.notRSVPSelectAll, R.id.goingselectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allSelectAll:
                // allFlag true means every guest was selected when the labels were last derived,
                // so this tap clears every guest and resets every label; otherwise it selects
                // every guest.
                if (allFlag) {
                    allFlag = false;
                    goingFlag = false;
                    maybeFlag = false;
                    notgoingFlag = false;
                    rSVPFlag = false;
                    for (int kk = 0; kk < currentEvent.getGuests().size(); kk++) {
                        currentEvent.getGuests().get(kk).put("isSelected", "false");
                    }
                    allSelectAll.setText("Select All");
                    mayBeSelectAll.setText("Select All");
                    notGoingSelectAll.setText("Select All");
                    notRSVPSelectAll.setText("Select All");
                    goingselectAll.setText("Select All");

                } else {
                    allFlag = true;
                    goingFlag = true;
                    maybeFlag = true;
                    notgoingFlag = true;
                    rSVPFlag = true;
                    for (int kk = 0; kk < currentEvent.getGuests().size(); kk++) {
                        currentEvent.getGuests().get(kk).put("isSelected", "true");
                    }
                    allSelectAll.setText("Deselect All");
                    mayBeSelectAll.setText("Deselect All");
                    notGoingSelectAll.setText("Deselect All");
                    notRSVPSelectAll.setText("Deselect All");
                    goingselectAll.setText("Deselect All");

                }
                // setArrayrsvp re-derives each flag from the guest data, but a bucket with no
                // guests skips its loop there, so for that bucket the flag and label set just
                // above are the ones that stay.
                setArrayrsvp();
                break;
            case R.id.goingselectAll:
                // goingFlag true means all going guests were selected, so the tap deselects them;
                // otherwise it selects them. The label shows the action the next tap will take.
                if (goingFlag) {
                    goingFlag = false;
                    // Matches on phone number against the full guest list, so every guest sharing
                    // a number with a going guest is changed too (guests without one share null).
                    for (int j = 0; j < goingList.size(); j++) {
                        for (int p = 0; p < currentEvent.getGuests().size(); p++) {
                            if (TextUtils.equals(goingList.get(j).get("phoneNumber"), currentEvent.getGuests().get(p).get("phoneNumber"))) {
                                currentEvent.getGuests().get(p).put("isSelected", "false");
                            }
                        }
                    }
                    goingselectAll.setText("Select All");
                } else {
                    goingFlag = true;
                    for (int j = 0; j < goingList.size(); j++) {
                        for (int p = 0; p < currentEvent.getGuests().size(); p++) {
                            if (TextUtils.equals(goingList.get(j).get("phoneNumber"), currentEvent.getGuests().get(p).get("phoneNumber"))) {
                                currentEvent.getGuests().get(p).put("isSelected", "true");
                            }
                        }
                    }
                    goingselectAll.setText("Deselect All");
                }
                setArrayrsvp();
                break;
            // Same toggle as the going case, applied to guests who answered "maybe" and driven by
            // maybeFlag.
            case R.id.mayBeSelectAll:
                if (maybeFlag) {
                    maybeFlag = false;
                    for (int j = 0; j < mayBeList.size(); j++) {
                        for (int p = 0; p < currentEvent.getGuests().size(); p++) {
                            if (TextUtils.equals(mayBeList.get(j).get("phoneNumber"), currentEvent.getGuests().get(p).get("phoneNumber"))) {
                                currentEvent.getGuests().get(p).put("isSelected", "false");
                            }
                        }
                    }
                    mayBeSelectAll.setText("Select All");
                } else {
                    maybeFlag = true;
                    for (int j = 0; j < mayBeList.size(); j++) {
                        for (int p = 0; p < currentEvent.getGuests().size(); p++) {
                            if (TextUtils.equals(mayBeList.get(j).get("phoneNumber"), currentEvent.getGuests().get(p).get("phoneNumber"))) {
                                currentEvent.getGuests().get(p).put("isSelected", "true");
                            }
                        }
                    }
                    mayBeSelectAll.setText("Deselect All");
                }
                setArrayrsvp();
                break;
            // Same toggle, applied to guests who answered "no" and driven by notgoingFlag.
            case R.id.notGoingSelectAll:
                if (notgoingFlag) {
                    notgoingFlag = false;
                    for (int j = 0; j < notGoingList.size(); j++) {
                        for (int p = 0; p < currentEvent.getGuests().size(); p++) {
                            if (TextUtils.equals(notGoingList.get(j).get("phoneNumber"), currentEvent.getGuests().get(p).get("phoneNumber"))) {
                                currentEvent.getGuests().get(p).put("isSelected", "false");
                            }
                        }
                    }
                    notGoingSelectAll.setText("Select All");
                } else {
                    notgoingFlag = true;
                    for (int j = 0; j < notGoingList.size(); j++) {
                        for (int p = 0; p < currentEvent.getGuests().size(); p++) {
                            if (TextUtils.equals(notGoingList.get(j).get("phoneNumber"), currentEvent.getGuests().get(p).get("phoneNumber"))) {
                                currentEvent.getGuests().get(p).put("isSelected", "true");
                            }
                        }
                    }
                    notGoingSelectAll.setText("Deselect All");
                }
                setArrayrsvp();
                break;
            // Same toggle, applied to guests with no answer ("none") and driven by rSVPFlag.
            case R.id.notRSVPSelectAll:
                if (rSVPFlag) {
                    rSVPFlag = false;
                    for (int j = 0; j < notRSVPList.size(); j++) {
                        for (int p = 0; p < currentEvent.getGuests().size(); p++) {
                            if (TextUtils.equals(notRSVPList.get(j).get("phoneNumber"), currentEvent.getGuests().get(p).get("phoneNumber"))) {
                                currentEvent.getGuests().get(p).put("isSelected", "false");
                            }
                        }
                    }
                    notRSVPSelectAll.setText("Select All");
                } else {
                    rSVPFlag = true;
                    for (int j = 0; j < notRSVPList.size(); j++) {
                        for (int p = 0; p < currentEvent.getGuests().size(); p++) {
                            if (TextUtils.equals(notRSVPList.get(j).get("phoneNumber"), currentEvent.getGuests().get(p).get("phoneNumber"))) {
                                currentEvent.getGuests().get(p).put("isSelected", "true");
                            }
                        }
                    }
                    notRSVPSelectAll.setText("Deselect All");
                }
                setArrayrsvp();
                break;
            // Closes the screen without sending anything.
            case R.id.tv_header_left:
                finish();
                break;
            case R.id.tv_header_right:
                // Builds a comma-separated list of the selected guests' numbers in guest list
                // order, with a trailing comma.
                String selectSring = "";

                for (int j = 0; j < currentEvent.getGuests().size(); j++) {
                    // A guest whose "isSelected" is absent counts as not selected.
                    if (currentEvent.getGuests().get(j).get("isSelected") != null &&
                            currentEvent.getGuests().get(j).get("isSelected").equals("true")) {
                        selectSring += String.valueOf(currentEvent.getGuests().get(j).get("phoneNumber")) + ",";
                    }
                }
                if (!selectSring.equals("")) {
                    // String.valueOf turns a missing number into "null", which the replace strips.
                    // Example: selected guests "555" and one with no number give "555,null,", so
                    // the URI becomes "smsto:555,".
                    Uri uri = Uri.parse("smsto:"+(selectSring).replace("null,",""));
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(smsIntent);
                } else {
                    // Reached when no guest is selected; the user is asked to pick at least one
                    // contact and nothing is sent.
                    AppUtilsCommon.showDialogMessage(SendSMSActivity.this, getString(R.string.alert_invalid), getString(R.string.please_select_atlest_one_contact), getString(R.string.alert_ok), "", -1, -1, null);
                }
                break;
        }
    }

    /**
     * Enriches guests with profile picture URLs from Parse users whose phoneNumber matches, then
     * creates the five adapters and does the first bucket sort.
     */
    private void getData() {
        // With no event or an empty guest list, no query runs and no adapters are created, so
        // setArrayrsvp's later calls skip their adapter refresh.
        if (currentEvent != null && (currentEvent.getGuests().size()) > 0) {
            String[] guestNumbers = new String[(currentEvent.getGuests().size())];
            for (int j = 0; j < (currentEvent.getGuests().size()); j++) {
                // Guests without a number put null into the array, which then goes into the
                // whereContainedIn list as a null entry.
                guestNumbers[j] = currentEvent.getGuests().get(j).get("phoneNumber");
            }
            ParseQuery<ParseUser> query = ParseUser.getQuery();

            query.whereContainedIn("phoneNumber", Arrays.asList(guestNumbers));
            query.findInBackground(new FindCallback<ParseUser>() {
                @Override
                public void done(List<ParseUser> User, ParseException e) {
                    // On a query error only the retry dialog is shown; the adapters stay null and
                    // the lists stay empty.
                    if (e == null) {
                        if (User.size() > 0) {
                            for (int j = 0; j < User.size(); j++) {
                                for (int k = 0; k < currentEvent.getGuests().size(); k++) {
                                    // Each returned user is compared with every guest, so all
                                    // guests sharing that number receive the picture.
                                    if (User.get(j).getString("phoneNumber").equals(currentEvent.getGuests().get(k).get("phoneNumber"))) {
                                        // A user without a profilePicture file leaves any URL
                                        // already on the guest untouched.
                                        if (User.get(j).getParseFile("profilePicture") != null) {
                                            currentEvent.getGuests().get(k).put("profilePicture", User.get(j).getParseFile("profilePicture").getUrl());
                                        }
                                    }
                                }
                            }
                        }


                        // The all-guests adapter is given the event's own guest list, so it shows
                        // guests from every RSVP answer, including answers outside the four
                        // buckets.
                        if (rvAllGuest != null) {
                            rlAllSelect.setVisibility(View.VISIBLE);
                            sendSMSAdapterAll = new SendSMSAdapter(SendSMSActivity.this, currentEvent.getGuests());
                            RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(SendSMSActivity.this, LinearLayoutManager.HORIZONTAL, false);
                            rvAllGuest.setLayoutManager(layoutManager2);
                            rvAllGuest.setItemAnimator(new DefaultItemAnimator());
                            rvAllGuest.setAdapter(sendSMSAdapterAll);
                        }

                        // These adapters get the bucket lists while they are still empty;
                        // setArrayrsvp below fills the lists and then notifies the adapters.
                        sendSMSAdapterGoing = new SendSMSAdapter(SendSMSActivity.this, goingList);
                        RecyclerView.LayoutManager layoutManager1g = new LinearLayoutManager(SendSMSActivity.this, LinearLayoutManager.HORIZONTAL, false);
                        rvgoingGuest.setLayoutManager(layoutManager1g);
                        rvgoingGuest.setItemAnimator(new DefaultItemAnimator());
                        rvgoingGuest.setAdapter(sendSMSAdapterGoing);

                        sendSMSAdapterNotGoing = new SendSMSAdapter(SendSMSActivity.this, notGoingList);
                        RecyclerView.LayoutManager layoutManager2m = new LinearLayoutManager(SendSMSActivity.this, LinearLayoutManager.HORIZONTAL, false);
                        rvNogoingGuest.setLayoutManager(layoutManager2m);
                        rvNogoingGuest.setItemAnimator(new DefaultItemAnimator());
                        rvNogoingGuest.setAdapter(sendSMSAdapterNotGoing);

                        sendSMSAdapterMaybe = new SendSMSAdapter(SendSMSActivity.this, mayBeList);
                        RecyclerView.LayoutManager layoutManager3m = new LinearLayoutManager(SendSMSActivity.this, LinearLayoutManager.HORIZONTAL, false);
                        rvmaybeGuest.setLayoutManager(layoutManager3m);
                        rvmaybeGuest.setItemAnimator(new DefaultItemAnimator());
                        rvmaybeGuest.setAdapter(sendSMSAdapterMaybe);

                        sendSMSAdapterNotRSVP = new SendSMSAdapter(SendSMSActivity.this, notRSVPList);
                        RecyclerView.LayoutManager layoutManager4m = new LinearLayoutManager(SendSMSActivity.this, LinearLayoutManager.HORIZONTAL, false);
                        rvNotRSVPdGuest.setLayoutManager(layoutManager4m);
                        rvNotRSVPdGuest.setItemAnimator(new DefaultItemAnimator());
                        rvNotRSVPdGuest.setAdapter(sendSMSAdapterNotRSVP);

                        // This is the first fill of the buckets and the first derivation of the
                        // select-all labels and flags.
                        setArrayrsvp();

                    } else {
                        AppUtilsCommon.showDialogMessage(SendSMSActivity.this, getString(R.string.alert_invalid), "Please Try Again", getString(R.string.alert_ok), "", -1, -1, null);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the four RSVP buckets from the guest list, hides each bucket's select row when it
     * has no guests, refreshes the adapters once they exist, and sets each select-all label and
     * flag from the current "isSelected" values.
     */
    private void setArrayrsvp() {
        notRSVPList.clear();
        mayBeList.clear();
        notGoingList.clear();
        goingList.clear();
        for (int e = 0; e < currentEvent.getGuests().size(); e++) {
            // Every guest map must carry an "rsvp" value, because equals is called on it. Only
            // "none", "maybe", "no" and "yes" place a guest in a bucket; any other value leaves
            // the guest only in the all list.
            if (currentEvent.getGuests().get(e).get("rsvp").equals("none")) {
                notRSVPList.add(currentEvent.getGuests().get(e));
            } else if (currentEvent.getGuests().get(e).get("rsvp").equals("maybe")) {
                mayBeList.add(currentEvent.getGuests().get(e));
            } else if (currentEvent.getGuests().get(e).get("rsvp").equals("no")) {
                notGoingList.add(currentEvent.getGuests().get(e));
            } else if (currentEvent.getGuests().get(e).get("rsvp").equals("yes")) {
                goingList.add(currentEvent.getGuests().get(e));
            }
        }
        // Each bucket's select row is shown only while that bucket has at least one guest.
        if (goingList.size() == 0) {
            rlGoingSelect.setVisibility(View.GONE);
        } else {
            rlGoingSelect.setVisibility(View.VISIBLE);
        }
        if (mayBeList.size() == 0) {
            rlMaySelect.setVisibility(View.GONE);
        } else {
            rlMaySelect.setVisibility(View.VISIBLE);
        }
        if (notGoingList.size() == 0) {
            rlNoGoingSelect.setVisibility(View.GONE);
        } else {
            rlNoGoingSelect.setVisibility(View.VISIBLE);
        }
        if (notRSVPList.size() == 0) {
            rlNotRSVPdSelect.setVisibility(View.GONE);
        } else {
            rlNotRSVPdSelect.setVisibility(View.VISIBLE);
        }
        // The adapters come with the guests' lookup: none yet, or none for an event without guests.
        if (sendSMSAdapterGoing != null) {
            sendSMSAdapterAll.notifyDataSetChanged();
            sendSMSAdapterGoing.notifyDataSetChanged();
            sendSMSAdapterMaybe.notifyDataSetChanged();
            sendSMSAdapterNotGoing.notifyDataSetChanged();
            sendSMSAdapterNotRSVP.notifyDataSetChanged();
        }

        // A bucket counts as all selected only if every guest has "true". Example: [true, null,
        // true] stops at index 1, giving "Select All" and false; [true, true] reaches the last
        // index, giving "Deselect All" and true. An empty list leaves the label and flag as they
        // were.
        for (int a = 0; a < currentEvent.getGuests().size(); a++) {
            if (currentEvent.getGuests().get(a).get("isSelected") == null) {
                allSelectAll.setText("Select All");
                allFlag = false;
                break;
            } else if (currentEvent.getGuests().get(a).get("isSelected").equals("false")) {
                allSelectAll.setText("Select All");
                allFlag = false;
                break;
            }
            if (a == (currentEvent.getGuests().size() - 1)) {

                allSelectAll.setText("Deselect All");
                allFlag = true;
            }
        }
        // The same all-selected check, applied to the going bucket and goingFlag.
        for (int a = 0; a < goingList.size(); a++) {
            if (goingList.get(a).get("isSelected") == null) {
                goingselectAll.setText("Select All");
                goingFlag = false;
                break;
            } else if (goingList.get(a).get("isSelected").equals("false")) {
                goingselectAll.setText("Select All");
                goingFlag = false;
                break;
            }
            if (a == (goingList.size() - 1)) {
                goingselectAll.setText("Deselect All");
                goingFlag = true;
            }
        }
        // The same check, applied to the not-going bucket and notgoingFlag.
        for (int a = 0; a < notGoingList.size(); a++) {
            if (notGoingList.get(a).get("isSelected") == null) {
                notGoingSelectAll.setText("Select All");
                notgoingFlag = false;
                break;
            } else if (notGoingList.get(a).get("isSelected").equals("false")) {
                notGoingSelectAll.setText("Select All");
                notgoingFlag = false;
                break;
            }
            if (a == (notGoingList.size() - 1)) {
                notGoingSelectAll.setText("Deselect All");
                notgoingFlag = true;
            }
        }
        // The same check, applied to the maybe bucket and maybeFlag.
        for (int a = 0; a < mayBeList.size(); a++) {
            if (mayBeList.get(a).get("isSelected") == null) {
                mayBeSelectAll.setText("Select All");
                maybeFlag = false;
                break;
            } else if (mayBeList.get(a).get("isSelected").equals("false")) {
                mayBeSelectAll.setText("Select All");
                maybeFlag = false;
                break;
            }
            if (a == (mayBeList.size() - 1)) {
                mayBeSelectAll.setText("Deselect All");
                maybeFlag = true;
            }
        }
        // The same check, applied to the no-answer bucket and rSVPFlag.
        for (int a = 0; a < notRSVPList.size(); a++) {
            if (notRSVPList.get(a).get("isSelected") == null) {
                notRSVPSelectAll.setText("Select All");
                rSVPFlag = false;
                break;
            } else if (notRSVPList.get(a).get("isSelected").equals("false")) {
                notRSVPSelectAll.setText("Select All");
                rSVPFlag = false;
                break;
            }
            if (a == (notRSVPList.size() - 1)) {
                notRSVPSelectAll.setText("Deselect All");
                rSVPFlag = true;
            }
        }


    }

    /**
     * Of the ContactListener callbacks, only onContactClick(int, String) changes anything on this
     * screen; these four have empty bodies.
     */
    @Override
    public void onContactClick(int position) {

    }

    @Override
    public void onContactClickRemove(int position) {

    }

    @Override
    public void addNewContactGroup(int position) {

    }

    @Override
    public void addAllContacts(int position) {

    }

    /**
     * Toggles selection for the guest whose phone number equals value (an absent "isSelected"
     * becomes "true"), then re-sorts the lists and re-derives the labels. The position argument is
     * not read.
     */
    @Override
    public void onContactClick(int position, String value) {
        Log.d("SendSmsActivity", "onclickSms==>>" + value);
        for (int j = 0; j < currentEvent.getGuests().size(); j++) {
            if (TextUtils.equals(currentEvent.getGuests().get(j).get("phoneNumber"), value)) {
                if (currentEvent.getGuests().get(j).get("isSelected") != null) {
                    if (currentEvent.getGuests().get(j).get("isSelected").equals("true")) {
                        currentEvent.getGuests().get(j).put("isSelected", "false");
                    } else {
                        currentEvent.getGuests().get(j).put("isSelected", "true");

                    }
                } else {
                    currentEvent.getGuests().get(j).put("isSelected", "true");
                }
                // The break stops at the first matching guest, so a number shared by several
                // guests toggles only the first. The select-all loops, by contrast, change every
                // match.
                break;
            }
        }
        setArrayrsvp();
    }

    /**
     * Each flag is true when its group was fully selected at the last derivation, and it decides
     * whether the group's next select-all tap selects or deselects. setArrayrsvp overwrites them
     * from the guest data.
     */
    boolean goingFlag = false;
    boolean notgoingFlag = false;
    boolean allFlag = false;
    boolean maybeFlag = false;
    boolean rSVPFlag = false;

    /**
     * setArrayrsvp shows or hides the rl* rows, the select rows holding each RSVP group's
     * select-all button, according to whether that group has guests.
     */
    @BindView(R.id.llNoGoingSelect)
    LinearLayout llNoGoingSelect;
    @BindView(R.id.rlNoGoingSelect)
    LinearLayout rlNoGoingSelect;
    @BindView(R.id.llGoingSelect)
    LinearLayout llGoingSelect;
    @BindView(R.id.rlGoingSelect)
    LinearLayout rlGoingSelect;
    @BindView(R.id.llMaySelect)
    LinearLayout llMaySelect;
    @BindView(R.id.rlMaySelect)
    LinearLayout rlMaySelect;
    @BindView(R.id.llNot_RSVPdSelect)
    LinearLayout llNotRSVPdSelect;
    @BindView(R.id.rlNot_RSVPdSelect)
    LinearLayout rlNotRSVPdSelect;
}

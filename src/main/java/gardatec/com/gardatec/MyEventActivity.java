/*
 * Shows the current user's upcoming schedule. onCreate binds the views, sets up the list and
 * starts a two-step Parse lookup. The first step reads up to 100 Invite rows matching the user's
 * phone number and collects the object ids of their event pointers. The second step queries Event
 * for rows the user created or whose id is in that set, keeps future non-archived ones sorted by
 * date, and hands them to a MyEventAdapter. Tapping an item stores the loaded list in SessionData
 * and opens EventDetails with the tapped position, and the header close icon finishes the screen.
 */
package gardatec.com.gardatec;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import gardatec.com.gardatec.adapter.MyEventAdapter;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.customeinterface.MyEventClickListener;
import gardatec.com.gardatec.utils.SessionData;

/**
 * Acts as its own item click listener, since the adapter is given this activity as its callback.
 */
public class MyEventActivity extends BaseActivity implements MyEventClickListener {
    private static final String TAG = "MyEventActivity";
    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;
    @BindView(R.id.rcy_myevent)
    RecyclerView rcyMyevent;
    private MyEventAdapter myEventAdapter;
    /**
     * Filled from the Invite results, with one entry per invite holding the objectId of that
     * invite's event.
     */
    private String[] listEventId;
    private List<ParseObject> listSchedule;
    /**
     * Shared by the adapter and SessionData, and its order is the date order returned by the
     * query.
     */
    private ArrayList<Event> eventsList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myevent);
        ButterKnife.bind(this);
        init();
        getAllEvent();
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views.
     */
    private void init() {
        listSchedule = new ArrayList<>();
        ivHeaderLeft.setVisibility(View.VISIBLE);
        ivHeaderLeft.setImageResource(R.mipmap.ic_close);
        tvHeaderCenter.setText("My Schedule");
        rcyMyevent.setLayoutManager(new LinearLayoutManager(this));
        rcyMyevent.setItemAnimator(new DefaultItemAnimator());
        eventsList = new ArrayList<>();
        rcyMyevent.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void getAllEvent() {
        // With no network nothing is loaded, the list stays empty and no progress indicator is
        // shown.
        if (isNetwork()) {
            progressShow(true);
            //SELECT * FROM Invite WHERE phoneNumber = currentUserNumber
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Invite");
            // Matches on the phone number stored on the current user, so a logged-in user is
            // required here.
            query.whereEqualTo("phoneNumber", ParseUser.getCurrentUser().getString("phoneNumber"));
            query.setLimit(100);
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> o, ParseException throwable) {
                    if (throwable == null) {
                        listSchedule.addAll(o);
                        // Sized after the rows are added, so it counts everything in listSchedule;
                        // for example, 3 invites give an array of length 3.
                        listEventId = new String[listSchedule.size()];
                        Log.d(TAG, "done() called with: o = [" + o + "], throwable = [" + throwable + "]");
                        for (int i = 0; i < listSchedule.size(); i++) {
                            if (listSchedule != null) {
                                // Each Invite is expected to carry an event pointer, and only that
                                // pointer's objectId is read.
                                listEventId[i] = listSchedule.get(i).getParseObject("event").getObjectId();
                            }
                        }
                        //SELECT * FROM Event WHERE Event.user = 'currentUser.objectId' || Event.objectId IN listEventId
                        ParseQuery<Event> eventCreator = ParseQuery.getQuery("Event");
                        eventCreator.whereEqualTo("user", ParseUser.getCurrentUser());

                        ParseQuery<Event> eventInvite = ParseQuery.getQuery("Event");
                        eventInvite.whereContainedIn("objectId", Arrays.asList(listEventId));

                        List<ParseQuery<Event>> queries = new ArrayList<>();
                        queries.add(eventCreator);
                        queries.add(eventInvite);

                        // Combines the two queries with OR, and the ordering, date and archived
                        // constraints set below apply to the combined result. For example, if the
                        // user created event A and was invited to B and C, all three match, any
                        // dated in the past or archived are dropped, and the rest come back
                        // earliest first.
                        ParseQuery<Event> mainQuery = ParseQuery.or(queries);
                        mainQuery.orderByAscending("date");
                        // Compared with the device's current time, so events whose date has
                        // already passed are excluded.
                        mainQuery.whereGreaterThan("date", new Date());
                        mainQuery.whereNotEqualTo("archived", true);
                        mainQuery.findInBackground(new FindCallback<Event>() {
                            @Override
                            public void done(List<Event> objects, ParseException e) {
                                if (e == null) {
                                    // The list is cleared first so that a repeated load replaces
                                    // the old items instead of appending to them.
                                    eventsList.clear();
                                    eventsList.addAll(objects);
                                    Log.d(TAG, "done() called with: objects = [" + eventsList.size() + "], e = [" + e + "]");
                                    // A new adapter is built on each successful load instead of
                                    // notifying an existing one.
                                    myEventAdapter = new MyEventAdapter(MyEventActivity.this, eventsList, MyEventActivity.this);
                                    rcyMyevent.setAdapter(myEventAdapter);
                                }
                                // Progress is hidden whether or not the Event query succeeded.
                                progressShow(false);
                            }
                        });
                    } else {
                        // On an Invite query error the Event query is skipped and the list stays
                        // as it was.
                        progressShow(false);
                    }
                }
            });
        }
    }

    @Override
    public void onAddActivityClicked(int position) {
        // The receiver gets the whole list through the singleton and the tapped index as "pos", so
        // the index only has meaning against this same list in its current order.
        SessionData.getInstance().setEventList(eventsList);
        Intent intent = new Intent(MyEventActivity.this, EventDetails.class);
        intent.putExtra("pos", position);
        startActivity(intent);
    }

    @OnClick(R.id.iv_header_left)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Lists events for the message screen: those the current user owns plus those the user was invited
 * to by phone number. getMessageList reads the Invite rows matching the user's phoneNumber and
 * collects their event ids. getEvents then ORs an owned-events query with an invited-events query,
 * drops archived events, sorts by date and replaces eventList, which MessageEventListAdapter
 * shows. Pull-to-refresh reruns both steps, and the spinner stops at whichever step ends the
 * chain.
 */
package gardatec.com.gardatec.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gardatec.com.gardatec.BaseActivity;
import gardatec.com.gardatec.R;
import gardatec.com.gardatec.adapter.MessageEventListAdapter;
import gardatec.com.gardatec.bean.Event;

public class MessageListActivity extends BaseActivity implements RecyclerRefreshLayout.OnRefreshListener {
    private static final String TAG = "MessageListActivity";
    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;
    @BindView(R.id.rcy_msg)
    RecyclerView rcyMsg;
    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout refreshLayout;
    private MessageEventListAdapter messageEventListAdapter;
    private ArrayList<Event> eventList;
    /**
     * Event ids from the latest successful invite lookup, replaced by a new array each time.
     */
    String[] objectIdList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);
        ButterKnife.bind(this);
        // The lookup starts before init, and its answer uses eventList and refreshLayout, which
        // init sets up.
        getMessageList();
        init();
    }

    private void init() {
        eventList = new ArrayList<>();
        rcyMsg.setLayoutManager(new LinearLayoutManager(this));
        rcyMsg.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        messageEventListAdapter = new MessageEventListAdapter(eventList, this);
        rcyMsg.setAdapter(messageEventListAdapter);
        ivHeaderLeft.setVisibility(View.VISIBLE);
        tvHeaderCenter.setText("Message");
        refreshLayout.setOnRefreshListener(this);
        ivHeaderLeft.setVisibility(View.VISIBLE);
        ivHeaderLeft.setImageResource(R.mipmap.ic_close);
    }

    @OnClick(R.id.iv_header_left)
    public void onViewClicked() {
        finish();
    }

    private void getMessageList() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Invite");
        // Invites are matched on the user's stored phoneNumber value. A signed-in user is
        // required, since getCurrentUser is dereferenced.
        query.whereEqualTo("phoneNumber", ParseUser.getCurrentUser().get("phoneNumber"));
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    objectIdList = new String[objects.size()];
                    for (int i = 0; i < objects.size(); i++) {
                        // Each invite must carry an event pointer; only its id is read. For
                        // example, three invites give a three-element array, and duplicates are
                        // kept.
                        objectIdList[i] = objects.get(i).getParseObject("event").getObjectId();
                    }
                    // Events load only after a successful invite lookup. On failure the refresh
                    // indicator stops here.
                    getEvents(objectIdList);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    // Events owned by the current user or ones the user was invited to
    private void getEvents(String[] objectIdList) {
        ParseQuery<Event> eventQuery = ParseQuery.getQuery("Event");
        eventQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        ParseQuery<Event> eventQuery1 = ParseQuery.getQuery("Event");
        // With an empty id array this branch matches no events, so the OR returns only the events
        // the user owns.
        eventQuery1.whereContainedIn("objectId", Arrays.asList(objectIdList));
        List<ParseQuery<Event>> queryList = new ArrayList<>();
        queryList.add(eventQuery);
        queryList.add(eventQuery1);
        ParseQuery<Event> finalQuery = ParseQuery.or(queryList);
        finalQuery.orderByAscending("date");
        // Loads each event's owning user object along with the event.
        finalQuery.include("user");
        // Keeps events whose archived field is false or unset.
        finalQuery.whereNotEqualTo("archived", true);

        finalQuery.findInBackground(new FindCallback<Event>() {
            @Override
            public void done(List<Event> objects, ParseException e) {
                Log.d(TAG, "done: " + objects);
                if (e == null) {
                    eventList.clear();
                    eventList.addAll(objects);
                    messageEventListAdapter.notifyDataSetChanged();
                }
                // The spinner stops whether the event query succeeded or failed.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh reruns the full chain, starting with the invite lookup.
        getMessageList();
    }
}

/*
 * Shows the messages of one event and lets the current user post to it. The event arrives in the
 * intent under "Data". Loading runs as a repeating pass: getAndStoreNumber gathers the phone
 * numbers of the event's owner and guests and starts a user lookup that fills imageUrlList with
 * picture URLs. It then calls getAllChatData, whose answer rebuilds chatUserData and schedules the
 * next pass on handler five seconds later. chatUserData is the list ChatAdapter draws, so each
 * change to it is followed by notifyDataSetChanged. A sent message is appended locally and then
 * replaced by the server copy when the next poll rebuilds the list.
 */
package gardatec.com.gardatec.message;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import gardatec.com.gardatec.BaseActivity;
import gardatec.com.gardatec.R;
import gardatec.com.gardatec.adapter.ChatAdapter;
import gardatec.com.gardatec.bean.ChatUserData;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.utils.AppUtilsCommon;

public class ChatActivity extends BaseActivity {
    private static final String TAG = "ChatActivity";
    @BindView(R.id.iv_header_left)
    ImageView ivHeaderLeft;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;
    @BindView(R.id.rcy_chat)
    RecyclerView rcyChat;
    @BindView(R.id.ed_msgBox)
    EditText edMsgBox;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.lin_bottomView)
    LinearLayout linBottomView;
    @BindView(R.id.iv_header_right)
    ImageView ivHeaderRight;
    /**
     * Read from the intent in init. Every query and every sent message is tied to this event.
     */
    Event event;
    /**
     * Backing list shared with chatAdapter. Each chat load clears and refills it, and sendMessage
     * appends to it.
     */
    private List<ChatUserData> chatUserData;
    private ChatAdapter chatAdapter;
    Event fromSMSEvent;
    String getEventname;
    /**
     * Numbers sent to the user lookup, rebuilt from scratch on every pass.
     */
    private List<String> phoneNumber;
    /**
     * Created in init and carries the five-second poll runnable.
     */
    private Handler handler;
    /**
     * Keyed by user objectId. The value is the profilePicture URL, or "" when the user has none. A
     * successful lookup clears and refills it, so a sender missing from the latest answer maps to
     * null.
     */
    private HashMap<String, String> imageUrlList;
    String userImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat_message);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        ivHeaderLeft.setImageResource(R.mipmap.ic_back);
        ivHeaderLeft.setVisibility(View.VISIBLE);
        event = (Event) getIntent().getSerializableExtra("Data");
        chatUserData = new ArrayList<>();
        phoneNumber = new ArrayList<>();
        imageUrlList = new HashMap<>();
        tvHeaderCenter.setText(event.getTitle());
        rcyChat.setHasFixedSize(true);
        ((SimpleItemAnimator) rcyChat.getItemAnimator()).setSupportsChangeAnimations(false);
        rcyChat.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatAdapter(chatUserData, this);
        rcyChat.setAdapter(chatAdapter);
        handler = new Handler();
        // The first pass asks to scroll to the newest message. Later polls pass false and keep the
        // user's scroll position.
        getAndStoreNumber(event, true);
        rcyChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list got shorter (e.g. keyboard shown): keep the last message visible
                if (bottom < oldBottom) {
                    // The 100 ms delay lets the shrunken layout settle before the scroll is
                    // applied.
                    rcyChat.postDelayed(() -> rcyChat.scrollToPosition(chatUserData.size() - 1), 100);
                }
            }
        });
    }

    /**
     * Rebuilds the participant phone list, looks up the matching users to cache their picture
     * URLs, then reloads the chat. Without a network nothing runs. The next poll is only scheduled
     * by a chat load's answer, so such a pass ends the polling loop.
     */
    private void getAndStoreNumber(Event event, boolean moveTolast) {
        if (isNetwork()) {
            phoneNumber.clear();
            // The owner's number is added only when the owner user has the field. Guest numbers
            // are taken as they are, with no check.
            if (event.getUser().has("phoneNumber"))
                phoneNumber.add(event.getUser().getString("phoneNumber"));
            for (int i = 0; i < event.getGuests().size(); i++) {
                Object o = event.getGuests().get(i);
                phoneNumber.add(event.getGuests().get(i).get("phoneNumber"));
            }
            ParseQuery<ParseUser> parse = ParseUser.getQuery();
            // Matches users whose phoneNumber equals any collected number. For example, an owner
            // plus two guests gives a three-entry list.
            parse.whereContainedIn("phoneNumber", phoneNumber);
            parse.findInBackground(new FindCallback() {
                @Override
                public void done(List list, ParseException e) {
                    Log.d(TAG, "done() 1 called with: objects = [" + list + "], e = [" + e + "]");
                }

                // This Object/Throwable overload is where the lookup result is used. The
                // List/ParseException overload above only logs.
                @Override
                public void done(Object o, Throwable throwable) {
                    Log.d(TAG, "done() 2 called with: o = [" + o + "], throwable = [" + throwable + "]");
                    if (throwable == null) {
                        // Map each participant's objectId to the profile picture URL, or "" if none
                        List<ParseObject> parseUsers = (List<ParseObject>) o;
                        imageUrlList.clear();
                        for (int i = 0; i < parseUsers.size(); i++) {
                            ParseObject parseUser = parseUsers.get(i);
                            if (parseUsers.get(i).getParseFile("profilePicture") == null) {
                                imageUrlList.put(parseUsers.get(i).getObjectId(), "");
                            } else {
                                imageUrlList.put(parseUsers.get(i).getObjectId(), parseUsers.get(i).getParseFile("profilePicture").getUrl());
                            }
                        }
                    }
                }
            });
            // Starts right away rather than after the user lookup answers. Pictures therefore come
            // from whatever imageUrlList holds when the messages arrive, which is empty on the
            // very first pass.
            getAllChatData(event, moveTolast);
        }

    }

    /**
     * Fetches every Message pointing at this event, oldest first. The sender is included, so its
     * firstName and objectId can be read without another fetch. Without a network nothing is
     * queried and no further poll is scheduled.
     */
    private void getAllChatData(Event event, boolean moveTolast) {
        if (isNetwork()) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Message");
            query.whereEqualTo("event", event);
            query.include("createdAt");
            query.orderByAscending("createdAt");
            query.include("sender");
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    // A closed chat takes no answer and polls no more.
                    if (isDestroyed()) {
                        return;
                    }
                    if (e == null) {
                        chatUserData.clear();
                        for (int i = 0; i < objects.size(); i++) {
                            // With no signed-in user the loop stops and the list stays empty after
                            // the clear. The adapter is still notified and the next poll is still
                            // scheduled.
                            if (ParseUser.getCurrentUser() == null) {
                                break;
                            }
                            String pic = "";
                            String userId = ParseUser.getCurrentUser().getObjectId();
                            String userIdCheck = objects.get(i).getParseObject("sender").getObjectId();
                            // For the user's own messages, the current user's profilePicture URL
                            // wins and the lookup map is the fallback. Other senders' pictures
                            // come only from the map.
                            if (userId.equals(userIdCheck)) {
                                pic = ParseUser.getCurrentUser().getParseFile("profilePicture") != null ? ParseUser.getCurrentUser().getParseFile("profilePicture").getUrl() : imageUrlList.get(objects.get(i).getParseObject("sender").getObjectId());
                            } else {
                                pic = imageUrlList.get(objects.get(i).getParseObject("sender").getObjectId());
                            }
                            // Each row holds the text, the sender's first name, the server
                            // createdAt, the sender objectId and the picture URL.
                            chatUserData.add(new ChatUserData(objects.get(i).getString("message"), objects.get(i).getParseObject("sender").getString("firstName"), objects.get(i).getCreatedAt(), objects.get(i).getParseObject("sender").getObjectId(), pic));
                        }
                        chatAdapter.notifyDataSetChanged();
                        if (moveTolast) {
                            rcyChat.scrollToPosition(chatUserData.size() - 1);
                        }
                    }
                    // Poll for new messages every 5 seconds, after a failed load too
                    handler.removeCallbacks(null);
                    // After 5000 ms the next pass starts with moveTolast false, so polling keeps
                    // the current scroll position.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getAndStoreNumber(event, false);
                        }
                    }, 5000);
                }
            });
        }
    }

    /**
     * Saves a Message with sender, text and event pointer. On success it appends a local row
     * stamped with the device time, clears the input and scrolls to the new row. On failure it
     * shows a toast and leaves the text in the box for a retry. Without a network it does nothing
     * and shows no notice.
     */
    private void sendMessage(String msg, Event event) {
        if (isNetwork()) {
            ParseObject parseObject = ParseObject.create("Message");
            parseObject.put("sender", ParseUser.getCurrentUser());
            parseObject.put("message", msg);
            parseObject.put("event", event);
            parseObject.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        ParseUser currentUser = ParseUser.getCurrentUser();
                        chatUserData.add(new ChatUserData(msg, currentUser.getString("firstName"), new Date(), currentUser.getObjectId(), currentUser.getParseFile("profilePicture") != null ? currentUser.getParseFile("profilePicture").getUrl() : ""));
                        chatAdapter.notifyDataSetChanged();
                        edMsgBox.setText("");
                        rcyChat.scrollToPosition(chatUserData.size() - 1);
                    } else {
                        Toast.makeText(ChatActivity.this, "Please Try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @OnClick({R.id.iv_header_left, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_send:
                // An empty message gets an alert dialog, and nothing is sent.
                if (TextUtils.isEmpty(AppUtilsCommon.getEditTextValue(edMsgBox))) {
                    AppUtilsCommon.showDialogMessage(this, getString(R.string.alert_invalid), getString(R.string.alert_emt), getString(R.string.alert_ok), "", -1, -1, null);
                } else {
                    sendMessage(AppUtilsCommon.getEditTextValue(edMsgBox), event);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending poll. A load already in flight is stopped by the isDestroyed check in
        // its callback.
        handler.removeCallbacksAndMessages(null);
    }
}

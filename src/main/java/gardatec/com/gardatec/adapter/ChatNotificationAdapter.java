/*
 * Lists chat notifications stored as ParseObjects, each drawn as a timeline entry with the message
 * text and its event's image. Tapping an entry marks it read on the server. Once the save
 * succeeds, it refreshes the notifications in MainActivity and opens EventDetails on that single
 * event through SessionData.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;

import gardatec.com.gardatec.EventDetails;
import gardatec.com.gardatec.MainActivity;
import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.utils.SessionData;

public class ChatNotificationAdapter extends RecyclerView.Adapter<ChatNotificationAdapter.ViewHolder> {

    private static final String TAG = "ChatNotificationAdapter";
    private Context context;
    private List<ParseObject> chatNotificationList;

    public ChatNotificationAdapter(Context context, List<ParseObject> chatNotificationList) {
        this.context = context;
        this.chatNotificationList = chatNotificationList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notification_message_design, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The first row hides its top connector line and the last row hides its bottom one. With
        // three rows, row 0 shows only the bottom line, row 1 shows both, and row 2 shows only the
        // top. A single row hits the first branch, so its bottom line stays visible.
        if (position == 0) {
            holder.viewTop.setVisibility(View.GONE);
            holder.viewBottom.setVisibility(View.VISIBLE);
        } else if (position == chatNotificationList.size() - 1) {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.GONE);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.VISIBLE);
        }

        holder.tvMsg.setText(chatNotificationList.get(position).getString("message"));
        // Each notification needs an eventObj whose image file is present, since getUrl is called
        // on it.
        Glide.with(context).load(chatNotificationList.get(position).getParseObject("eventObj").getParseFile("image").getUrl())
                .into(holder.ivGroupImage);

        holder.linNotificationMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessageAct(chatNotificationList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatNotificationList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.view_bottom)
        View viewBottom;
        @BindView(R.id.view_circle)
        View viewCircle;
        @BindView(R.id.iv_groupImage)
        ImageView ivGroupImage;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.lin_notificationMain)
        LinearLayout linNotificationMain;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The context must be a MainActivity, because the success path casts it to call
     * getNotifications.
     */
    private void openMessageAct(final ParseObject parseObject) {
        parseObject.put("read", true);
        parseObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // On success the event is cast to Event, which needs Parse to build eventObj as
                // that subclass. It is put alone in the session list so that pos 0 selects it in
                // EventDetails.
                if (e == null) {

                    ((MainActivity) context).getNotifications();
                    ArrayList<Event> eventList = new ArrayList<>();
                    eventList.add((Event) parseObject.getParseObject("eventObj"));
                    SessionData.getInstance().setEventList(eventList);
                    Intent intent = new Intent(context, EventDetails.class);
                    intent.putExtra("pos", 0);
                    context.startActivity(intent);
                } else {
                    // On failure nothing opens and the notification stays unread.
                    parseObject.put("read", false);
                    Toast.makeText(context, "Please Try again.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }
}

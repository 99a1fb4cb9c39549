/*
 * Shows a list of Event objects as conversation rows, each with a title, the last message text and
 * an image loaded by Glide from the event's image URL. RecyclerView calls onCreateViewHolder to
 * inflate a row, and ButterKnife binds the row's views in the ViewHolder constructor.
 * onBindViewHolder then fills those views from the event at the given position. Tapping a row
 * opens ChatActivity with that event passed as the "Data" extra.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.message.ChatActivity;

public class MessageEventListAdapter extends RecyclerView.Adapter<MessageEventListAdapter.ViewHolder> {
    /**
     * Held as given, not copied, so getItemCount and binding read whatever the caller's list
     * currently contains.
     */
    private List<Event> events;
    /**
     * Used both for Glide image loading and for starting ChatActivity.
     */
    private Context context;
    public MessageEventListAdapter(List<Event> events, Context context) {
        this.events = events;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still applies the row's layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_design_message_list,
                parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvChatTitle.setText(events.get(position).getTitle());
        holder.tvLastMsg.setText(events.get(position).getLastMsg());
        Glide.with(context).load(events.get(position).getImage().getUrl()).into(holder.ivMsgImage);
        holder.linConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChatActivity.class);
                // Reads the holder's adapter position at click time rather than the bound
                // position, so the event sent matches the row even if items shifted after binding.
                intent.putExtra("Data", (Serializable) events.get(holder.getAdapterPosition()));
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_msgImage)
        ImageView ivMsgImage;
        @BindView(R.id.tv_chatTitle)
        TextView tvChatTitle;
        @BindView(R.id.tv_lastMsg)
        TextView tvLastMsg;
        @BindView(R.id.lin_conversation)
        LinearLayout linConversation;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows events as rows with a title, an image loaded by Glide, and a marker for events already
 * past. The Context passed in also serves as the click target, so it must implement
 * CustomClickListener; each row's container forwards taps to it with the event image view and the
 * row's position.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.customeinterface.CustomClickListener;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {

    private static final String TAG = "EventAdapter";
    CustomClickListener customClickListener;
    private List<Event> events;
    private Context context;

    public EventAdapter(List<Event> events, Context context) {
        this.events = events;
        this.context = context;
        // The cast throws ClassCastException at construction when the context does not implement
        // CustomClickListener.
        customClickListener = (CustomClickListener) context;
    }

    @NonNull
    @Override

    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_event_design, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // TextUtils.isEmpty is true for null and for an empty key, so only events with a non-empty
        // default key show the feature title.
        if (!TextUtils.isEmpty(events.get(position).getDefaultKey())) {
            holder.tvTitle.setText(events.get(position).getFeatureTitle());
        } else {
            holder.tvTitle.setText(events.get(position).getTitle());
        }
        // Every event must carry an image, since its url is read without a null check.
        Glide.with(context).load(events.get(position).getImage().getUrl()).into(holder.ivEvenImage);

        // A null date means no marker; the marker's visibility is set on every path because the
        // row may be reused from an event that had it.
        if (events.get(position).getDate() != null) {

            // past events, except those taking place today, are marked as old
            if (events.get(position).getDate().before(new Date()) && !DateUtils.isToday(events.get(position).getDate().getTime())) {
                Log.d(TAG, "onBindViewHolder: date " + events.get(position).getDate());
                Log.d(TAG, "onBindViewHolder: date " + new Date());
                Log.d(TAG, "onBindViewHolder: date " + events.get(position).getDate().before(new Date()));
                Log.d(TAG, "onBindViewHolder: date " + events.get(position).getDate().equals(new Date()));
                Log.d(TAG, "onBindViewHolder: date ");
                // An event at 09:00 today, viewed at 15:00, is before now but isToday, so it stays
                // unmarked; one from yesterday gets the marker.
                holder.ivEvenOld.setVisibility(View.VISIBLE);
            } else {
                holder.ivEvenOld.setVisibility(View.GONE);
            }
        } else {
            holder.ivEvenOld.setVisibility(View.GONE);
        }
        // The listener captures the position at bind time and is replaced at every bind.
        holder.mItemView.setOnClickListener(v -> {
            customClickListener.customClick(holder.ivEvenImage, position);
        });

    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_evenImage)
        ImageView ivEvenImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.mItemView)
        RelativeLayout mItemView;
        @BindView(R.id.iv_evenOld)
        ImageView ivEvenOld;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);


        }
    }

}

/*
 * Shows a list of activities in which each null entry becomes an add row and each other entry
 * becomes a past-activity row. getItemViewType picks type 1 for null and 0 otherwise,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The add row has
 * two modes, chosen by whether an AddActivityInterface was given. With one, it reads "Add Activity
 * (optional)" and reports the item position on click. Without one, it shows the event's title and
 * time over a dimmed background and reports parentPos to the event click listener. Past-activity
 * rows hide each text field that is empty.
 */
package gardatec.com.gardatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.List;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.ActivityData;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.customeinterface.AddActivityInterface;
import gardatec.com.gardatec.customeinterface.MyEventClickListener;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ActivityAdapter";
    private Activity activity;
    private List<ActivityData> activityData;
    private Context mContext;
    private MyEventClickListener myEventClickListener;
    private AddActivityInterface activityInterface;
    /**
     * Background image URL for the add row; it is loaded only in the mode without an
     * AddActivityInterface, and only when non-null.
     */
    private String backUrl = null;
    /**
     * Passed unchanged to onAddActivityClicked in place of the row position.
     */
    private int parentPos;
    /**
     * Source of the title and time in the add row; it must be non-null whenever activityInterface
     * is null and an add row is bound.
     */
    private Event event;

    public ActivityAdapter(List<ActivityData> activityData, Context mContext, AddActivityInterface addActivityInterface, String backUrl, int parentPos, MyEventClickListener normalInterface, Event event) {
        this.activityData = activityData;
        this.mContext = mContext;
        myEventClickListener = normalInterface;
        activityInterface = addActivityInterface;
        this.backUrl = backUrl;
        this.parentPos = parentPos;
        this.event = event;

        Log.d(TAG, "ActivityAdapter() called with: activityData = [" + activityData + "], mContext = [" + mContext + "], addActivityInterface = [" + addActivityInterface + "], backUrl = [" + backUrl + "], parentPos = [" + parentPos + "], myEventClickListener = [" + normalInterface + "], event = [" + event + "]");
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 is any non-null entry; any other type, in practice 1 for a null entry, gets the
        // add layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_row, parent, false);
            return new PastActivityViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_new_activity, parent, false);
            return new AddActivityViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddActivityViewHolder) {
            Log.d(TAG, "onBindViewHolder:1st ");
            final AddActivityViewHolder addActivityViewHolder = (AddActivityViewHolder) holder;
            // Example: an event at 14:05 formats with pattern hh:mm a as 02:05 PM, shown on the
            // line under the title.
            if (activityInterface == null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                String eventTime = dateFormat.format(event.getDate());
                addActivityViewHolder.tvAddActivity.setText(event.getTitle() + "\n" + eventTime);
            } else {
                addActivityViewHolder.tvAddActivity.setText("Add Activity (optional)");
            }
            if (activityInterface == null) {
                if (backUrl != null) {
                    addActivityViewHolder.ivBackground.setVisibility(View.VISIBLE);
                    // The placeholder image shows while loading and on error; the result is
                    // center-cropped and cached on disk.
                    Glide.with(mContext).load(backUrl).apply(new RequestOptions().placeholder(R.mipmap.ic_pic_place_holder_square)
                            .error(R.mipmap.ic_pic_place_holder_square).apply(new RequestOptions().centerCrop()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(addActivityViewHolder.ivBackground);
                    // Alpha 127 out of 255 draws the loaded background at about half opacity.
                    addActivityViewHolder.ivBackground.setImageAlpha(127);
                }
            }
            // The click goes to the AddActivityInterface with this row's position if one was
            // given, else to the event listener with parentPos; with neither, the tap does
            // nothing.
            addActivityViewHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityInterface != null) {
                        activityInterface.onViewClick(position);
                    } else if (myEventClickListener != null) {
                        myEventClickListener.onAddActivityClicked(parentPos);
                    }

                }
            });
        } else {
            Log.d(TAG, "onBindViewHolder:2nd ");
            final PastActivityViewHolder pastActivityViewHolder = (PastActivityViewHolder) holder;
            // Past rows react to clicks only when an AddActivityInterface exists.
            pastActivityViewHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityInterface != null) {
                        activityInterface.onViewClick(position);
                    }

                }
            });

            // Each of the three strings must be non-null because length() is called on it; an
            // empty one sets its view to GONE so it takes no space in the row.
            if (activityData.get(position).getWhatsHappening().length() > 0) {
                pastActivityViewHolder.tvActivityName.setVisibility(View.VISIBLE);
            } else {
                pastActivityViewHolder.tvActivityName.setVisibility(View.GONE);
            }
            pastActivityViewHolder.tvActivityName.setText(activityData.get(position).getWhatsHappening());

            if (activityData.get(position).getFrom().length() > 0) {
                pastActivityViewHolder.tvActivityFrom.setVisibility(View.VISIBLE);
            } else {
                pastActivityViewHolder.tvActivityFrom.setVisibility(View.GONE);
            }
            pastActivityViewHolder.tvActivityFrom.setText(activityData.get(position).getFrom());

            if (activityData.get(position).getTo().length() > 0) {
                pastActivityViewHolder.tvActivityTo.setVisibility(View.VISIBLE);
            } else {
                pastActivityViewHolder.tvActivityTo.setVisibility(View.GONE);
            }
            pastActivityViewHolder.tvActivityTo.setText(activityData.get(position).getTo());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the add slot; for example, a list [a, null] yields a past row
        // followed by an add row.
        if (activityData.get(position) == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return activityData.size();
    }

    public class PastActivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvActivityName)
        TextView tvActivityName;
        @BindView(R.id.tvActivityFrom)
        TextView tvActivityFrom;
        @BindView(R.id.tvActivityTo)
        TextView tvActivityTo;
        @BindView(R.id.llMain)
        LinearLayout llMain;

        PastActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class AddActivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAddActivity)
        TextView tvAddActivity;
        @BindView(R.id.ivBackground)
        ImageView ivBackground;
        @BindView(R.id.llMain)
        RelativeLayout llMain;

        AddActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

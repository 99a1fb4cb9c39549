/*
 * Lists events as rows, each showing the event date as a short month-and-day label above a
 * horizontal RecyclerView of that event's schedule entries. For every bind, onBindViewHolder turns
 * the event's schedule maps into ActivityData items. It passes them to a new ActivityAdapter
 * together with the event's image URL, the row position, the click listener and the event itself.
 * The click listener is only forwarded to those nested adapters.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.ActivityData;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.customeinterface.MyEventClickListener;

public class MyEventAdapter extends RecyclerView.Adapter<MyEventAdapter.ViewHolder> {
    private static final String TAG = "MyEventAdapter";
    private Context context;
    private List<Event> events;
    private MyEventClickListener myEventClickListener;

    public MyEventAdapter(Context context, List<Event> events, MyEventClickListener myEventClickListener) {
        this.context = context;
        this.events = events;
        this.myEventClickListener = myEventClickListener;
        Log.d(TAG, "MyEventAdapter() called with: context = [" + context + "], events = [" + events + "], myEventClickListener = [" + myEventClickListener + "]");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_myevents_design, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The "MMM dd" pattern gives a three-letter month name followed by a two-digit day, with
        // the month name taken from the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd");
        holder.tvTitle.setText(dateFormat.format(events.get(position).getDate()));

        Event event = events.get(position);



        ArrayList<ActivityData> activityData = new ArrayList<>();


        // A null placeholder always sits at index 0, so the list ActivityAdapter receives holds
        // one element more than the usable schedule entries.
        activityData.add(null);
        if (event != null) {


            if (event.getSchedule().size() >0) {

                // Entries that are null or lack a "title" are skipped, but i still counts them, so
                // each ActivityData keeps its index in the full schedule. For a schedule of A,
                // null, C the list becomes null, A(0), C(2).
                for(int i=0;i<event.getSchedule().size();i++){
                    if(event.getSchedule().get(i)!=null) {
                        if (event.getSchedule().get(i).get("title") != null) {
                            // Only "title" is checked for null, so "startTime" and "endTime" may
                            // reach ActivityData as null.
                            activityData.add(new ActivityData(i, (String) event.getSchedule().get(i).get("title"), (String) event.getSchedule().get(i).get("startTime"), (String) event.getSchedule().get(i).get("endTime")));

                        }
                    }

                }
            }
        }

        Log.d(TAG, "ViewHolder() called with: view = [" + activityData.size() + " ] " + position);

        // A new ActivityAdapter is built on every bind, so a recycled row gets a fresh nested
        // list. The third constructor argument is always null here.
        ActivityAdapter activityAdapter = new ActivityAdapter(activityData, context, null, events.get(position).getImage().getUrl(), position, myEventClickListener,event);
        holder.rcyActivities.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.rcyActivities.setItemAnimator(new DefaultItemAnimator());
        holder.rcyActivities.setAdapter(activityAdapter);
        // The placeholder view is hidden once the nested list has its adapter.
        holder.tempView.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: " + events.size());
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tempView)
        View tempView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rcy_Activities)
        RecyclerView rcyActivities;
        ActivityAdapter activityAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

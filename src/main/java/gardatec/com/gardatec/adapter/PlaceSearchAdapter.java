/*
 * Shows a list of PlaceDetails as tappable search rows and hands each tap to the hosting
 * MapsActivity. Rows 0 and 1 get fixed icons and, when tapped, start a nearby interest search by
 * the item's temp name within the activity's current radius. Rows from index 2 on get a pin icon
 * and request place details by place id through getPlaceDetailsById, passing the adapter's
 * listener and both flags. The context must be a MapsActivity, because the click handler casts it.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.customeinterface.PlaceDetailsFetchListener;
import gardatec.com.gardatec.map.MapsActivity;

public class PlaceSearchAdapter extends RecyclerView.Adapter<PlaceSearchAdapter.ViewHolder> {

    private final static String TAG = "PlaceSearchAdapter";
    /**
     * Held by reference and read at bind and click time; getItemCount returns its size, so it must
     * not be null.
     */
    private List<PlaceDetails> data = null;
    private Context context = null;
    /**
     * Both flags are only passed on to getPlaceDetailsById for taps on rows at index 2 or later;
     * isForSearch is also logged.
     */
    private boolean isForTempListStore;
    private boolean isForSearch;
    private PlaceDetailsFetchListener placeDetailsFetchListener;

    public PlaceSearchAdapter(List<PlaceDetails> data, Context context, PlaceDetailsFetchListener placeDetailsFetchListener, boolean isForTempListStore, boolean isForSearch) {
        this.data = data;
        this.context = context;
        this.placeDetailsFetchListener = placeDetailsFetchListener;
        this.isForTempListStore = isForTempListStore;
        this.isForSearch = isForSearch;
    }

    @NonNull
    @Override
    public PlaceSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.row_search_design, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The icon depends on position alone: 0 gets the search icon, 1 the journey icon, and
        // every later row a pin.
        if (position == 0)
            holder.ivType.setImageResource(R.mipmap.ic_search_black);
        else if (position == 1)
            holder.ivType.setImageResource(R.mipmap.ic_journey);
        else
            holder.ivType.setImageResource(R.mipmap.ic_pin);

        holder.tvName.setText(data.get(position).getName());

        holder.linResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick() called with: isForSearch = " + isForSearch);
                // The row's position now: none while the list is being changed.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                ((MapsActivity) context).isInterestEvent = true;

                // Example: a tap on row 5 fetches that item's details by place id. A tap on row 1
                // passes position != 0 = true as the fourth search argument, and row 0 passes
                // false. findRadiusFromMap is called before aroundRadius is read, and the cast to
                // int drops the fraction, so 1500.7 becomes 1500.
                if (position >= 2) {
                    ((MapsActivity) context).isFromDataListing = false;
                    ((MapsActivity) context).getPlaceDetailsById(data.get(position).getPlaceid(), placeDetailsFetchListener, isForSearch, isForTempListStore);
                } else {
                    ((MapsActivity) context).findRadiusFromMap();
                    ((MapsActivity) context).isFromDataListing = true;
                    ((MapsActivity) context).getMapInterestSearchDataNearByPlace(data.get(position).getTempName().trim(), (int) ((MapsActivity) context).aroundRadius, true, position != 0, false, false, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The three fields are filled by ButterKnife.bind when the holder is constructed, before any
     * bind call uses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.lin_result)
        LinearLayout linResult;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}

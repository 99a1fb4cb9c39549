/*
 * Lists saved place interests, which are ParseObjects with a "keyword" and a "radius", as
 * swipeable rows in a MapsActivity menu. Each row shows the keyword and the radius in miles, and
 * swipes open to a delete action reported through PlaceInterestsDelete. Tapping a row's body
 * toggles a like state stored through MenuLikedBean and edits MapsActivity's marker maps and place
 * lists directly. For this to work, the Context must be a MapsActivity that also implements
 * PlaceInterestsDelete. Each bind closes the swipe layout of the row bound just before it.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;
import java.util.Locale;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.MenuLikedBean;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.customeinterface.PlaceInterestsDelete;
import gardatec.com.gardatec.map.MapsActivity;
import gardatec.com.gardatec.utils.AppConstants;

public class PlaceInterestsMenuAdapter extends RecyclerView.Adapter<PlaceInterestsMenuAdapter.ViewHolder> {
    private static final String TAG = "PlaceInterestsMenuAdapt";
    private Context context;
    /**
     * Object id of the most recently bound row. onBindViewHolder closes that row's swipe layout
     * before recording the current one.
     */
    private String obgId = null;
    private List<ParseObject> listPlace;
    /**
     * Remembers each swipe layout's open or closed state by object id, so the state follows the
     * item rather than the recycled view.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    PlaceInterestsDelete placeInterestsDelete;
    public PlaceInterestsMenuAdapter(List<ParseObject> listPlace, Context context) {
        this.listPlace = listPlace;
        this.context = context;
        // This cast throws ClassCastException at construction if the context does not implement
        // PlaceInterestsDelete.
        placeInterestsDelete= (PlaceInterestsDelete) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_menu_place_design, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]");
        // Binding by object id lets the helper restore this item's swipe state when a holder is
        // reused.
        viewBinderHelper.bind(holder.swipeRevealLayout, listPlace.get(position).getObjectId());

        if (obgId != null) {

           // Because the previous id is closed, binding a new row (for example while scrolling)
           // shuts the swipe layout of the row bound before it.
           viewBinderHelper.closeLayout(obgId);
        }
        obgId = listPlace.get(position).getObjectId();

        holder.tvCategories.setText(listPlace.get(position).getString("keyword"));
        // The ENGLISH locale keeps the decimal separator a dot, and %.1f gives one decimal, so a
        // radius of 5 shows as "Within 5.0 miles".
        holder.tvMiles.setText("Within " + String.format(Locale.ENGLISH,"%.1f",listPlace.get(position).getDouble("radius")) + " miles");
        holder.rlMenuInterests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MapsActivity) context).removeMarker(((MapsActivity) context).markerInterestList.get(listPlace.get(position).getString("keyword")));
                (((MapsActivity) context).markerInterestListOptions).remove(listPlace.get(position).getString("keyword"));
                (((MapsActivity) context).markerInterestList).remove(listPlace.get(position).getString("keyword"));
                // The keyword's marker and marker options have just been removed in either case.
                // The current Parse user's like state now decides whether the interest's places
                // are dropped or searched again. After either branch, ivInterestPlace is clicked
                // programmatically.
                boolean isFavourite = MenuLikedBean.isLiked(ParseUser.getCurrentUser().getObjectId(), listPlace.get(position).getString("keyword"));
                // Liked case: hide the like marker, delete the stored like, then strip every place
                // fetched for this keyword from the interest lists.
                if (isFavourite) {
                    holder.tvLike.setVisibility(View.GONE);
                    MenuLikedBean.unLike(ParseUser.getCurrentUser().getObjectId(), listPlace.get(position).getString("keyword"));
                    // listDeleteHelper maps a keyword to the places found for it. If the entry is
                    // null, only the like itself is removed.
                    List<PlaceDetails> listDeleteHelper = ((MapsActivity) context).listDeleteHelper.get(listPlace.get(position).getString("keyword"));
                    if (listDeleteHelper != null) {
                        for (int i = 0; i < listDeleteHelper.size(); i++) {
                            ((MapsActivity) context).placeDetailsInterestList.remove(listDeleteHelper.get(i));
                            Log.d(TAG, "onClick: Top " + ((MapsActivity) context).placeDetailsInterestList.size());
                            Log.d(TAG, "onClick: Top " + ((MapsActivity) context).placeDetailsTempList.size());
                            // The temp list and the keyword's markers are only touched while the
                            // interest radio button is checked.
                            if (((MapsActivity) context).rdGrp.getCheckedRadioButtonId() == R.id.rd_interest) {
                                if (listDeleteHelper.size() - 1 >= i) {
                                    ((MapsActivity) context).placeDetailsTempList.remove(listDeleteHelper.get(i));
                                }
                                ((MapsActivity) context).removeMarker(((MapsActivity) context).markerInterestList.get(listPlace.get(position).getString("keyword")));
                                (((MapsActivity) context).markerInterestList).remove(listPlace.get(position).getString("keyword"));
                                (((MapsActivity) context).markerInterestListOptions).remove(listPlace.get(position).getString("keyword"));
                            }

                        }
                        if (((MapsActivity) context).rdGrp.getCheckedRadioButtonId() == R.id.rd_interest) {
                            Log.d(TAG, "onClick: bottom" + ((MapsActivity) context).placeDetailsTempList.size());

                            // Redraws every row after the removal, but only while the interest
                            // view is selected.
                            notifyDataSetChanged();
                        }


                    }
                } else {
                    holder.tvLike.setVisibility(View.VISIBLE);
                    // Not-liked case: saves a new like with the radius cast to int, so 2.7 becomes
                    // 2, then searches nearby places for the keyword.
                    MenuLikedBean menuLikedBean = new MenuLikedBean(ParseUser.getCurrentUser().getObjectId(), listPlace.get(position).getString("keyword"), (int) listPlace.get(position).getDouble("radius"));
                    menuLikedBean.save();
                    ((MapsActivity) context).getMapInterestSearchDataNearByPlace(listPlace.get(position).getString("keyword"), listPlace.get(position).getInt("radius"), false, false, false, false, false);
                    // Switches the map to the interest view if it is not already selected.
                    if (((MapsActivity) context).rdGrp.getCheckedRadioButtonId() != R.id.rd_interest) {
                        ((MapsActivity) context).rdInterest.setChecked(true);
                    }


                }
                ((MapsActivity) context).ivInterestPlace.performClick();
            }
        });

        // Reports the position captured at bind time, not the holder's current adapter position.
        holder.tvDelete.setOnClickListener(view -> {
            Log.d(TAG, "onBindViewHolder: delete");
            placeInterestsDelete.onDeleteInterest(position);
        });
        // The like marker's visibility is recomputed on every bind, so a recycled row does not
        // keep the previous item's state. This check reads AppConstants.currentUserId, while the
        // click handler uses the Parse current user's id.
        if (MenuLikedBean.isLiked(AppConstants.currentUserId, listPlace.get(holder.getAdapterPosition()).getString("keyword"))) {
            holder.tvLike.setVisibility(View.VISIBLE);
        } else {
            holder.tvLike.setVisibility(View.GONE);
        }

        Log.d(TAG, "onBindViewHolder: ");
    }


    @Override
    public int getItemCount() {
        return listPlace.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_layout)
        SwipeRevealLayout swipeRevealLayout;
        @BindView(R.id.tv_categories)
        TextView tvCategories;
        @BindView(R.id.tv_miles)
        TextView tvMiles;
        @BindView(R.id.rl_menuInterests)
        RelativeLayout rlMenuInterests;
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.tv_like)
        TextView tvLike;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

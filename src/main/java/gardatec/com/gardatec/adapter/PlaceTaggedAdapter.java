/*
 * Shows tagged or interest places as draggable rows with a photo, name, address, rating, distance
 * in miles and a coloured timeline line and dot, and drives the hosting MapsActivity from taps and
 * drags. A tap moves the map camera to the place. It then opens PlaceDetailPopUp, first fetching
 * details from the Places API when the item has neither website nor phone. For main id "-2" it
 * opens a note dialog instead, and for "-1" it only hides the progress. A drag reorders this list
 * and, in step, the activity's parallel lists, markers and shared temp list, redrawing route lines
 * when directions are on. When the drag ends, every row is rebound. The context must be both a
 * BaseActivity and a MapsActivity.
 */
package gardatec.com.gardatec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

import gardatec.com.gardatec.BaseActivity;
import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.PlaceDetails;
import gardatec.com.gardatec.customeinterface.PlaceDetailsFetchListener;
import gardatec.com.gardatec.map.MapsActivity;
import gardatec.com.gardatec.map.PlaceDetailPopUp;
import gardatec.com.gardatec.network.CallHelper;
import gardatec.com.gardatec.network.NetworkRequest;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.AppUtilsCommon;

public class PlaceTaggedAdapter extends RecyclerView.Adapter<PlaceTaggedAdapter.ViewHolder> implements DraggableItemAdapter<PlaceTaggedAdapter.ViewHolder> {

    private final static String TAG = "PlaceTaggedAdapter";
    // Activity and itemList Instance
    private List<PlaceDetails> listTagged = null;
    /**
     * Cast to BaseActivity for pin colours and to MapsActivity for the map, lists and progress.
     */
    private Context context = null;
    private PlaceDetailsFetchListener placeDetailsFetchListener;
    /**
     * Sent to PlaceDetailPopUp as the "resultTemplist" and "openForSearch" extras; isForSearch
     * also stops onMoveItem from reordering the shared temp list.
     */
    private boolean isForTempList = false;
    private boolean isForSearch = false;

    public PlaceTaggedAdapter(List<PlaceDetails> list, Context context, PlaceDetailsFetchListener placeDetailsFetchListener, boolean isForTempList, boolean isForSearch) {
        // getItemId returns each item's drag id, and the drag library tracks rows by these ids
        // during a move, so every item needs a distinct drag id.
        setHasStableIds(true);
        listTagged = list;
        this.context = context;
        this.placeDetailsFetchListener = placeDetailsFetchListener;
        this.isForTempList = isForTempList;
        this.isForSearch = isForSearch;
    }


    @NonNull
    @Override
    public PlaceTaggedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.row_place_taggerd_design, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The colour string from getPlacePinColor is parsed three times for the line segments and
        // dot. A string that Color.parseColor cannot read makes it throw IllegalArgumentException.
        holder.viewBottom.setBackgroundColor(Color.parseColor(((BaseActivity) context).getPlacePinColor(listTagged.get(position).getTypes())));
        holder.viewTop.setBackgroundColor(Color.parseColor(((BaseActivity) context).getPlacePinColor(listTagged.get(position).getTypes())));
        holder.viewCircle.setColorFilter(Color.parseColor(((BaseActivity) context).getPlacePinColor(listTagged.get(position).getTypes())));

        // The timeline hides the top segment on the first row and the bottom segment on the last.
        // A one-row list takes the position 0 branch, so it keeps its bottom segment.
        if (position == 0) {
            holder.viewTop.setVisibility(View.GONE);
            holder.viewBottom.setVisibility(View.VISIBLE);
        } else if (position == listTagged.size() - 1) {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.GONE);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.VISIBLE);
        }

        // The placeholder shows while the photo loads and also when loading fails or the photo is
        // null.
        Glide.with(context)
                .load(listTagged.get(position).getPhoto())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_pic_place_holder_square).error(R.mipmap.ic_pic_place_holder_square))
                .into(holder.ivImage);

        // Every text is set on each bind, because recycled rows still hold the previous item's
        // values.
        holder.tvTitle.setText(listTagged.get(position).getName());
        holder.tvAddress.setText(listTagged.get(position).getVincinity());
        holder.tvRating.setText(listTagged.get(position).getRating() + " Ratting");
        Double distance = 0.0;
        // The device's latest location, as the location listener last set it
        LatLng cur_position = AppUtilsCommon.currentLocation;
        // metres to miles
        if (((MapsActivity) context).plantMarker != null) {
            // The planted marker is preferred over the current location. Example: 1609.344 m ×
            // 0.00062137119 ≈ 1.0 mile, and "##.##" keeps at most two decimals, so 2.3456 →
            // "2.35". Without the lat/lng strings the row shows "0.0 miles".
            if (listTagged.get(position).getLatTemp() != null && listTagged.get(position).getLngTemp() != null) {
                distance = (SphericalUtil.computeDistanceBetween(
                        new LatLng(Double.parseDouble(listTagged.get(position).getLatTemp()), Double.parseDouble(listTagged.get(position).getLngTemp())),
                        ((MapsActivity) context).plantMarker.getPosition()) * 0.00062137119);
                holder.tvMiles.setText(new DecimalFormat("##.##").format(distance) + " miles");
            } else
                holder.tvMiles.setText("0.0 miles");
        } else if (listTagged != null && listTagged.get(position).getLocation() == null && cur_position != null) {
            if (listTagged.get(position).getLatTemp() != null && listTagged.get(position).getLngTemp() != null) {
                distance = (SphericalUtil.computeDistanceBetween(
                        new LatLng(Double.parseDouble(listTagged.get(position).getLatTemp()), Double.parseDouble(listTagged.get(position).getLngTemp())),
                        cur_position) * 0.00062137119);
                holder.tvMiles.setText(new DecimalFormat("##.##").format(distance) + " miles");
            } else
                holder.tvMiles.setText("0.0 miles");
        } else if (cur_position != null) {
            distance = (SphericalUtil.computeDistanceBetween(
                    listTagged.get(position).getLocation(),
                    cur_position) * 0.00062137119);
            holder.tvMiles.setText(new DecimalFormat("##.##").format(distance) + " miles");
        } else {
            // Nothing to measure from: no earlier row's distance stays on a recycled row.
            holder.tvMiles.setText("");
        }

        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MapsActivity) context).progressShow(true);
                ((MapsActivity) context).ivMenuTagged.performClick();
                // The camera zooms to level 20 on latTemp/lngTemp, when the row has them.
                PlaceDetails item = listTagged.get(position);
                // Double.parseDouble throws NumberFormatException if a stored coordinate string is
                // not numeric.
                if (item.getLatTemp() != null && item.getLngTemp() != null)
                    ((MapsActivity) context).map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(item.getLatTemp()), Double.parseDouble(item.getLngTemp())), 20));

                // Main ids "-1" and "-2" never trigger a details request. "-2" opens a note
                // dialog, and "-1" only hides the progress.
                if (item != null && !item.getMainId().equals("-1") && !item.getMainId().equals("-2")) {
                    // Details are fetched only while both website and phone are null. Once a fetch
                    // sets either one, later taps open the popup without a request; a response
                    // with neither makes every tap fetch again.
                    if (item.getWebsite() == null && item.getPhoneNumber() == null) {
                        // Queries the Places API details endpoint with the place id and the key
                        // resource. The first lambda handles the response body, and the second
                        // handles a failure.
                        CallHelper.performAsyncRequest(NetworkRequest.getInstance("https://maps.googleapis.com/maps/api/place/")
                                        .getPlaceDetails(item.getPlaceid(), context.getString(R.string.place_key)),
                                response -> {
                                    Log.d(TAG, "getPlaceDetailsById: " + response);

                                    // place_id, name, types and geometry are read without a has()
                                    // check, so a response missing any of them throws
                                    // JSONException.
                                    JSONObject result = new JSONObject(response).getJSONObject("result");


                                    if (result.has("international_phone_number"))
                                        item.setPhoneNumber(result.getString("international_phone_number").replaceAll(" ", "").replaceAll("-", ""));
                                    item.setPlaceid(result.getString("place_id"));
                                    item.setName(result.getString("name"));
                                    if (result.has("rating"))
                                        item.setRating(result.getLong("rating"));
                                    if (result.has("vicinity"))
                                        item.setVincinity(result.getString("vicinity"));
                                    // Only the first type is kept, and it later selects the pin
                                    // colour at bind time.
                                    item.setTypes(result.getJSONArray("types").getString(0));
                                    if (result.has("website"))
                                        item.setWebsite(result.getString("website"));

                                    // The location and the lat/lng strings are both set, so later
                                    // binds and taps can use either form.
                                    LatLng pointTemp = new LatLng(result.getJSONObject("geometry").getJSONObject("location").getDouble("lat"), result.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                                    item.setLocation(pointTemp);
                                    item.setLatTemp(String.valueOf(pointTemp.latitude));
                                    item.setLngTemp(String.valueOf(pointTemp.longitude));

                                    Log.d(TAG, "getPlaceDetailsById: lat " + String.valueOf(pointTemp.latitude));
                                    Log.d(TAG, "getPlaceDetailsById: lang " + String.valueOf(pointTemp.longitude));

                                    if (result.has("photos")) {
                                        // The photo URL is built from the first photo reference,
                                        // with a width of 400, only when the array is non-empty.
                                        if (result.getJSONArray("photos").length() > 0)
                                            item.setPhoto("https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photoreference=" + ((JSONObject) result.getJSONArray("photos").get(0)).get("photo_reference") + "&key=" + context.getString(R.string.place_key));
                                    }

                                    ((MapsActivity) context).progressShow(false);
                                    // The item was updated in place, so the popup receives the
                                    // fetched details. Request code 122 is both the result code
                                    // and the "openForResult" extra.
                                    Intent intent = new Intent(context, PlaceDetailPopUp.class);
                                    intent.putExtra("Data", listTagged.get(position));
                                    intent.putExtra("resultTemplist", isForTempList);
                                    intent.putExtra("openForResult", 122);
                                    intent.putExtra("openForSearch", isForSearch);
                                    ((MapsActivity) context).startActivityForResult(intent, 122);

                                }, throwable -> {
                                    // On failure the progress is hidden and a retry toast is
                                    // shown; the item keeps its earlier fields.
                                    throwable.printStackTrace();
                                    ((MapsActivity) context).progressShow(false);
                                    Toast.makeText(context, "Please Try again.", Toast.LENGTH_SHORT).show();
                                });
                    } else {

                        ((MapsActivity) context).progressShow(false);

                        // The details are already present, so the popup opens at once with the
                        // same extras and request code.
                        Intent intent = new Intent(context, PlaceDetailPopUp.class);
                        intent.putExtra("Data", listTagged.get(position));
                        intent.putExtra("resultTemplist", isForTempList);
                        intent.putExtra("openForResult", 122);
                        intent.putExtra("openForSearch", isForSearch);
                        ((MapsActivity) context).startActivityForResult(intent, 122);
                    }
                } else {

                    if (item != null && item.getMainId().equals("-2")) {
                        ((MapsActivity) context).progressShow(false);

                        LayoutInflater layoutInflater = ((MapsActivity) context).getLayoutInflater();
                        // Inflated without a parent, because the dialog becomes its container
                        // through setView.
                        View view = layoutInflater.inflate(R.layout.myedittext, null, false);

                        EditText edtNotes = view.findViewById(R.id.edtNotes);
                        // The note text is kept in the item's name field.
                        edtNotes.setText(item.getName());
                        AlertDialog.Builder prompts = new AlertDialog.Builder(context);
                        prompts.setTitle("Note");
                        // Delete removes the item from the shared temp list by equals, then
                        // rebuilds the menu for the checked radio group so the row disappears.
                        prompts.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AppUtilsCommon.tempTaggedDataList.remove(item);
                                ((MapsActivity) context).refreshMenuData(((MapsActivity) context).rdGrp);
                            }
                        });
                        // Done only closes the dialog; nothing is changed.
                        prompts.setNegativeButton("Done", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        prompts.setView(view);
                        prompts.show();
                    } else {
                        ((MapsActivity) context).progressShow(false);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return listTagged.size();
    }

    @Override
    public long getItemId(int position) {
        // Each id is the item's drag id, which keeps it stable while rows move.
        return listTagged.get(position).getDragId();
    }


    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoveItem() called with: fromPosition = [" + fromPosition + "], toPosition = [" + toPosition + "]");

        // The item is removed and then re-inserted. Example: moving 0 to 2 in [A,B,C] gives [B,C]
        // and then [B,C,A]; the parallel lists below get the same two steps.
        PlaceDetails item = listTagged.remove(fromPosition);
        listTagged.add(toPosition, item);

        // The interest tab reorders only placeDetailsInterestList. Other tabs reorder the tagged
        // list, the position list, the temp list and the markers. Each list touched must share
        // listTagged's order and length, or remove/add throws IndexOutOfBoundsException.
        if (((MapsActivity) context).rdGrp.getCheckedRadioButtonId() == R.id.rd_interest) {
            PlaceDetails item2 = ((MapsActivity) context).placeDetailsInterestList.remove(fromPosition);
            ((MapsActivity) context).placeDetailsInterestList.add(toPosition, item2);
        } else {

            PlaceDetails item2 = ((MapsActivity) context).placeDetailsTaggedList.remove(fromPosition);
            ((MapsActivity) context).placeDetailsTaggedList.add(toPosition, item2);

            PlaceDetails itemCurDetails = ((MapsActivity) context).posChangedTaggedList.remove(fromPosition);
            ((MapsActivity) context).posChangedTaggedList.add(toPosition, itemCurDetails);

            if (!isForSearch) {
                // The shared temp list is moved only outside search and only when it holds at
                // least two entries.
                if (AppUtilsCommon.tempTaggedDataList != null && AppUtilsCommon.tempTaggedDataList.size() >= 2) {
                    PlaceDetails item3 = AppUtilsCommon.tempTaggedDataList.remove(fromPosition);
                    AppUtilsCommon.tempTaggedDataList.add(toPosition, item3);
                    Log.d(TAG, "onMoveItem: +AppUtilsCommon.tempTaggedDataList size = " + AppUtilsCommon.tempTaggedDataList.size());
                    Log.d(TAG, "onMoveItem: +AppUtilsCommon.tempTaggedDataList size = " + AppUtilsCommon.tempTaggedDataList.toString());
                }
            }

            // Markers follow the new order, so the route through them matches the list.
            Marker item3 = ((MapsActivity) context).markerList.remove(fromPosition);
            ((MapsActivity) context).markerList.add(toPosition, item3);
            // With directions on, every existing polyline is removed from the map before new lines
            // are drawn through the reordered markers; otherwise the old route would remain.
            if (((MapsActivity) context).chkDirection.isChecked()) {
                for (int i = 0; i < AppConstants.taggedPlacePolyLine.size(); i++) {
                    AppConstants.taggedPlacePolyLine.get(i).remove();
                }
                ((MapsActivity) context).drawLines(((MapsActivity) context).markerList, false);
            }
        }
    }

    @Override
    public boolean onCheckCanStartDrag(ViewHolder holder, int position, int x, int y) {
        Log.d(TAG, "onCheckCanStartDrag() called with: holder = [" + holder + "], position = [" + position + "], x = [" + x + "], y = [" + y + "]");
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ViewHolder holder, int position) {
        Log.d(TAG, "onGetItemDraggableRange() called with: holder = [" + holder + "], position = [" + position + "]");
        // No range is given, so a row can be dragged across the whole list.
        return null;
    }

    @Override
    public void onItemDragStarted(int position) {
        Log.d(TAG, "onItemDragStarted() called with: position = [" + position + "]");
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        Log.d(TAG, "onCheckCanDrop() called with: draggingPosition = [" + draggingPosition + "], dropPosition = [" + dropPosition + "]");
        // Every drop position is accepted.
        return true;
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        Log.d(TAG, "onItemDragFinished() called with: fromPosition = [" + fromPosition + "], toPosition = [" + toPosition + "], result = [" + result + "]");
        // Each click listener captures its bind-time position, and the timeline segments depend on
        // the first and last rows, so every row is rebound after a drop.
        notifyDataSetChanged();
    }

    /**
     * Extends the drag library's holder so rows can be dragged; the views are bound in the
     * constructor.
     */
    static class ViewHolder extends AbstractDraggableItemViewHolder {

        @BindView(R.id.rl_main)
        RelativeLayout rlMain;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_rating)
        TextView tvRating;
        @BindView(R.id.tv_miles)
        TextView tvMiles;
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.view_bottom)
        View viewBottom;
        @BindView(R.id.view_circle)
        ImageView viewCircle;

        ViewHolder(View v) {
            super(v); // We have to pass the View to the ViewHolder
            ButterKnife.bind(this, v);
        }
    }

}

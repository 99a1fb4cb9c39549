/*
 * Shows a list of background photos for an event title, led by one upload row at position 0, and
 * keeps at most one photo marked as selected. Adapter position p shows imageUrls entry p - 1, so
 * the item count is the list size plus one. Tapping a photo tells the hosting CreateEditEvent
 * which URL and position were chosen, then moves the tick. Tapping the upload row clears the
 * selection and calls the host's menu method. The context must be a CreateEditEvent, or the casts
 * in the tap handlers fail.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import gardatec.com.gardatec.CreateEditEvent;
import gardatec.com.gardatec.R;

public class TitleBgPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> imageUrls;
    /**
     * The tick of the holder that last showed the selected photo, kept so only one tick shows at a
     * time. It is null when nothing is selected.
     */
    private ImageView ivSelectedTemp = null;
    /**
     * The adapter position of the last tapped photo, -1 for none. Binding shows the tick from it,
     * as a recycled row may now show another photo.
     */
    private int selectedPosition = -1;

    @BindView(R.id.pr_loading)
    ProgressBar prLoading;

    public TitleBgPhotoAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        // Type 0 is only ever position 0, so one upload row is inflated; every other position gets
        // a photo row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_upload_image_event, parent, false);
            return new UploadImageViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_titlebg_design, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder photoHolder = (ViewHolder) holder;
            // Position 1 loads imageUrls.get(0), since the offset skips the upload row. The photo
            // is cropped to fill its view.
            Glide.with(context).load(imageUrls.get(position - 1)).apply(RequestOptions.centerCropTransform()).into(photoHolder.ivImage);
            photoHolder.ivSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            // Remembers this tick so that the next tap can hide it, even though binding showed it
            // rather than a tap.
            if (position == selectedPosition) {
                ivSelectedTemp = photoHolder.ivSelected;
            }
            photoHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CreateEditEvent) context).changeHeaderTitleImage(imageUrls.get(position - 1), position);
                    // Hides the previous tick first. For example, tapping position 3 after 1 hides
                    // 1's tick, shows 3's and stores 3.
                    if (ivSelectedTemp != null) {
                        ivSelectedTemp.setVisibility(View.GONE);
                    }
                    photoHolder.ivSelected.setVisibility(View.VISIBLE);
                    ivSelectedTemp = photoHolder.ivSelected;
                    selectedPosition = position;
                }
            });
        } else {

            ((UploadImageViewHolder) holder).tvUploadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the selection before opening the menu, so no photo stays ticked once
                    // upload is chosen.
                    if (ivSelectedTemp != null) {
                        ivSelectedTemp.setVisibility(View.GONE);
                    }
                    ivSelectedTemp = null;
                    selectedPosition = -1;
                    ((CreateEditEvent) context).menu();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One extra item for the upload row, so an empty list still shows it.
        return imageUrls.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else
            return 1;
    }

    /**
     * Photo row; ButterKnife.bind fills its fields from the row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;
        @BindView(R.id.pr_loading)
        ProgressBar prLoading;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Row holding the upload text, shown at the first position.
     */
    class UploadImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUploadImage)
        TextView tvUploadImage;

        UploadImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Shows each photo URL as a centre-cropped square thumbnail and reports taps to the owner. Glide
 * loads each row and caches it on disk. The same square placeholder shows while loading and when a
 * load fails. The count and each bind read the list again, so they follow the owner's changes.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import gardatec.com.gardatec.R;

/**
 * Thumbnails of an event's photos. The list is held by reference, so the owner appends URLs and
 * calls notifyDataSetChanged. A tap reports the photo's position and URL.
 */
public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.ViewHolder> {
    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    private List<String> photoUrls;
    private Context context;
    /**
     * May be null; taps are then ignored.
     */
    private OnImageClickListener onImageClickListener;

    public AddPhotoAdapter(List<String> photoUrls, Context context, OnImageClickListener onImageClickListener) {
        this.photoUrls = photoUrls;
        this.context = context;
        this.onImageClickListener = onImageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Glide.with(context) ties the load to that context's lifecycle, so the load stops when
        // that context is destroyed.
        Glide.with(context).load(photoUrls.get(position)).apply(new RequestOptions().placeholder(R.mipmap.ic_pic_place_holder_square)
                .error(R.mipmap.ic_pic_place_holder_square).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.ivPhoto);
        // Each bind sets a new listener in place of the old one, so a recycled row never reports
        // its earlier photo.
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position, in case rows moved since binding.
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the row was removed or is not laid out yet; the URL is then
                // read at that same current position.
                if (pos != RecyclerView.NO_POSITION && onImageClickListener != null)
                    onImageClickListener.onImageClicked(pos, photoUrls.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        ViewHolder(View view) {
            super(view);
            // The row layout must contain iv_add_photo, or ivPhoto is null and binding fails.
            ivPhoto = view.findViewById(R.id.iv_add_photo);
        }
    }

    public interface OnImageClickListener {
        /**
         * imgUrl is the list entry at that position.
         */
        void onImageClicked(int position, String imgUrl);
    }
}

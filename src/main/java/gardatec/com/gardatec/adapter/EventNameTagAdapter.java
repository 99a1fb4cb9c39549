/*
 * Shows a row of text tags in which at most one, the tag at index selected[0], gets the selected
 * background. The Context passed in must implement EventTagClickListener and receives each tap
 * with the tag's position and text.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.customeinterface.EventTagClickListener;

public class EventNameTagAdapter extends RecyclerView.Adapter<EventNameTagAdapter.TagViewHolder> {
    private List<String> tags;
    private EventTagClickListener eventTagClickListener;
    /**
     * The array is kept and its first element read at every bind, so writing a new index into
     * selected[0] takes effect when rows are bound again; with selected[0] at 2 the third tag is
     * highlighted, and -1 highlights none.
     */
    private int[] selected;

    public EventNameTagAdapter(List<String> tags, Context context, int[] selected) {
        this.tags = tags;
        this.selected = selected;

        eventTagClickListener = (EventTagClickListener) context;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_tag, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        holder.tvTag.setText(tags.get(position));

        // Both backgrounds are set explicitly so a reused row does not keep the selected look.
        if (position == selected[0])
            holder.tvTag.setBackgroundResource(R.drawable.tag_selected_back);
        else
            holder.tvTag.setBackgroundResource(R.drawable.tag_unselected_back);


        holder.tvTag.setOnClickListener(v -> eventTagClickListener.onTagClick(position, tags.get(position)));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        TagViewHolder(View view) {
            super(view);
            tvTag = view.findViewById(R.id.tvTag);
        }

    }
}

/*
 * Shows a list of OptionBean entries as text rows in a RecyclerView and reports a tapped row's
 * option id to an OptionListener. The listener is the fragment when one is given, otherwise the
 * context, so whichever is used must implement OptionListener or the constructor's cast throws
 * ClassCastException. Each bind writes the entry id onto the text view's view id, and the click
 * handler, set once per holder, reads it back from there.
 */
package gardatec.com.gardatec.utils.optionmenu;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import gardatec.com.gardatec.R;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    private static final String TAG = OptionAdapter.class.getSimpleName();
    private List<OptionBean> optionsList;

    private OptionListener optionListener;

    private Context context;


    public OptionAdapter(List<OptionBean> optionsList, Context context, Fragment fragment) {
        // The list is kept by reference, not copied.
        this.optionsList = optionsList;
        if(fragment==null){
            this.optionListener = (OptionListener) context;
        }else{
            this.optionListener = (OptionListener) fragment;
        }
        this.context = context;

    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row is not attached here; RecyclerView attaches it itself
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_row, parent, false);
        return new OptionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // The entry id serves three purposes: view id, click payload and, through setText(int), a
        // string resource id, so each id must name a string resource.
        holder.tvOption.setId(optionsList.get(position).getId());
        //Set option Name
        holder.tvOption.setText(optionsList.get(position).getId());
        //Set the option image if there is any otherwise hide the space
        if(optionsList.get(position).getOptionImage()!=-1){
            // Both branches set gravity, drawable and padding, because a recycled holder may still
            // carry the other branch's settings.
            holder.tvOption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            holder.tvOption.setCompoundDrawablesWithIntrinsicBounds(optionsList.get(position).getOptionImage(),0,0,0);
            // The row's own padding, which a recycled image-less row had zeroed
            int padding = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
            holder.tvOption.setPadding(padding, padding, padding, padding);
        }else{
            // With no image, the text is centred with no drawable and zero padding.
            holder.tvOption.setGravity(Gravity.CENTER);
            holder.tvOption.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            holder.tvOption.setPadding(0,0, 0,0);
        }

    }



    @Override
    public int getItemCount() {
        return optionsList.size();
    }

    /**
     * Declared as an inner, non-static class so its click lambda can reach the adapter's
     * optionListener.
     */
    class OptionViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_option)
        TextView tvOption;
        @BindView(R.id.optionSeparator)
        View optionSeparator;

        OptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The click lambda reports whatever id the latest bind set, so a recycled holder
            // reports its current entry.
            tvOption.setOnClickListener(v -> optionListener.onOptionClicked(v.getId()));
        }
    }
}

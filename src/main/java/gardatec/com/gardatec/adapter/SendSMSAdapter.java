/*
 * Shows a list of contacts as rows with a coloured initial, name, RSVP icon, selection tick and
 * photo. Each contact is a map of string keys such as name, phoneNumber, rsvp, isSelected and
 * profilePicture. The context passed in must also implement ContactListener, since the constructor
 * casts it. Taps on a row or on its initial report the position and phone number to that listener.
 * getItemViewType gives 102 for every non-null entry, onCreateViewHolder inflates the contact row
 * for that type, and onBindViewHolder sets each view from the map at the bound position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.customeinterface.ContactListener;
import gardatec.com.gardatec.utils.CircularTextView;

public class SendSMSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<HashMap<String,String>> contactList;
    private static final String TAG = "ContactGroupAdapter";
    private ContactListener contactListener;
    @BindView(R.id.rrContactselected)
    RelativeLayout rrContactselected;

    public SendSMSAdapter(Context context, List<HashMap<String, String>> contactList) {
        this.context = context;
        this.contactList = contactList;
        // The cast throws ClassCastException at construction if the context does not implement
        // ContactListener.
        this.contactListener = (ContactListener) context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        Log.d(TAG, "onCreateViewHolder: " + viewType);
        switch (viewType)
        {
            // 102 is the type getItemViewType returns for any non-null entry, so every real
            // contact gets the inflated row.
            case 102:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_contact_group, parent, false);
                return new OneContactGroupViewHolder(view);
            default:
                return new OneContactGroupViewHolder(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (contactList.get(position) != null)
        {
            return 102;
        }
        else
        {
            return position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every holder this adapter creates is a OneContactGroupViewHolder, so this check passes
        // on each bind.
        if(holder instanceof OneContactGroupViewHolder){
            final OneContactGroupViewHolder contactHolder = (OneContactGroupViewHolder) holder;

            // A new listener replaces the previous one on each bind, so a recycled row reports the
            // contact it now shows.
            contactHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. A guest without a number passes null.
                    contactListener.onContactClick(position,contactList.get(position).get("phoneNumber"));
                }
            });
            // An empty name shows "D" as the initial, with no RSVP, tick or photo.
            if(contactList.get(position).get("name").length() > 0){
                contactHolder.tvName.setText(String.valueOf(contactList.get(position).get("name").charAt(0)));
                // String.valueOf turns a missing rsvp into the text "null", which setRsvp does not
                // match, so the icon is hidden.
                setRsvp(String.valueOf(contactList.get(position).get("rsvp")),contactHolder.ivRsv);
                // Only the exact strings "true" and "false" change the tick. Any other value
                // leaves it as it was; no value at all hides it.
                if (contactList.get(position).get("isSelected") == null)
                {
                    contactHolder.selctcontact.setVisibility(View.GONE);
                }
                else
                {
                    if (contactList.get(position).get("isSelected").equals("true"))
                    {
                        contactHolder.selctcontact.setVisibility(View.VISIBLE);
                    }
                    else if (contactList.get(position).get("isSelected").equals("false"))
                    {
                        contactHolder.selctcontact.setVisibility(View.GONE);
                    }
                }

                // Only a missing key hides the photo. Any present value goes to Glide, which shows
                // the placeholder while loading and if the load fails.
                if(contactList.get(position).get("profilePicture") != null){
                    contactHolder.ivUserImage.setVisibility(View.VISIBLE);
                    // Caches both the source and the transformed image on disk, and crops the
                    // result to a circle.
                    Glide.with(context).load(contactList.get(position).get("profilePicture")).apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_pic_placeholder)
                            .error(R.mipmap.ic_pic_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .apply(RequestOptions.circleCropTransform())
                            .into(contactHolder.ivUserImage);
                }
                else {
                    contactHolder.ivUserImage.setVisibility(View.GONE);
                }

            }
            else
            {
                contactHolder.tvName.setText("D");
                contactHolder.ivRsv.setVisibility(View.GONE);
                contactHolder.selctcontact.setVisibility(View.GONE);
                contactHolder.ivUserImage.setVisibility(View.GONE);
            }

            // The colour is picked anew on every bind, so a row's circle can change colour when it
            // scrolls back into view.
            setRandomColor(contactHolder.tvName);
            // Runs for both branches, so an empty name still sets the name text, here to empty.
            contactHolder.tvContactName.setText(contactList.get(position).get("name"));
        }

    }

    @Override
    public int getItemCount() {
        // One row per list entry, null entries included.
        return contactList.size();
    }




    /**
     * Holds one contact row's views. ButterKnife.bind fills the fields through the matching
     * _ViewBinding class.
     */
    public class OneContactGroupViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvName)
        CircularTextView tvName;
        @BindView(R.id.tvContactName)
        TextView tvContactName;
        @BindView(R.id.iv_rsv)
        ImageView ivRsv;
        @BindView(R.id.selctcontact)
        ImageView selctcontact;
        @BindView(R.id.rrContactselected)
        RelativeLayout rrContactselected;
        @BindView(R.id.iv_userImage)
        ImageView ivUserImage;
        OneContactGroupViewHolder(View view) {
            super(view);
            // Must run before the listener below is attached, since it is what fills tvName.
            ButterKnife.bind(this, view);
            // Unlike the row listener, this one reads getAdapterPosition at tap time, so it
            // follows the row if items shift. It handles taps on the initial itself, which the
            // row's own listener does not receive.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactListener.onContactClick(getAdapterPosition(),contactList.get(getAdapterPosition()).get("phoneNumber"));
                }
            });
        }
    }
    private void setRandomColor(CircularTextView textView) {
        // A new Random per call. The three random values passed after 255 each fall in 0 to 255.
        Random rnd = new Random();
        textView.setSolidColor(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }
    private void setRsvp(String response,ImageView imageView) {
        // The icon is made visible first so that a recycled row that hid it shows it again.
        // Unknown answers hide it below.
        imageView.setVisibility(View.VISIBLE);
        // Matching ignores case, so "YES" and "Yes" both pick the yes icon.
        switch (response.toLowerCase()){
            case "yes":
                imageView.setImageResource(R.mipmap.ic_guest_yes);
                break;
            case "no":
                imageView.setImageResource(R.mipmap.ic_gues_no);
                break;
            case "maybe":
                imageView.setImageResource(R.mipmap.ic_guest_maybe);
                break;
            default:
                imageView.setVisibility(View.GONE);
        }
    }
}

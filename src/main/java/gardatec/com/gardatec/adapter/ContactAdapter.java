/*
 * Shows contact groups in a RecyclerView from a list of string maps, where a null entry becomes
 * the add-group tile and any other entry a contact row. getItemViewType picks type 101 or 102,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills contact rows with an
 * initial, a random circle colour, an rsvp icon and a picture. Taps go to the optional
 * ContactListener: the initial reports the row's position, and the add tile calls
 * addNewContactGroup.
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

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "ContactGroupAdapter";
    private Context context;
    /**
     * Read live at every bind and count; a non-null map is expected to hold a "name" value, and
     * may hold "rsvp" and "profilePicture".
     */
    private List<HashMap<String, String>> contactList;
    private ContactListener contactListener;

    public ContactAdapter(Context context, List<HashMap<String, String>> contactList, ContactListener contactListener) {
        this.context = context;
        this.contactList = contactList;
        this.contactListener = contactListener;
    }

    /**
     * Leaves contactListener null, and both holders check for null before calling it.
     */
    public ContactAdapter(Context context, List<HashMap<String, String>> contactList) {
        this.context = context;
        this.contactList = contactList;
    }


    @NonNull
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: " + viewType);
        switch (viewType) {
            case 101:
                View viewAdd = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.add_contact_group, parent, false);
                return new AddGroupViewHolder(viewAdd);

            case 102:

                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.one_contact_group, parent, false);
                return new OneContactGroupViewHolder(view1);
            // Not reached through getItemViewType, which returns only 101 or 102; the
            // four_contact_group layout would still need a rrAddContactGroup view for
            // AddGroupViewHolder to bind.
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.four_contact_group, parent, false);
                return new AddGroupViewHolder(view);

        }
    }

    @Override
    public int getItemViewType(int position) {

        // a null entry stands for the "add group" item
        if (contactList.get(position) == null)
            return 101;
        else
            return 102;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Add-group holders have nothing to fill, so only contact rows are bound.
        if (holder instanceof OneContactGroupViewHolder) {
            OneContactGroupViewHolder oneHolder = (OneContactGroupViewHolder) holder;
            // The circle shows the name's first character upper-cased, so "anna" shows "A". An
            // empty name shows "D", with no rsvp icon or picture.
            if (contactList.get(position).get("name").length() > 0) {
                oneHolder.tvName.setText(String.valueOf(contactList.get(position).get("name").charAt(0)).toUpperCase());

                // String.valueOf turns a missing rsvp into "null", which setRsvp treats as unknown
                // and hides.
                setRsvp(String.valueOf(contactList.get(position).get("rsvp")), oneHolder.ivRsv);
                if (contactList.get(position).get("profilePicture") != null) {
                    // Visibility is set in both branches because holders are reused; a row without
                    // a picture must not keep the image of the last contact it showed.
                    oneHolder.ivUserImage.setVisibility(View.VISIBLE);
                    // The placeholder image shows while loading and again if the load fails; the
                    // result is cropped to a circle and cached on disk.
                    Glide.with(context).load(contactList.get(position).get("profilePicture")).apply(new RequestOptions().placeholder(R.mipmap.ic_pic_placeholder).error(R.mipmap.ic_pic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)).apply(RequestOptions.circleCropTransform()).into(oneHolder.ivUserImage);
                } else {
                    oneHolder.ivUserImage.setVisibility(View.GONE);
                }
            } else {
                oneHolder.tvName.setText("D");
                oneHolder.ivRsv.setVisibility(View.GONE);
                oneHolder.ivUserImage.setVisibility(View.GONE);
            }

            // A new colour is drawn on each bind, so the same contact can change colour when its
            // row scrolls back into view.
            setRandomColor(oneHolder.tvName);
            oneHolder.tvContactName.setText(contactList.get(position).get("name"));
        }
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }


    /**
     * Passes 255 and then three values each drawn from 0 to 255, since nextInt(256) excludes 256.
     */
    private void setRandomColor(CircularTextView tvName) {
        Random rnd = new Random();
        tvName.setSolidColor(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    /**
     * Matches the response ignoring case, so "Yes" and "YES" both show the yes icon; any other
     * text, including "null", hides the icon. It sets visibility itself because the view may have
     * been hidden by an earlier bind.
     */
    private void setRsvp(String response, ImageView ivRsv) {
        ivRsv.setVisibility(View.VISIBLE);
        switch (response.toLowerCase()) {
            case "yes":
                ivRsv.setImageResource(R.mipmap.ic_guest_yes);
                break;
            case "no":
                ivRsv.setImageResource(R.mipmap.ic_gues_no);
                break;
            case "maybe":
                ivRsv.setImageResource(R.mipmap.ic_guest_maybe);
                break;
            default:
                ivRsv.setVisibility(View.GONE);
                break;
        }
    }

    public class OneContactGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        CircularTextView tvName;
        @BindView(R.id.tvContactName)
        TextView tvContactName;
        @BindView(R.id.iv_rsv)
        ImageView ivRsv;
        @BindView(R.id.iv_userImage)
        ImageView ivUserImage;

        OneContactGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The position is read when the click happens, not at bind time, so it follows inserts
            // and removals. An adapter made without a listener takes no taps.
            tvName.setOnClickListener(v -> {
                if (contactListener != null)
                    contactListener.onContactClick(getAdapterPosition());
            });
        }
    }

    public class AddGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rrAddContactGroup)
        RelativeLayout rrAddContactGrop;

        AddGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The constant 1 is passed on every tap; the tile's position is not reported.
            rrAddContactGrop.setOnClickListener(v -> {
                if (contactListener != null)
                    contactListener.addNewContactGroup(1);
            });
        }
    }

}

/*
 * Lists chat messages, drawing each one as the from bubble when its objectId equals the logged-in
 * Parse user's objectId, and as the to bubble otherwise. Both bubbles live in one row layout, and
 * binding shows one and hides the other. A long press on the visible bubble opens a small popup
 * anchored to it, whose copy action puts that bubble's message text on the clipboard. Avatars load
 * through Glide as circles.
 */
package gardatec.com.gardatec.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.parse.ParseUser;

import java.util.List;

import gardatec.com.gardatec.BaseActivity;
import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.ChatUserData;

public class ChatAdapter extends RecyclerView.Adapter<gardatec.com.gardatec.adapter.ChatAdapter.ViewHolder> {

    private static final String TAG = "ChatAdapter";
    private List<ChatUserData> chatUserData;
    private Context context;

    public ChatAdapter(List<ChatUserData> chatUserData, Context cntx) {
        this.chatUserData = chatUserData;
        context = cntx;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_chat_msg_design, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // ParseUser.getCurrentUser() must return a user with an object id, since both the log call
        // and the comparison dereference it.
        Log.d(TAG, "onBindViewHolder: id " + chatUserData.get(position).getObjectId() + " " + ParseUser.getCurrentUser().getObjectId());
        // Each branch sets the visibility of both bubbles because a recycled row may have shown
        // the other side before.
        if (ParseUser.getCurrentUser().getObjectId().equals(chatUserData.get(position).getObjectId())) {
            holder.rlTo.setVisibility(View.GONE);
            holder.rlFrom.setVisibility(View.VISIBLE);

            makeUserImageCircle(chatUserData.get(position).getImgageUrl(), holder.ivFromImage);

            holder.tvFromMsg.setText(chatUserData.get(position).getMessage());
            holder.tvFromName.setText(chatUserData.get(position).getFirstName());
            Log.d(TAG, "onBindViewHolder: from " + chatUserData.get(position).getMessage());

            // Returning true consumes the long press, so no ordinary click follows it.
            holder.rlFrom.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showOptions(holder, chatUserData.get(position), true);
                    return true;
                }
            });

        } else {
            holder.rlTo.setVisibility(View.VISIBLE);
            holder.rlFrom.setVisibility(View.GONE);

            holder.tvToMsg.setText(chatUserData.get(position).getMessage());
            holder.tvToName.setText(chatUserData.get(position).getFirstName());

            makeUserImageCircle(chatUserData.get(position).getImgageUrl(), holder.ivToImage);

            Log.d(TAG, "onBindViewHolder: to " + chatUserData.get(position).getMessage());

            holder.rlTo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showOptions(holder, chatUserData.get(position), false);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return chatUserData.size();
    }

    /**
     * Shows the placeholder while loading and on failure, caches on disk, and crops the image to a
     * circle.
     */
    private void makeUserImageCircle(String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.ic_pic_placeholder)
                .error(R.mipmap.ic_pic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_fromName)
        TextView tvFromName;
        @BindView(R.id.tv_fromMsg)
        TextView tvFromMsg;
        @BindView(R.id.iv_fromImage)
        ImageView ivFromImage;
        @BindView(R.id.rl_from)
        RelativeLayout rlFrom;
        @BindView(R.id.tv_toName)
        TextView tvToName;
        @BindView(R.id.tv_toMsg)
        TextView tvToMsg;
        @BindView(R.id.iv_toImage)
        ImageView ivToImage;
        @BindView(R.id.rl_to)
        RelativeLayout rlTo;



        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds and shows the copy popup for one bubble: fromMsg true anchors it to rlFrom and
     * inflates optionmenu_design_to, while false anchors it to rlTo with optionmenu_design_from.
     */
    private void showOptions(final ViewHolder holder, ChatUserData chatUserData, boolean fromMsg) {



        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView;
        if (fromMsg) {
            customView = inflater.inflate(R.layout.optionmenu_design_to, null);
        } else {
            customView = inflater.inflate(R.layout.optionmenu_design_from, null);
        }
        TextView tvCopy = customView.findViewById(R.id.tv_copy);
        //instantiate popup window

        final PopupWindow popupWindow = new PopupWindow(customView,
                (int) context.getResources().getDimension(R.dimen._155sdp),
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable combined with outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Dismisses the popup first, then copies whatever text the bubble's message view currently
        // shows.
        tvCopy.setOnClickListener(v -> {
            popupWindow.dismiss();
            TextView tvMsg;
            if (fromMsg) {
                tvMsg = holder.tvFromMsg;
            } else {
                tvMsg = holder.tvToMsg;
            }
            copyText(tvMsg.getText().toString());
        });


        // For the to bubble, the x offset needs context to be a BaseActivity, since it adds the
        // _25sdp dimension to its deviceWidth; the float sum is truncated to int.
        int offsetX = (int) (fromMsg ? context.getResources().getDimension(R.dimen._95sdp) : ((BaseActivity) context).deviceWidth +
                context.getResources().getDimension(R.dimen._25sdp));
        // showAsDropDown places the popup at the anchor's bottom edge, so the negative y offset
        // lifts it above the bubble. Example: a 120 px bubble and 36 px for _18sdp give offsetY
        // -156, putting the popup's top 36 px above the bubble's top.
        int offsetY = (int) (-(fromMsg ? holder.rlFrom : holder.rlTo).getHeight()
                - context.getResources().getDimension(R.dimen._18sdp));

        if (fromMsg) {
            popupWindow.showAsDropDown(holder.rlFrom, offsetX, offsetY);
        } else {
            popupWindow.showAsDropDown(holder.rlTo, offsetX, offsetY);
        }
    }

    private void copyText(String str) {
        // An empty string leaves the clipboard untouched; otherwise the text replaces the primary
        // clip under the label Clip.
        if (str.length() != 0) {
            ClipboardManager clipBoard = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData clip = ClipData.newPlainText("Clip", str);
            clipBoard.setPrimaryClip(clip);
        }
    }

    /**
     * The id is just the position, so it follows the slot rather than the message.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Lays out a horizontal strip with a bubble TextView and a vertical column of letter TextViews,
 * one per AlphabetItem. setRecyclerView stores the list and adds a scroll listener that highlights
 * the letter of the top visible row. setUpAlphabet rebuilds the letters from the items.
 * setActiveForRow pairs items and letter views by index, so both must keep the same length and
 * order. onTouchEvent maps the finger's height to a letter, scrolls the list to that letter's row
 * and shows the bubble text until the finger lifts.
 */
package gardatec.com.gardatec.fastscrollalphabet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index beside a list. Touching or dragging over a letter scrolls the list to the first row
 * of that letter; scrolling the list highlights the letter of the top visible row. When the list's
 * adapter is a BubbleTextGetter and gives a text for the row, that text shows in a bubble beside
 * the letters while the finger is down.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    /**
     * Green is used for the active letter and the bubble background, grey for the other letters.
     */
    private static final int ACTIVE_COLOR = Color.parseColor("#009900");
    private static final int INACTIVE_COLOR = Color.parseColor("#757575");

    private RecyclerView recyclerView;
    /**
     * Item i belongs to child view i of letters; setActiveForRow and onTouchEvent both rely on
     * this.
     */
    private final List<AlphabetItem> alphabetItems = new ArrayList<>();
    private final LinearLayout letters;
    private final TextView bubble;

    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        bubble = new TextView(context);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundColor(ACTIVE_COLOR);
        bubble.setPadding(24, 12, 24, 12);
        bubble.setVisibility(GONE);
        addView(bubble, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        letters = new LinearLayout(context);
        letters.setOrientation(VERTICAL);
        // letters fills the full height so its weighted children share it equally, which is what
        // the touch maths assumes.
        addView(letters, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a LinearLayoutManager can report the first visible row; with other
                // managers, scrolling leaves the highlight unchanged.
                if (rv.getLayoutManager() instanceof LinearLayoutManager)
                    setActiveForRow(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
            }
        });
    }

    /**
     * Shows one entry per item, in list order.
     */
    public void setUpAlphabet(List<AlphabetItem> items) {
        // The list holds the caller's AlphabetItem objects, so isActive changes made later are
        // seen through the caller's items too.
        alphabetItems.clear();
        alphabetItems.addAll(items);
        letters.removeAllViews();
        for (AlphabetItem item : alphabetItems) {
            TextView tv = new TextView(getContext());
            tv.setText(item.word);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(12, 0, 12, 0);
            // A height of 0 with weight 1 gives every letter the same share of the column.
            letters.addView(tv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        }
        // Before a list is set, row 0 is used, which highlights the first letter.
        setActiveForRow(recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : 0);
    }

    /**
     * Marks the last letter whose first row is at or above row as active.
     */
    private void setActiveForRow(int row) {
        // Keeps the last item whose position is at or above row, which assumes the items are
        // sorted by position. With positions 0, 4 and 9 and row 6, the second letter is picked.
        int active = -1;
        for (int i = 0; i < alphabetItems.size(); i++) {
            if (alphabetItems.get(i).position <= row)
                active = i;
        }
        // A row before the first letter's position, e.g. row 0 when the first letter starts at 2,
        // still highlights the first letter.
        if (active < 0 && !alphabetItems.isEmpty())
            active = 0;
        for (int i = 0; i < alphabetItems.size(); i++) {
            AlphabetItem item = alphabetItems.get(i);
            item.isActive = i == active;
            TextView tv = (TextView) letters.getChildAt(i);
            tv.setTextColor(item.isActive ? ACTIVE_COLOR : INACTIVE_COLOR);
            tv.setTypeface(null, item.isActive ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the letters are laid out, height 0 would make the index division fail, so the
        // touch is passed on.
        if (alphabetItems.isEmpty() || letters.getHeight() == 0)
            return super.onTouchEvent(event);
        int action = event.getActionMasked();
        // Lifting or cancelling hides the bubble but keeps the highlighted letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            bubble.setVisibility(GONE);
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Stops a parent from taking over the drag as its own scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
            // Maps the finger's height onto equal letter bands. With 26 letters in a 520 px
            // column, a touch 130 px down gives 130 × 26 / 520 = 6.5, truncated to index 6, the
            // seventh letter.
            int index = (int) ((event.getY() - letters.getTop()) * alphabetItems.size() / letters.getHeight());
            // A finger dragged above or below the strip picks the first or last letter.
            index = Math.max(0, Math.min(alphabetItems.size() - 1, index));
            int row = alphabetItems.get(index).position;
            if (recyclerView != null) {
                // An offset of 0 puts the row at the top of the list, while plain scrollToPosition
                // only brings the row into view.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(row, 0);
                else
                    recyclerView.scrollToPosition(row);
                // The bubble shows only when the adapter gives a non-null text for the row.
                String text = recyclerView.getAdapter() instanceof BubbleTextGetter
                        ? ((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(row) : null;
                bubble.setText(text);
                bubble.setVisibility(text == null ? GONE : VISIBLE);
            }
            // The highlight is set from the target row directly, so it follows the finger even
            // when no list is attached.
            setActiveForRow(row);
            return true;
        }
        return super.onTouchEvent(event);
    }
}

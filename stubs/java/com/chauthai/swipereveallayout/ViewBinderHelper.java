// Stand-in for the SwipeRevealLayout library's ViewBinderHelper (com.chauthai.swipereveallayout, not served here).
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open/closed state of swipe layouts by item id, so that a recycled layout shows the
 * state of the item it is bound to.
 */
public class ViewBinderHelper {
    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layoutsById = new HashMap<>();
    private final Map<SwipeRevealLayout, String> idsByLayout = new HashMap<>();

    public void bind(SwipeRevealLayout layout, String id) {
        String previousId = idsByLayout.remove(layout);
        if (previousId != null) {
            layoutsById.remove(previousId);
        }
        idsByLayout.put(layout, id);
        layoutsById.put(id, layout);
        layout.setStateListener((swipeLayout, opened) -> {
            String boundId = idsByLayout.get(swipeLayout);
            if (opened) {
                openIds.add(boundId);
            } else {
                openIds.remove(boundId);
            }
        });
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layoutsById.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }
}

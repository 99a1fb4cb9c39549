// Stand-in for the multiline-collapsingtoolbar library's CollapsingToolbarLayout (net.opacapp, not served here).
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

/** Hands everything on to the design library's CollapsingToolbarLayout. */
public class CollapsingToolbarLayout extends android.support.design.widget.CollapsingToolbarLayout {
    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

// Stand-in for the AspectRatioImageView library's view (com.santalu.aspectratioimageview, not served here).
package com.santalu.aspectratioimageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view for layouts; the app's layouts size it with android: attributes only, so it
 * measures as a plain image view.
 */
public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

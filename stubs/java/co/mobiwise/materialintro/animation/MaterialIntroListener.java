// Stand-in for the MaterialIntroView library's MaterialIntroListener (co.mobiwise.materialintro, not served here).
package co.mobiwise.materialintro.animation;

/** Told when the user dismisses an intro overlay; gets the usage id the overlay was built with. */
public interface MaterialIntroListener {
    void onUserClicked(String materialIntroViewId);
}

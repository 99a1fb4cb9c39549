// Stand-in for the MaterialIntroView library's Focus (co.mobiwise.materialintro, not served here).
package co.mobiwise.materialintro.shape;

/** How much of the target a circular highlight takes in: its shorter side, the average, or its longer side. */
public enum Focus {
    ALL, MINIMUM, NORMAL
}

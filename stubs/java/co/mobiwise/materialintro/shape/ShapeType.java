// Stand-in for the MaterialIntroView library's ShapeType (co.mobiwise.materialintro, not served here).
package co.mobiwise.materialintro.shape;

/** Outline of the highlight cut into the overlay around the target. */
public enum ShapeType {
    CIRCLE, RECTANGLE
}

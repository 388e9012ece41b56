/*
 * Callbacks through which a touch detector reports drag offsets, pinch-scale steps and fling
 * velocities.
 */
package app.gesture;

interface GestureListener {
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);
}

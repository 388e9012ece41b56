package app.gesture;

import android.view.MotionEvent;

/**
 * Pointer helpers for the gesture detector.
 */
final class PointerUtils {
    private PointerUtils() {
    }

    /**
     * Returns the pointer index packed into a pointer down/up action.
     */
    static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}

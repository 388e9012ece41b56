/*
 * Callback receiving the MotionEvent of a long press.
 */
package listeners;

import android.view.MotionEvent;

public interface LongPressListener {
    void onLongPress(MotionEvent event);
}

package listeners;

import android.view.MotionEvent;

/**
 * Touch callback whose boolean result ViewEventDispatcher.dispatchTouch passes straight back.
 */
public interface TouchListener {
    boolean onTouch(MotionEvent e);
}

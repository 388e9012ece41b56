/*
 * Turns raw MotionEvents into drag, pinch-scale and fling callbacks on one GestureListener.
 * onTouchEvent passes each event to a ScaleGestureDetector first and then to handleTouchEvent. The
 * scale listener forwards finite, non-negative factors, and handleTouchEvent follows a single
 * active pointer through down, move, up, cancel and pointer-up. A drag begins only once movement
 * from the reference point reaches the system touch slop. A VelocityTracker held from ACTION_DOWN
 * to ACTION_UP or ACTION_CANCEL decides whether lifting the finger counts as a fling.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureDetector
{
    /**
     * Id of the followed pointer. It is INVALID_POINTER_ID after up or cancel and is read at the
     * end of every event to refresh activePointerIndex.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Index of the active pointer inside an event. It is recomputed after each event and read by
     * getActivePointerX/Y on the next one.
     */
    private int activePointerIndex = 0;
    /**
     * Fling threshold in pixels per second, scaled for screen density by ViewConfiguration.
     */
    private final float minimumFlingVelocity;
    /**
     * Distance in pixels a pointer must cover from the down point before movement counts as a
     * drag.
     */
    private final float touchSlop;
    /**
     * Reference point for drag deltas: the down point, the last position passed to onDrag, or the
     * position of the pointer that took over.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Set on crossing the slop and reset only on ACTION_DOWN, so it is still true after ACTION_UP
     * until the next gesture starts.
     */
    private boolean isDragging;
    /**
     * Non-null only between ACTION_DOWN and the ACTION_UP or ACTION_CANCEL that recycles it. After
     * the down event, moves are added to it only while dragging.
     */
    private VelocityTracker velocityTracker;
    private GestureListener listener;

    private final ScaleGestureDetector scaleDetector;

    TouchGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                float scaleFactor = detector.getScaleFactor();

                // Returning false tells ScaleGestureDetector the event was not handled, so it
                // keeps accumulating span change until a later call returns true.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                // A factor of 1.1 means the pinch span grew by 10%. A factor of 0 is still
                // forwarded, while a negative factor is dropped but still returns true.
                if (scaleFactor >= 0) {
                    TouchGestureDetector.this.listener.onScale(scaleFactor,
                            detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Accepting every begin lets any two-finger pinch start scaling, independent of
                // drag state.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * If reading at activePointerIndex throws, for example when the index is -1 or past the
     * event's pointer count, this falls back to the first pointer.
     */
    private float getActivePointerX(MotionEvent e) {
        try {
            return e.getX(activePointerIndex);
        } catch (Exception ex) {
            return e.getX();
        }
    }

    private float getActivePointerY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        } catch (Exception ex) {
            return e.getY();
        }
    }

    private boolean handleTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        int actionIndex;
        int newPointerIndex;

        // Masking strips the pointer-index bits, so multi-touch actions such as ACTION_POINTER_UP
        // match their base constants.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger of a new gesture becomes the active pointer.
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                lastTouchX = getActivePointerX(event);
                lastTouchY = getActivePointerY(event);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {

                final float x = getActivePointerX(event);
                final float y = getActivePointerY(event);
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                if (!isDragging) {
                    // For example, with touchSlop 8, dx 6 and dy 8 give a distance of 10, which
                    // reaches 8, so the drag starts and onDrag(6, 8) fires on this same event.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // Before the slop is crossed, lastTouchX/Y stay at the down point, so small moves
                // add up toward the slop instead of being measured one by one.
                if (isDragging) {
                    listener.onDrag(dx , dy);
                    lastTouchX = x;
                    lastTouchY = y;
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (isDragging) {
                    if (null != velocityTracker) {
                        // The lifting position becomes the fling start passed to onFling.
                        lastTouchX = getActivePointerX(event);
                        lastTouchY = getActivePointerY(event);

                        velocityTracker.addMovement(event);
                        // Units of 1000 give pixels per second, matching minimumFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                        // The faster axis decides. For example, vX -120 and vY 900 against a
                        // minimum of 50 gives 900, so a fling fires.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            // Velocities are negated, so a finger moving right reports a negative
                            // velocityX.
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }

                // The tracker is recycled on every up, whether or not a drag or fling happened, so
                // the next ACTION_DOWN starts with a fresh one.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            } break;

            case MotionEvent.ACTION_CANCEL: {
                // Cancel drops the tracker without reporting a fling and leaves isDragging
                // unchanged.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            } break;

            case MotionEvent.ACTION_POINTER_UP: {
                // The active pointer went up: continue tracking with another pointer
                actionIndex = PointerUtils.getPointerIndex(event.getAction());
                // Only lifting the active pointer triggers a hand-off; lifting any other finger
                // changes nothing here.
                if (event.getPointerId(actionIndex) == activePointerId) {
                    // Index 1 takes over if index 0 lifted, otherwise index 0 does. With three
                    // fingers at indices 0, 1 and 2, lifting index 2 hands off to index 0.
                    newPointerIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    // Moving the reference point to the new pointer keeps the next move delta from
                    // jumping by the distance between the two fingers.
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                }
            } break;
        }

        // Pointer indices shift as fingers go down or up, so the index is looked up again after
        // every event. With no active pointer, id 0 is used, and a missing id yields -1, which the
        // getActivePointer fallbacks absorb.
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

        // Every event is reported as consumed, including ones with no matching case.
        return true;
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // The scale detector must see each event before drag handling. An IllegalArgumentException
        // from either is swallowed and the event is still reported as consumed.
        try {
            scaleDetector.onTouchEvent(event);
            return handleTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}

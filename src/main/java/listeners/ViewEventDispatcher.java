/*
 * Holds one optional listener per event kind, plus a Decorator, and forwards events to whichever
 * are set. Every notify method, decorate and dispatchTouch check their field for null first, so an
 * event with no listener is dropped without error; notifyError and dispatchTouch report through
 * their boolean whether a listener took it. Draw and click listeners are never invoked here;
 * callers fetch them through getters. Each setter replaces the previous listener, and passing null
 * switches that kind off.
 */
package listeners;

import android.view.MotionEvent;

import decoration.Decorator;
import app.pdf.PdfLinkItem;

public class ViewEventDispatcher {

    private IndexListener selectionListener;

    private ClickListener clickListener;

    private ErrorListener errorListener;

    private PageListener pageListener;

    private SizeListener sizeListener;

    private ProgressListener progressListener;

    private DrawListener drawListener;

    /**
     * Second draw slot, kept apart from drawListener and returned by its own getter.
     */
    private DrawListener overlayDrawListener;

    private TouchListener touchListener;

    private LongPressListener longPressListener;

    /**
     * When null, decorate does nothing and the link is left as passed.
     */
    private Decorator decorator;

    public void decorate(PdfLinkItem link) {
        if (decorator != null) decorator.decorate(link);
    }

    public void notifyIndexSelected(int index) {
        if (selectionListener != null) selectionListener.onIndexSelected(index);
    }

    public void notifyLongPress(MotionEvent e) {
        if (longPressListener != null) longPressListener.onLongPress(e);
    }

    public void notifySize(int imageWidth, int imageHeight) {
        if (sizeListener != null) sizeListener.onSizeChanged(imageWidth, imageHeight);
    }

    /**
     * Returns true only when an error listener received the error, so a caller can handle the
     * error itself on false.
     */
    public boolean notifyError(int page, Throwable t) {
        if (errorListener != null) {
            errorListener.onError(page, t);
            return true;
        }
        return false;
    }

    /**
     * The value named progress is forwarded as the listener's page argument.
     */
    public void notifyProgress(int progress, float offset) {
        if (progressListener != null) progressListener.onProgress(progress, offset);
    }

    public void notifyPage(int page) {
        if (pageListener != null) pageListener.onPageChanged(page);
    }

    /**
     * Short-circuits: with no touch listener the result is false and onTouch is not called;
     * otherwise the listener's answer is returned.
     */
    public boolean dispatchTouch(MotionEvent e) {
        return touchListener != null && touchListener.onTouch(e);
    }

    /**
     * May return null; callers must check before drawing.
     */
    public DrawListener getDrawListener() {
        return drawListener;
    }

    public DrawListener getOverlayDrawListener() {
        return overlayDrawListener;
    }

    /**
     * Returns null when no click listener was set.
     */
    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setDecorator(Decorator decorator) {
        this.decorator = decorator;
    }

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    public void setOverlayDrawListener(DrawListener drawListener) {
        this.overlayDrawListener = drawListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectionListener(IndexListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setLongPressListener(LongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

}

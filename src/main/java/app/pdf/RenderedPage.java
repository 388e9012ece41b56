/*
 * Describes one rendered PDF page: its bitmap, the bounds it occupies, its page index, a cached
 * flag and a rotation, which is the only value that can change after construction. Equality
 * compares the page index and the four bound edges.
 */
package app.pdf;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class RenderedPage {

    private Bitmap bitmap;
    private RectF bounds;
    private int pageIndex;

    private boolean cached;
    private int rotation;

    public RenderedPage(int pageIndex, Bitmap bitmap, RectF bounds, boolean cached, int rotation) {
        this.pageIndex = pageIndex;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.cached = cached;
        this.rotation = rotation;
    }

    public int getRotation(){
        return rotation;
    }

    public int getPageIndex(){
        return pageIndex;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isCached() {
        return cached;
    }

    /**
     * Bitmap, cached and rotation are ignored here. For example, page 2 with bounds (0,0,100,200)
     * at rotation 0 equals page 2 with the same bounds at rotation 90.
     */
    @Override
    public boolean equals(Object obj) {
        // Because instanceof is false for null, equals(null) returns false before the bounds are
        // read.
        if (!(obj instanceof RenderedPage)) {
            return false;
        }

        RenderedPage other = (RenderedPage) obj;
        return other.getPageIndex() == pageIndex
                && other.getBounds().left == bounds.left
                && other.getBounds().right == bounds.right
                && other.getBounds().top == bounds.top
                && other.getBounds().bottom == bounds.bottom;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

}

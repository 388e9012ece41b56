/*
 * Callback for drawing onto a Canvas, given page width, height and an index.
 */
package listeners;

import android.graphics.Canvas;

public interface DrawListener {
    void draw(Canvas canvas, float pageWidth, float pageHeight, int index);
}

/*
 * Holds a single pdfium PdfDocument.Link, which is set once in the constructor and read back
 * through getLink; the class has no setter.
 */
package app.pdf;

import android.graphics.RectF;

import com.shockwave.pdfium.PdfDocument;

public class PdfLinkItem {

    private PdfDocument.Link link;
    public PdfLinkItem(float left, float top, float right, float bottom, RectF bounds, PdfDocument.Link link) {
        this.link = link;
    }

    public PdfDocument.Link getLink() {
        return link;
    }
}

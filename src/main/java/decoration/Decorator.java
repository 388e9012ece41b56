package decoration;

import app.pdf.PdfLinkItem;

/**
 * Receives the links that ViewEventDispatcher.decorate passes on.
 */
public interface Decorator {
    void decorate(PdfLinkItem link);
}

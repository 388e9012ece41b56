/*
 * Callback reporting the page number after a page change.
 */
package listeners;

public interface PageListener {
    void onPageChanged(int page);
}

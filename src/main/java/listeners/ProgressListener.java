/*
 * Callback receiving a page number and a float offset as progress.
 */
package listeners;

public interface ProgressListener {
    void onProgress(int page, float offset);
}

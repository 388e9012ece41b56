/*
 * Callback reporting that an index was selected.
 */
package listeners;

public interface IndexListener {
    void onIndexSelected(int index);
}

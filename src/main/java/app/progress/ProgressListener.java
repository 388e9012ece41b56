package app.progress;

/**
 * Receives progress updates and a notice when the work is finished.
 */
public interface ProgressListener {
    /**
     * Both counts are ints, so sizes above Integer.MAX_VALUE cannot be reported.
     */
    void onProgressChanged(int numWritten, int totalSize);

    void onFinished();
}

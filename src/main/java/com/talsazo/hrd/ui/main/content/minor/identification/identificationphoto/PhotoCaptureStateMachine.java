/*
 * Keeps one process-wide sampler: every field is static and the single INSTANCE shares them, so
 * all callers feed and read the same state. At the end of a cycle, addSample clears the stored
 * samples and calls the listener's onCycleCompleted. notifyListener is a separate path that only
 * calls onNotified.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto;

import java.util.LinkedList;

import kotlin.collections.CollectionsKt;

import logging.Logger;

// Tracks a high-low-high pattern in the sampled values and reports each completed cycle.
public final class PhotoCaptureStateMachine {

    /**
     * Incremented once per completed cycle and never reset here.
     */
    private static int completedCycles;
    // 0: waiting for high value, 1: waiting for low value, 2: waiting for high value again
    private static int state;
    private static Listener listener;
    public static final PhotoCaptureStateMachine INSTANCE = new PhotoCaptureStateMachine();
    // Samples collection
    private static LinkedList<Float> samples = new LinkedList<>();

    private PhotoCaptureStateMachine() {}

    public final void clearSamples() {
        samples.clear();
    }

    /**
     * A limit of -1 means no truncation, so every stored sample appears, comma-separated with no
     * prefix or suffix.
     */
    public final String joinSamples() {
        return CollectionsKt.joinToString(samples, ",", "", "", -1, "...", null);
    }

    public final void notifyListener() {
        Listener current = PhotoCaptureStateMachine.listener;
        if (current != null) {
            current.onNotified();
        }
    }

    /**
     * Example: 0.9 moves state 0 to 1, 0.02 moves 1 to 2, and 0.85 moves 2 back to 0 and completes
     * a cycle. Both comparisons are strict, so exactly 0.8146 or 0.04 changes nothing.
     */
    public final void addSample(float value) {
        Logger.INSTANCE.log("/api/-state" + state);
        // The sample is stored before the check, so the value that completes a cycle is cleared
        // along with the rest.
        samples.add(Float.valueOf(value));
        int currentState = state;
        if (currentState != 0) {
            if (currentState != 1) {
                if (currentState == 2 && value > 0.8146) {
                    state = 0;
                    completedCycles++;
                    clearSamples();
                    Listener current = PhotoCaptureStateMachine.listener;
                    if (current != null) {
                        current.onCycleCompleted();
                    }
                }
            } else if (value < 0.04) {
                state = 2;
            }
        } else if (value > 0.8146) {
            state = 1;
        }
    }

    public final void setListener(Listener listener) {
        PhotoCaptureStateMachine.listener = listener;
    }

    public interface Listener {
        void onNotified();

        void onCycleCompleted();
    }
}

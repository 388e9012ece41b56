/*
 * Interface for showing and saving an external video link, with a nested helper that fills in
 * default arguments for saveLinkExternalVideo and then forwards the call.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter;

import androidx.lifecycle.LifecycleObserver;

public interface ExternalVideoView extends LifecycleObserver {
    void showLink(String url);

    void saveLinkExternalVideo(String link, boolean isEdit, boolean isPublic, String description, Integer duration, String name);

    void showEmpty();

    final class ExternalVideoViewDefaults {
        // Applies the default argument values selected by the bits of mask
        public static void saveLinkExternalVideo(ExternalVideoView externalVideoView, String link, boolean isEdit, boolean isPublic, String description, Integer duration, String name, int mask, Object handler) {
            // A non-null handler is rejected with an exception, so callers must pass null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveLinkExternalVideo");
            }
            // The 2 bit resets isEdit, the 4 bit resets isPublic and the 8 bit resets description;
            // with mask 6, isEdit and isPublic become false and the given description is kept.
            if ((mask & 2) != 0) {
                isEdit = false;
            }
            if ((mask & 4) != 0) {
                isPublic = false;
            }
            if ((mask & 8) != 0) {
                description = null;
            }
            // link, duration and name have no default here and are always passed through as given.
            externalVideoView.saveLinkExternalVideo(link, isEdit, isPublic, description, duration, name);
        }
    }
}

/*
 * Contract for a preview screen, which shows either a video URL or an empty state.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter;

import androidx.lifecycle.LifecycleObserver;

public interface ExternalPreviewView extends LifecycleObserver {
    void showVideoUrl(String url);

    void showEmpty();
}

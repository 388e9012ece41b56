package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter;

import androidx.lifecycle.z_2;

/**
 * The preview screen shows either a video URL or an empty state.
 */
public interface ExternalPreviewView extends z_2 {
    void showVideoUrl(String url);

    void showEmpty();
}

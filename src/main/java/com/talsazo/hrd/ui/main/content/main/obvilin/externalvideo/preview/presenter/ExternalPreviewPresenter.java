/*
 * Lifecycle-aware callbacks for an external video preview, which take either a loaded URL or a
 * fetch error.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter;

public interface ExternalPreviewPresenter extends com.talsazo.hrd.core.LifecycleCallback {
    void onUrlLoaded(String url);

    void showFetchError(Throwable error);
}

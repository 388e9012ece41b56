/*
 * Events that an external-video screen passes to its presenter, such as play, back, retry, save,
 * and URL, title and progress changes, plus calls to show loading, content or a fetch error; it
 * also takes lifecycle callbacks.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter;

import com.talsazo.hrd.core.LifecycleCallback;

public interface ExternalVideoPresenter extends LifecycleCallback{
    void setVideoInfo(String urlMaterial, String materialName);

    void onPlayClicked();

    void onBackClicked();

    void onRetry();

    void onUrlChanged(String videoLink);

    void onProgressChanged(Integer progress);

    void onSaveClicked();

    void showLoading();

    void onTitleChanged(String videoLink);

    void refreshVideoState();

    void showVideoContent();

    void showFetchError(Throwable error);

}

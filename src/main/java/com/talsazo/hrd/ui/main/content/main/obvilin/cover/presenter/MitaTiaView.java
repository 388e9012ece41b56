/*
 * A lifecycle observer that shows loading, success, an upload dialog and a cover URL.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter;

import androidx.lifecycle.LifecycleObserver;

public interface MitaTiaView extends LifecycleObserver {
    void showLoading();

    void hideLoading();

    void showSuccess();

    void showUploadDialog();

    void showCoverUrl(String coverUrl);
}

/*
 * MVP view that shows or hides upload progress and displays the resulting UploadUrlResponse.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.storage.model.response.UploadUrlResponse;

public interface UploadView extends MvpView {
    void showUploadProgress();

    void hideUploadProgress();

    void showUploadResult(UploadUrlResponse uploadUrlResponse);
}

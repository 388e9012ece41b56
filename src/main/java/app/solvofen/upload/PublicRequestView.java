/*
 * Declares the public request screen's callbacks: upload cancel and reset, content, refresh, retry
 * and empty states, a status code, an uploaded attachment, and the request shown with its learning
 * result and a flag for whether a competency is required.
 */
package app.solvofen.upload;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseAttachment;
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;

public interface PublicRequestView extends MvpView {
    void onUploadCancel();

    void setDataManager(DataManager manager);

    void onUploadReset();

    void showContent();

    void onRefresh();

    void onRetry();

    void showEmpty();

    void showPublicRequest(PublicRequest publicRequest, LearningResult learningResult, boolean isCompentencyRequired);

    void showStatus(int status);

    void showUploadedFile(BaseAttachment attachment);
}

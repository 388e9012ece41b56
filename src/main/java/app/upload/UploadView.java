/*
 * MvpView contract for the answer upload screen; showLoading has an empty default, so implementers
 * override it only to show progress.
 */
package app.upload;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseUpload;

public interface UploadView extends MvpView {
    void showUploadResult(BaseUpload base);
    default void showLoading() {}
    void onFileDeleted();
    void setDataManager(DataManager dataManager);

}

/*
 * Declares the screen contract for an activity detail dashboard, extending MvpView. One call
 * delivers the activity, its checklist, onboard information and public request together, while the
 * other methods move the QR code from loading to shown and handle hiding content, errors and
 * retry.
 */
package app.activity.detail2;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseCheckList;
import com.talsazo.hrd.data.model.response.base.BaseQrCode;
import com.talsazo.hrd.data.model.response.success.activity.Activity;
import com.talsazo.hrd.data.model.response.success.onboard.Information;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;

public interface DashboardView extends MvpView {
    void showDashboardData(Activity activity, BaseCheckList baseCheckList, Information information, PublicRequest publicRequest);

    void setDataManager(DataManager dataManager);

    void showQrCodeLoading();

    void hideContent();

    void showError();

    void onRetry();

    void showQrCode(BaseQrCode baseQrCode);
}

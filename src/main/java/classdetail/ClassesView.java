package classdetail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseQrCode;
import com.talsazo.hrd.data.model.response.success.classes.Session;
import com.talsazo.hrd.data.model.response.success.live.Live;

/**
 * Screen contract for a class session (ClassesPresenter): its detail or live detail, its QR code,
 * and check-in and check-out with their popup or error text.
 */
public interface ClassesView extends MvpView {

    void refresh(DataManager dataManager);

    void showSubmitting();

    void hideSubmitting();

    void showLiveDetail(Live live);

    void showSessionDetail(Session session);

    void onClassesUpdated();

    void showQrCode(BaseQrCode qrCode);

    void showCheckInPopup(String popupText, String datetimeUpdate);

    void showCheckError(String detail);

    void onCheckInSuccess();

    void onCheckOutSuccess();
}

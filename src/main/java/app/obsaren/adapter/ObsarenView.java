package app.obsaren.adapter;

import android.graphics.Bitmap;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren;

/**
 * Screen contract for an e-certificate (Obsaren): the certificate with its decoded image, and
 * where to go from it.
 */
public interface ObsarenView extends MvpView {

    void showObsarenImage(Obsaren obsaren, Bitmap image);

    void openHome();

    void openCertificateList();

    void openCourseList();

    void openWithDataManager(DataManager dataManager);
}

/*
 * View contract for showing one Informative item and for receiving a DataManager.
 */
package app.page;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.home.Informative;

public interface PageView extends MvpView {

    void showInformative(Informative informative);

    void setDataManager(DataManager dataManager);

}

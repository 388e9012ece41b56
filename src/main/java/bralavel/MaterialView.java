package bralavel;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.material.Content;

/**
 * Screen contract for a web (BralaVel) material: its content with the session id read from the
 * response cookies, the empty state and the DataManager.
 */
public interface MaterialView extends MvpView {

    void showBralaVel(Content content, String sessionId);

    void showEmpty();

    void showDataManagerContent(DataManager dataManager);
}

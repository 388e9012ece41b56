package app.bralavel;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.material.Content;

/**
 * Screen contract for a web-link (BralaVel) material: its content with the session id read from
 * the response cookies, the empty state, and the details page with the DataManager.
 */
public interface BralaVelView extends MvpView {

    void showContent(Content content, String sessionId);

    void showEmptyState();

    void showDetailsPage(DataManager dataManager);
}

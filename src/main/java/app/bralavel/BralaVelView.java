package app.bralavel;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.material.Content;

/**
 * Screen contract for a web-link (BralaVel) material: its content with the session id read from
 * the response cookies, the details page with the DataManager, the empty-view loading state and
 * the title. The presenter's showEmptyState comes right after showDetailsPage while the screen
 * sets up, and sets the title.
 */
public interface BralaVelView extends MvpView {

    void showContent(Content content, String sessionId);

    void showDetailsPage(DataManager dataManager);

    void showEmptyLoading();

    void hideEmptyLoading();

    void updateTitle();

    default void showEmptyState() {
        updateTitle();
    }
}

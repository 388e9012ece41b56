package app.onboard;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren;
import com.talsazo.hrd.data.model.response.success.messenger.Messenger;
import com.talsazo.hrd.data.model.response.success.onboard.Onboard;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency;

import java.util.ArrayList;

/**
 * showOnboardData delivers the onboard data, certificate, criteria and competency list together.
 * Messenger data arrives on its own through showMessenger.
 */
public interface OnboardView extends MvpView {
    void showMessenger(Messenger messenger);

    void showOnboardData(Onboard onboard, Obsaren obsaren, Criteria criteria, ArrayList<NewCompetency> competencies);

    void setDataManager(DataManager dataManager);

    /** The toolbar, once setDataManager has run. */
    void initToolbar();

    /** Creates the progress dialog shown while the messenger room loads. */
    void onComplete();

    /** Shows the progress dialog. */
    void showError();

    void dismissProgress();
}

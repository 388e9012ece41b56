package locationlist;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Screen contract for a class's room list: header colours, toolbar, and the bottom bar for an
 * enrolled (check-in) or not yet enrolled (enroll) class.
 */
public interface LocationListView extends MvpView {

    void applyHeaderTheme(DataManager dataManager);

    void setupToolbar();

    void showBottomInfo();

    void showBottomAction();
}

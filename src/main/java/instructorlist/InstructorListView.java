package instructorlist;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Screen contract for a list screen that loads itself with the DataManager.
 */
public interface InstructorListView extends MvpView {

    void onFirstAction();

    void onSecondAction(DataManager dataManager);

    void loadInitialData();
}

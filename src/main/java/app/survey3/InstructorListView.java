package app.survey3;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Screen contract for a list of instructors the view loads itself with the DataManager.
 */
public interface InstructorListView extends MvpView {

    void hideContent();

    void showData(DataManager dataManager);
}

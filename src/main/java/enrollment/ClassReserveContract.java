package enrollment;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.error.EnrollSessionErrorResponse;
import com.talsazo.hrd.data.model.response.success.classes.Curriculum;
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse;

import java.util.List;

/**
 * Screen contract for reserving sessions of a class: the sessions to pick from (with the minimum
 * to pick), the schedule-conflict check, and the reservation's outcome.
 */
public interface ClassReserveContract extends MvpView {

    void showReserveSuccess();

    void hideProgress();

    void showEnrollSessionError(EnrollSessionErrorResponse errorBody);

    void showSessionList(List<Curriculum.DateList> sessionList, Integer minimumSessionEnrollment);

    void showNoConflict();

    void showConflicts(ContentConflictResponse conflicts);

    void showReserveProgress();

    void showListLoading();

    void hideListLoading();

    void showEmptyList();

    void attachDataManager(DataManager dataManager);
}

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

    // The screen's steps (EnrollSessionActivity); the presenter's calls below map onto them.
    void showEmpty();

    void hideEmpty();

    void onError(Throwable error);

    void onErrorAlert(int alerts);

    void onEnrollSuccess();

    void showEnrollError(EnrollSessionErrorResponse errorResponse);

    void bindDataManager(DataManager dataManager);

    void bindListeners();

    void setupToolbar();

    void updateButtonTexts();

    void createProgressDialog();

    void showProgress();

    void hideProgress();

    void onScheduleConflict(ContentConflictResponse contentConflictResponse);

    void onSessionsLoaded(List<Curriculum.DateList> sessionList, int leastCount);

    void showConfirmDialog();

    @Override
    default void showLoading() { showEmpty(); }

    @Override
    default void hideLoading() { hideEmpty(); }

    @Override
    default void showError(Throwable throwable) { onError(throwable); }

    @Override
    default void showProgress(int progress) { onErrorAlert(progress); }

    default void showReserveSuccess() { onEnrollSuccess(); }

    default void showEnrollSessionError(EnrollSessionErrorResponse errorBody) { showEnrollError(errorBody); }

    default void showSessionList(List<Curriculum.DateList> sessionList, Integer minimumSessionEnrollment) {
        onSessionsLoaded(sessionList, minimumSessionEnrollment == null ? 0 : minimumSessionEnrollment);
    }

    default void showNoConflict() { showConfirmDialog(); }

    default void showConflicts(ContentConflictResponse conflicts) { onScheduleConflict(conflicts); }

    default void showReserveProgress() { showProgress(); }

    default void showListLoading() { showEmpty(); }

    default void hideListLoading() { hideEmpty(); }

    /** The screen has no empty-list state of its own. */
    default void showEmptyList() {}

    /** Set-up that needs the data manager: progress dialog, colours, toolbar title, button texts. */
    default void attachDataManager(DataManager dataManager) {
        createProgressDialog();
        bindDataManager(dataManager);
        setupToolbar();
        updateButtonTexts();
    }
}

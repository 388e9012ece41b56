package app.live;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.live.Live;
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse;
import com.talsazo.hrd.util.EnrollAction;

import java.util.List;

/**
 * Screen contract for a live session: its detail with the enrol action and competencies, the
 * schedule-conflict check, and enrolment.
 */
public interface LiveMvpView extends MvpView {

    void onNoConflict();

    void error(ContentConflictResponse contentConflictResponse);

    void showLiveDetail(Live live, EnrollAction enrollAction, List<?> competencies);

    void onEnrollSuccess();

    void setupDataManager(DataManager dataManager);
}

package app.activity.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.activity.Activity;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency;

import java.util.ArrayList;

/**
 * Screen contract for an activity's detail. After loading, the presenter sends the user to the
 * activity itself, to its enrolment, or to the form it asks for first, by the enrolment status.
 */
public interface ActivityDetailView extends MvpView {

    void close();

    void bindDataManager(DataManager dataManager);

    void navigateToActivity(Activity activity, Criteria criteria, ArrayList<NewCompetency> competency,
                            EquivalentResponse equivalent);

    void navigateToEnroll(Activity activity, Criteria criteria, ArrayList<NewCompetency> competency);

    void openForm(int activityId, int formId);
}

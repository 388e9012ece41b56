package activity;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseCheckList;
import com.talsazo.hrd.data.model.response.success.activity.Activity;
import com.talsazo.hrd.data.model.response.success.onboard.Information;

/**
 * Screen contract for an activity's detail: the activity with its checklist and information,
 * the DataManager, and going back.
 */
public interface ActivityListView extends MvpView {

    void setDataManager(DataManager dataManager);

    void showActivityDetail(Activity activity, BaseCheckList checkList, Information information);

    void onGoBack();
}

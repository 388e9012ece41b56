package app.classdetail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.classes.Classes;
import com.talsazo.hrd.data.model.response.success.classes.Curriculum;
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen contract for a class detail: it gets the class with its sessions, schedule and related
 * content, the DataManager, and the bottom bar once the detail is shown.
 */
public interface ClassDetailView extends MvpView {

    void showClassDetail(Classes classes, List<Curriculum.DateList> sessionList, ScheduleList schedule,
                         boolean fromSchedule, ArrayList<Object> extraItems);

    /** Shows the bottom bar (enrol button) for the class on screen. */
    void retry();

    void openWithDataManager(DataManager dataManager);
}

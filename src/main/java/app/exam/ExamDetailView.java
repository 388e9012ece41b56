/*
 * MVP view contract for an exam detail screen: it accepts a DataManager, renders an Exam and can
 * show an enroll bottom bar.
 */
package app.exam;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.exam.Exam;

public abstract interface ExamDetailView
        extends MvpView
{
    public abstract void setDataManager(DataManager dataManager);

    public abstract void showExam(Exam exam);

    public abstract void showEnrollBottomBar();
}

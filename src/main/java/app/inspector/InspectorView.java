/*
 * MvpView contract for the instructor list screen: implementers display a list of Instructor or an
 * empty state and accept a DataManager.
 */
package app.inspector;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.instructor.Instructor;

import java.util.List;

public interface InspectorView extends MvpView {
    void setDataManager(DataManager dataManager);
    void showInstructors(List<Instructor> instructors);
    void showEmptyState();

}

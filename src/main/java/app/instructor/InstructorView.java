package app.instructor;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile;

import java.util.List;

/**
 * Screen contract for an instructor's page: the profile with its content types (tabs).
 */
public interface InstructorView extends MvpView {

    void setDataManager(DataManager dataManager);

    void showContentTypes(InstructorProfile instructorProfile, List<BaseContentType> contentTypes);

    void refreshContent();
}

/*
 * Declares the calls a presenter makes on an instructor profile screen: showing the loaded
 * profile, plus three actions, the third of which receives the DataManager.
 */
package instructor;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile;

/**
 * Screen contract for an instructor's profile.
 */
public interface InstructorProfileView extends MvpView {

    void showProfile(InstructorProfile instructorProfile);

    void onFirstAction();

    void onSecondAction();

    void onThirdAction(DataManager dataManager);
}

package survey2;

import android.widget.Button;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.survey.SurveySection;

import java.util.List;

/**
 * Screen contract for answering a survey: its sections, its states, submitting, and the submit
 * button.
 */
public interface SurveyFormView extends MvpView {

    void showSurveyData(DataManager dataManager);

    void showContent();

    void showLoadingView();

    void hideLoadingView();

    void showRetry();

    void showEmptyState();

    void showSubmitted();

    void showSurveySections(List<SurveySection> sections);

    void disableButton(Button button);

    void enableButton(Button button);
}

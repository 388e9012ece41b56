package app.form;

import android.widget.Button;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.form.FormList;

/**
 * Screen contract for a multi-section form: one section at a time (with its step), submitting,
 * the end of the form, and the state of the form and its buttons.
 */
public interface FormView extends MvpView {

    void showForm(FormList form, int step);

    void showSubmitProgress();

    void hideSubmitProgress();

    /** The submitted section was the last one. */
    void showNoNext();

    void showFormLoading();

    void hideFormLoading();

    void showEmptyState();

    void showRetry();

    void showContent();

    void enableButton(Button button);

    void disableButton(Button button);

    void showFormError();

    void showDataManagerState(DataManager dataManager);
}

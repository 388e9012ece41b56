/*
 * Screen contract for a form list with submission, extending MvpView. It receives the FormList,
 * switches between empty, retry, submitting, success, failure and completed states, manages a
 * confirm dialog, and takes primary and secondary Buttons to bind.
 */
package app.garlazo;

import android.widget.Button;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.form.FormList;

public interface GarlaZoView extends MvpView {
    void showForms(FormList formList);

    void bindPrimaryButton(Button button);

    void showEmptyState();

    void hideEmptyState();

    void showSubmitSuccess();

    void showSubmitFailure();

    void setDataManager(DataManager dataManager);

    void showRetry();

    void showCourseCompleted();

    void showSubmitting();

    void clearError();

    void setNavigationButtonTexts();

    void refresh();

    void showConfirmDialog();

    void dismissDialog();

    void bindSecondaryButton(Button button);
}

/*
 * Declares what an exam-testing presenter can ask the screen to do: loading, error and empty
 * states, section and question navigation, the timer, the previous, next and submit buttons, and
 * the result page. Many methods have empty default bodies, so an implementation only has to
 * override the ones it uses. TestingViewDefaults lets a caller leave out callSubmit's loadMode by
 * flagging it in a bit mask.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot;
import com.talsazo.hrd.data.model.response.success.exam.Section;

import java.util.ArrayList;
import java.util.HashMap;

public interface TestingView extends MvpView {
    void showSubmitDialog();

    void showResultPage();

    void showExamStart();

    void applyTheme(DataManager dataManager);

    void onExamSlotLoaded(ExamSlot slot, String unitNumber);

    void showSectionList();

    void showSectionDetail(Section section);

    /**
     * The empty default means a screen without a question list can ignore this call.
     */
    default void showQuestionList() {}

    void showQuestion();

    default void showPrevQuestion() {}

    /**
     * When a call goes through TestingViewDefaults.setCallSubmit with bit 2 set in the mask,
     * loadMode arrives here as 0.
     */
    void callSubmit(int number,int loadMode);

    void showTimer();

    void hideTimer();

    void showLoadingView();

    void showError();

    default void dismissDialog() {}

    default void onBack() {}

    default void showEmpty() {}

    default void showNoNetwork() {}

    void finishWithResult();

    default void showRetry() {}

    default void showTip() {}

    default void updateProgress() {}

    default void showCountdown() {}

    void onSectionSkipLoaded(int allComplete, int allQuestionNumber, HashMap<String, ArrayList<String>> scoreResult);

    void showProgress();

    void hideProgress();

    default void clearData() {}

    default void showAnswers() {}

    default void refreshList() {}

    default void showHint() {}

    default void showConfirm() {}

    default void showToast() {}

    default void hideLoading() {}

    void showAlertError(int code);

    void setupText();

    void setupBottomHint();

    void setupDialogs();

    void setupToolbar();

    void setupNavigation();

    void setupProgressDialog();

    void setupSectionList();

    void updateQuestionPosition();

    void updateHintVisibility();

    void collapseHint();

    void showExamName();

    void showContentView();

    void onContinueExam();

    void showBottomLoading();

    void hideBottomLoading();

    void showPreviousButton();

    void hidePreviousButton();

    void showNextButton();

    void hideNextButton();

    void showPreviousSectionButton();

    void hidePreviousSectionButton();

    void hideNextSectionButton();

    void showSubmitButton();

    void hideSubmitButton();

    /**
     * Fills in an omitted setCallSubmit argument from the bit mask before calling the view.
     */
    final class TestingViewDefaults {
        /**
         * A non-null marker always throws UnsupportedOperationException before anything else runs.
         * Bit 2 of the mask means loadMode was left out and replaces it with 0. For example, mask
         * 2 with loadMode 7 calls callSubmit(number, 0), while mask 0 passes the 7 through. Bit 1
         * is not read, so number is always passed as given.
         */
        public static void setCallSubmit(TestingView testingView, int number, int loadMode, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCallSubmit");
            }
            if ((mask & 2) != 0) {
                loadMode = 0;
            }
            testingView.callSubmit(number, loadMode);
        }
    }
}

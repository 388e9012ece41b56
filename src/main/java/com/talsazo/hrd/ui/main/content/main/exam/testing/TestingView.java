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

    void setDataManager(DataManager dataManager);

    void showSlotInfo(ExamSlot slot, String unitNumber);

    void showSectionList();

    void showSectionDetail(Section section);

    void showQuestionList();

    void showNextQuestion();

    void showPrevQuestion();

    void setCallSubmit(int number,int loadMode);

    void showTimer();

    void resetTimer();

    void showContent();

    void showError();

    void dismissDialog();

    void onBack();

    void showEmpty();

    void showNoNetwork();

    void finishExam();

    void showRetry();

    void showTip();

    void updateProgress();

    void showCountdown();

    void showScores(int allComplete, int allQuestionNumber, HashMap<String, ArrayList<String>> scoreResult);

    void showProgress();

    void hideProgress();

    void clearData();

    void showAnswers();

    void refreshList();

    void showHint();

    void showConfirm();

    void showToast();

    void hideLoading();

    /**
     * Fills in an omitted setCallSubmit argument from the bit mask i before calling the view.
     */
    final class TestingViewDefaults {
        public static void setCallSubmit(TestingView testingView, int number, int loadMode, int i, Object o) {
            // A non-null trailing object throws before any argument is looked at.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCallSubmit");
            }
            // Bit 2 marks loadMode as omitted. Mask 2 gives loadMode 0, and mask 0 keeps the
            // caller's value. The number argument is always passed through unchanged.
            if ((i & 2) != 0) {
                loadMode = 0;
            }
            testingView.setCallSubmit(number, loadMode);
        }
    }
}

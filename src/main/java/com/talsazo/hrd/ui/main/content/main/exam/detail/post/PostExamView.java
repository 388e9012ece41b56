/*
 * Contract for the post-exam screen, through which its presenter toggles submission, renders the
 * exam, the pass-score status and the start data, and opens the result page.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.post;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.exam.Exam;
import com.talsazo.hrd.data.model.response.success.exam.ExamStart;
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus;

public interface PostExamView extends MvpView {

    void setDataManager(DataManager dataManager);

    void setSubmitEnabled(boolean isSelected);

    void showExam(Exam exam);

    /**
     * Passes the attempt count and an exceeded flag in the same call as the pass-score status.
     */
    void showPassScoreStatus(PassScoreStatus passScoreStatus, int attempt, boolean attemptExceeded);

    void showExamStart(ExamStart examStart, boolean isEnabled);

    void showResultPage();

    void loadContent();
}

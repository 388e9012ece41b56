/*
 * Contract for the pre-exam screen, letting its presenter supply a DataManager, toggle the start
 * control, render the exam and its start data, show a timer and set up the bottom bar.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.pre;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.exam.Exam;
import com.talsazo.hrd.data.model.response.success.exam.ExamStart;

public interface PreExamView extends MvpView {

    void setDataManager(DataManager dataManager);

    void setStartEnabled(boolean isSelected);

    void showExam(Exam exam);

    void showTimer();

    void showPreExamStart(ExamStart preExamStart, boolean isEnabled);

    void setupBottomBar();
}

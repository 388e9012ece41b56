/*
 * Contract for the exam detail activity, covering setup (DataManager, toolbar, progress dialog),
 * messages, several ways to render exam data, submission outcomes and loading triggers.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse;
import com.talsazo.hrd.data.model.response.success.exam.Exam;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency;

import java.util.ArrayList;

public interface ExamDetailView extends MvpView {

    void setDataManager(DataManager dataManager);

    void setupToolbar();

    void initProgressDialog();

    void showMessage(String message);

    /**
     * The three show methods differ only in payload: showExamDetail also carries an
     * EquivalentResponse, while showExamInfo and showExamDetailWithoutEquivalent leave it out.
     */
    void showExamInfo(Exam exam, Criteria criteria, ArrayList<NewCompetency> competencyList);

    void showExamDetail(Exam exam, Criteria criteria, ArrayList<NewCompetency> competencyList,
                        EquivalentResponse equivalentResponse);

    void showExamDetailWithoutEquivalent(Exam exam, Criteria criteria, ArrayList<NewCompetency> competencyList);

    /**
     * Paired callbacks for the two outcomes of an exam submission.
     */
    void onExamSubmitted();

    void onExamFailed();

    void loadInitialData();

    void loadContent();

    void checkIdentificationAndLoad();
}

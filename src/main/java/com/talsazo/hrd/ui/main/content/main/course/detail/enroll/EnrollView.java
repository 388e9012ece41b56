/*
 * Contract for the course enrollment screen, letting its presenter pass in a DataManager, render
 * the enrollment details and set up the bottom bar.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;
import com.talsazo.hrd.data.model.response.success.survey.SurveyList;

import java.util.ArrayList;

public interface EnrollView extends MvpView {

    void setDataManager(DataManager dataManager);

    /**
     * Delivers every piece of the enrollment screen in one call: the course, its Obsaren, the
     * survey list, the public request and an untyped competency list.
     */
    void showEnrollDetail(Course course,
                          Obsaren obsaren,
                          SurveyList surveyList,
                          PublicRequest publicRequest,
                          ArrayList<Object> competencyList);
    void setupBottomBar();
}

/*
 * The contract a class enrolment screen implements. Besides taking the DataManager and setting up
 * its bottom bar, it receives all enrolment data in one showEnrollData call: the class, its dates,
 * schedule list, a survey list, a public request, a flag for showing a QR code and related
 * content. Changing what the form shows therefore means changing that one signature and every
 * implementer.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.classes.Classes;
import com.talsazo.hrd.data.model.response.success.classes.Curriculum;
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList;
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;
import com.talsazo.hrd.data.model.response.success.survey.SurveyList;

import java.util.ArrayList;
import java.util.List;

public interface ClassesEnrollView extends MvpView {

    void attachDataManager(DataManager dataManager);

    void setupBottomBar();

    /**
     * Everything for the enroll form arrives in one call; relatedContent elements are untyped, so
     * users of them must cast.
     */
    void showEnrollData(Classes classes, List<Curriculum.DateList> dateList, ScheduleList scheduleList, Obsaren obsaren, SurveyList surveyList, PublicRequest publicRequest, boolean displayQrCode, ArrayList<Object> relatedContent);
}

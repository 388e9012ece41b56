/*
 * Callbacks that a learning-path enrolment screen implements so its presenter can drive it:
 * loading, refresh and empty states, list responses tagged with a position, location pickers,
 * surveys, certificates with an image, request submission and path details.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content;

import android.graphics.Bitmap;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren;
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath;
import com.talsazo.hrd.data.model.response.success.material.Material;
import com.talsazo.hrd.data.model.response.success.material.SchedulePath;
import com.talsazo.hrd.data.model.response.success.publicrequest.Location;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;
import com.talsazo.hrd.data.model.response.success.survey.SurveyList;

import java.util.ArrayList;

public interface EnrollContentView extends MvpView {
    void showList(BaseResponseList response, int position);

    void attachData(DataManager dataManager);

    void hideLoading();

    void showLoading();

    void hideRefreshing();

    void onRequestSuccess();

    void setupProgressDialog();

    void showEmpty();

    /**
     * Province and city lists arrive in one call together with three ids, so both pickers can be
     * filled at once.
     */
    void showLocations(int provId, int mainProvId, int cityId, ArrayList<Location> provinces, ArrayList<Location> cities);

    void showSurvey(SurveyList detail);

    void showCertificate(Obsaren data, Bitmap image);

    void submitRequest(PublicRequest detail);

    void showPathDetail(LearningPath detail);

    /**
     * One call carries a path together with its materials, its schedule entries and a position.
     */
    void showPath(LearningPath path, ArrayList<Material> materials, ArrayList<SchedulePath> schedulePaths, int position);
}

/*
 * Declares the callbacks an approval result view adds to MvpView. They show a request list with a
 * mode, a request detail and location choices, control progress and loading indicators, and
 * trigger initial, approval and detail reloads.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.publicrequest.Location;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;

import java.util.ArrayList;

public interface ApprovalResultView extends MvpView {

    /**
     * The int mode comes with the list, and this interface leaves its meaning to the
     * implementation.
     */
    void showList(BaseResponseList data, int mode);

    void setDataManager(DataManager dataManager);

    void showDetail(PublicRequest data);

    void showLocations(int placeId, int venueId, int rabId, ArrayList<Location> places, ArrayList<Location> venues);

    void hideProgress();

    void showProgress();

    void initProgressDialog();

    void initToolbar();

    void showLoading();

    void loadInitialData();

    void showStatistic();

    void requestApprovalData();

    void reloadRequestDetail();

}

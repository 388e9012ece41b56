/*
 * Declares what an inquiry list view adds to MvpView: showing a request list, content types and
 * location choices, and switching between progress, loading, empty and error states. showEmpty and
 * hideEmpty are separate calls, so whatever shows the empty state must also say when to hide it.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.publicrequest.Location;

import java.util.ArrayList;

public interface InquiryView extends MvpView {

    void showList(BaseResponseList data);

    void showContentTypes(ArrayList<BaseContentType> contentTypes);

    void showLocations(int placeId, int venueId, int rabId, ArrayList<Location> places, ArrayList<Location> venues);

    void initProgressDialog();

    void showProgress();

    void showEmpty();

    void hideEmpty();

    void showLoading();

    void showError();

}

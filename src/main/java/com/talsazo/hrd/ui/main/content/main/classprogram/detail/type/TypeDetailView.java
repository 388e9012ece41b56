/*
 * Contract for a type detail screen: its presenter supplies a DataManager and later delivers the
 * loaded list response to showTypes.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram.detail.type;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface TypeDetailView extends MvpView {

    void setDataManager(DataManager dataManager);

    void showTypes(BaseResponseList response);
}

/*
 * Contract a class-program screen implements so that its presenter can hand it a DataManager, open
 * a progress dialog and render a list response.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface ClassProgramView extends MvpView {

    void setDataManager(DataManager dataManager);

    void createProgressDialog();

    void showClassPrograms(BaseResponseList response);
}

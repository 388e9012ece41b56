/*
 * Declares the callbacks an enroll list view adds to MvpView: showing a BaseUpload, showing an
 * empty state and receiving a DataManager.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseUpload;

public interface EnrollListView extends MvpView {

    void showUpload(BaseUpload upload);

    void showEmpty();

    void setDataManager(DataManager dataManager);

}

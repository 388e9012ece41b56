/*
 * MVP view contract through which the provider summary screen receives a BaseResponseList to
 * display.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface ContentProviderSummaryView extends MvpView {
    void showSummary(BaseResponseList baseResponseList);
}

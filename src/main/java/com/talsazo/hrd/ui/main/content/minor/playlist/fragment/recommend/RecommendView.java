/*
 * Callbacks for a recommendation list: show recommendations, mark a selected position, or show
 * that all are approved.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface RecommendView extends MvpView {
    void showAllApproved();

    void showRecommendations(BaseResponseList value);

    void showSelectedIndex(int position);
}

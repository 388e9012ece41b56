/*
 * Single callback a learner-result screen implements to display results from a raw response list.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface LearnerResultView extends MvpView {
    void showResults(BaseResponseList value);
}

/*
 * Declares the error, progress, progress dialog and bottom sheet setup callbacks a discussion view
 * adds to MvpView.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion;

import com.talsazo.hrd.base.mvp.MvpView;

public interface DiscussionView extends MvpView {

    void showError();

    void showProgress();

    void initProgressDialog();

    void initBottomSheetDialog();

}

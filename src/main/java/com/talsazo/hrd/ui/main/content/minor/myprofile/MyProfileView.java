/*
 * Callbacks a profile screen implements for loading state, error detail text and dismissal.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile;

import com.talsazo.hrd.base.mvp.MvpView;

public interface MyProfileView extends MvpView {
    void hideProfileLoading();

    void showProfileLoading();

    void onProfileDismissed();

    void showErrorDetail(String detail);
}

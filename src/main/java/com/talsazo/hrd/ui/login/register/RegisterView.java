/*
 * Callbacks that a registration screen implements. The view receives a DataManager, toggles
 * loading, shows the form, the terms dialog, email errors and a success message, clears the form
 * and moves to OTP. It also receives the registration result with its consent status, the profile,
 * and social sign-in errors.
 */
package com.talsazo.hrd.ui.login.register;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.account.Profile;
import com.talsazo.hrd.data.model.response.success.register.Register;

import consent.ConsentDetail;
import consent.ConsentStatus;

public interface RegisterView extends MvpView {

    void showEmailError(String validationMessage);

    void showRegisterLoading();

    void showTermsDialog();

    void hideRegisterLoading();

    void onRegisterSuccess(Register data, ConsentStatus consentStatus);

    void showProfile(Profile data);

    void clearForm();

    void attachDataManager(DataManager dataManager);

    void showRegisterForm();

    void navigateToOtp();

    void showSuccessMessage();

    void showSocialError(ConsentDetail userInfo, String provider);


}

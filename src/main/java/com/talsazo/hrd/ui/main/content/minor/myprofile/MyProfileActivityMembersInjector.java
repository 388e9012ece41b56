/*
 * Static setters that write a presenter and an adapter straight into the profile activity's
 * fields, which therefore cannot be private; injectHelper is the one that sets the adapter.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile;

public final class MyProfileActivityMembersInjector {
    public static void injectPresenter(MyProfileActivity myProfileActivity, MyProfilePresenter myProfilePresenter) {
        myProfileActivity.presenter = myProfilePresenter;
    }

    public static void injectHelper(MyProfileActivity myProfileActivity, MyProfileAdapter myProfileAdapter) {
        myProfileActivity.adapter = myProfileAdapter;
    }
}

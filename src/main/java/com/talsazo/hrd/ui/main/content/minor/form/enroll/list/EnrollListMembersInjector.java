/*
 * Assigns a GarlaZoListPresenter and a GarlaZoFormAdapter directly into a GarlaZoFragment's
 * fields. The class name says enroll list, but the target is the GarlaZo fragment.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll.list;

public final class EnrollListMembersInjector {

    public static void injectPresenter(GarlaZoFragment garlaZoFragment, GarlaZoListPresenter presenter) {
        garlaZoFragment.presenter = presenter;
    }


    public static void injectAdapter(GarlaZoFragment garlaZoFragment, GarlaZoFormAdapter adapter) {
        garlaZoFragment.adapter = adapter;
    }

}

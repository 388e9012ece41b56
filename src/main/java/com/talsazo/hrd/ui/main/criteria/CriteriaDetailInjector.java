/*
 * Fills a CriteriaDetailActivity's adapter and presenter fields from outside; each static method
 * sets exactly one field and returns nothing.
 */
package com.talsazo.hrd.ui.main.criteria;

public final class CriteriaDetailInjector {
    public static void injectDetailAdapter(CriteriaDetailActivity activity, CriteriaAdapter adapter) {
        activity.adapter = adapter;
    }

    public static void injectDetailPresenter(CriteriaDetailActivity activity, CriteriaDetailPresenter presenter) {
        activity.presenter = presenter;
    }
}

/*
 * Fills a NewsUpdateListActivity's adapter and presenter fields from outside; each static method
 * sets one field.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

public final class NewsUpdateListInjector {
    public static void injectAdapter(NewsUpdateListActivity activity, NewsUpdateListAdapter adapter) {
        activity.adapter = adapter;
    }

    public static void injectPresenter(NewsUpdateListActivity activity, NewsUpdateListPresenter presenter) {
        activity.presenter = presenter;
    }
}

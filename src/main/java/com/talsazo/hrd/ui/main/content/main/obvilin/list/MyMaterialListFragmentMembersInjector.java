/*
 * Static setters that fill a MyMaterialListFragment's three injected fields: adapter with an
 * ObviLinAdapter, coverAdapter with an ObviLinCoverAdapter, and presenter with an
 * ObviLinListPresenter; each call replaces the field's earlier value.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list;

public final class MyMaterialListFragmentMembersInjector {
    public static void injectPresenter(MyMaterialListFragment instance, ObviLinAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectAdapter(MyMaterialListFragment instance, ObviLinCoverAdapter coverAdapter) {
        instance.coverAdapter = coverAdapter;
    }

    public static void injectView(MyMaterialListFragment instance, ObviLinListPresenter presenter) {
        instance.presenter = presenter;
    }
}

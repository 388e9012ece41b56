/*
 * Static setters that assign an ObviLinListAdapter and an ObviLinListPresenter2 to an
 * ObviLinListFragment's adapter and presenter fields.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list;

public final class MaterialListMembersInjector {
    public static void injectPresenter(ObviLinListFragment instance, ObviLinListAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectView(ObviLinListFragment instance, ObviLinListPresenter2 presenter) {
        instance.presenter = presenter;
    }
}

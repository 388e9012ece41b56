/*
 * Static setters that assign an ObviLinCoverAdapter and an ObviLinPresenter to a
 * ChooseMaterialTypeActivity's adapter and presenter fields.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list;

public final class ChooseMaterialTypeMembersInjector {
    public static void injectPresenter(ChooseMaterialTypeActivity instance, ObviLinCoverAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectView(ChooseMaterialTypeActivity instance, ObviLinPresenter presenter) {
        instance.presenter = presenter;
    }
}

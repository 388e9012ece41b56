package com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter;

/**
 * Writes MitaTiaActivity fields directly, so those fields must not be private.
 */
public final class MitaTiaInjector {
    public static void injectPresenter(MitaTiaActivity target, MitaTiaView view){
        target.presenter = view;
    }

    public static  void injectViewModel(MitaTiaActivity target, MitaTiaViewModel viewModel){
        target.viewModel = viewModel;
    }
}

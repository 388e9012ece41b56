/*
 * Static setters that store an ExternalVideoView in a MaterialExternalVideoActivity's presenter
 * field and a MaterialExternalVideoViewModel in its viewModel field.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter;

public final class MaterialExternalVideoMembersInjector {
    public static void injectView(MaterialExternalVideoActivity instance, ExternalVideoView presenter) {
        instance.presenter = presenter;
    }

    public static void injectPresenter(MaterialExternalVideoActivity instance, MaterialExternalVideoViewModel view) {
        instance.viewModel = view;
    }
}

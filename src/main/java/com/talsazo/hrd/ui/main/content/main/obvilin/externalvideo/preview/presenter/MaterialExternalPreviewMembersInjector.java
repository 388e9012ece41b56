/*
 * Static setters that put an ExternalPreviewView into a MaterialExternalPreviewActivity's
 * presenter field and an ExternalPreviewViewModel into its viewModel field.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter;

public final class MaterialExternalPreviewMembersInjector {
    public static void injectPresenter(MaterialExternalPreviewActivity instance, ExternalPreviewView presenter) {
        instance.presenter = presenter;
    }

    public static void injectView(MaterialExternalPreviewActivity instance, ExternalPreviewViewModel view) {
        instance.viewModel = view;
    }
}

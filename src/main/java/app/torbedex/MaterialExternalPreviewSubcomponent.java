/*
 * Dagger-Android injector for MaterialExternalPreviewActivity; its nested Builder is the factory
 * type that creates this injector for an activity instance.
 */
package app.torbedex;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity;

import dagger.android.AndroidInjector;

public interface MaterialExternalPreviewSubcomponent
        extends AndroidInjector<MaterialExternalPreviewActivity> {

    interface Builder extends AndroidInjector.Factory<MaterialExternalPreviewActivity> {
    }
}

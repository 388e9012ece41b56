/*
 * Dagger Android injector for MaterialExternalVideoActivity, with a nested factory interface that
 * creates the injector for a given activity instance.
 */
package app.externalvideo.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity;

public interface MaterialVideoSubcomponent
    extends dagger.android.AndroidInjector<MaterialExternalVideoActivity> {

  interface MaterialVideoSubcomponentBuilder
      extends dagger.android.AndroidInjector.Factory<MaterialExternalVideoActivity> {}
}

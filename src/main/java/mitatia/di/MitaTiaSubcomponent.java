package mitatia.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent injecting MitaTiaActivity; Builder is the factory dagger.android uses to create it.
 */
public interface MitaTiaSubcomponent extends AndroidInjector<MitaTiaActivity> {
  interface Builder extends AndroidInjector.Factory<MitaTiaActivity> {}
}

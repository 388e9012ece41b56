package material.preview.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent injecting TorbeDexDocumentActivity; Builder is the factory dagger.android uses to create it.
 */
public interface PreviewDocumentSubcomponent extends AndroidInjector<TorbeDexDocumentActivity> {
  interface Builder extends AndroidInjector.Factory<TorbeDexDocumentActivity> {}
}

package app.di.upload;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent injecting AlteVioUploadActivity; Builder is the factory dagger.android
 * uses to create it.
 */
public interface AlteVioUploadInjector extends AndroidInjector<AlteVioUploadActivity> {
    interface Builder extends AndroidInjector.Factory<AlteVioUploadActivity> {}
}

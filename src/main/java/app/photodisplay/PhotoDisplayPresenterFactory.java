/*
 * Dagger Factory that builds PhotoDisplayPresenter instances. get() takes a fresh DataManager from
 * the stored Provider and hands it to newInstance, which calls the presenter's constructor.
 * Nothing is cached, so each get() yields a new presenter.
 */
package app.photodisplay;

import com.talsazo.hrd.data.DataManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PhotoDisplayPresenterFactory implements Factory<PhotoDisplayPresenter>
{
    private final Provider<DataManager> dataManagerProvider;

    public PhotoDisplayPresenterFactory(Provider<DataManager> dataManagerProvider)
    {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static PhotoDisplayPresenterFactory create(Provider<DataManager> dataManagerProvider)
    {
        return new PhotoDisplayPresenterFactory(dataManagerProvider);
    }

    public static PhotoDisplayPresenter newInstance(DataManager dataManager)
    {
        return new PhotoDisplayPresenter(dataManager);
    }

    @Override
    public PhotoDisplayPresenter get()
    {
        return newInstance(this.dataManagerProvider.get());
    }
}

package app.photodisplay;

import com.talsazo.hrd.data.DataManager;

import wk.a_2;

/**
 * Builds PhotoDisplayPresenter instances; it holds only the DataManager provider.
 */
public final class PhotoDisplayPresenterFactory implements nj.c_2<PhotoDisplayPresenter>
{
    private final a_2<DataManager> dataManagerProvider;

    public PhotoDisplayPresenterFactory(a_2<DataManager> paramProvider)
    {
        this.dataManagerProvider = paramProvider;
    }

    public static PhotoDisplayPresenterFactory create(a_2<DataManager> paramProvider)
    {
        return new PhotoDisplayPresenterFactory(paramProvider);
    }

    public static PhotoDisplayPresenter newInstance(DataManager paramDataManager)
    {
        return new PhotoDisplayPresenter(paramDataManager);
    }

    @Override
    public PhotoDisplayPresenter get()
    {
        // Every call constructs a new presenter with a DataManager fetched at call time.
        return newInstance(this.dataManagerProvider.get());
    }
}

package app.learningpath3;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

public final class MaterialPresenterFactory implements c_2<MaterialPresenter>
{
    private final wk.a_2<DataManager> dataManagerProvider;

    public MaterialPresenterFactory(wk.a_2<DataManager> paramProvider)
    {
        this.dataManagerProvider = paramProvider;
    }

    public static MaterialPresenterFactory create(wk.a_2<DataManager> paramProvider)
    {
        return new MaterialPresenterFactory(paramProvider);
    }

    public static MaterialPresenter newInstance(DataManager paramDataManager)
    {
        return new MaterialPresenter(paramDataManager);
    }

    @Override
    public MaterialPresenter get()
    {
        // Returns a new MaterialPresenter every call, built from the DataManager the provider
        // currently supplies.
        return newInstance(this.dataManagerProvider.get());
    }
}

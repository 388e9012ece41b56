/*
 * MVP view contract for a photo screen: it accepts a DataManager and shows a photo.
 */
package app.photodisplay;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

public abstract interface PhotoDisplayView
        extends MvpView
{
    public abstract void setDataManager(DataManager dataManager);

    public abstract void showPhoto();
}

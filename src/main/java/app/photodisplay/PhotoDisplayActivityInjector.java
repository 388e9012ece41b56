/*
 * Puts a PhotoDisplayPresenter into a PhotoDisplayActivity's presenter field, with no null checks.
 */
package app.photodisplay;

import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity;

public final class PhotoDisplayActivityInjector
{
    public static void injectPresenter(PhotoDisplayActivity instance, PhotoDisplayPresenter presenter)
    {
        instance.presenter = presenter;
    }
}

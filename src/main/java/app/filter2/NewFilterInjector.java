/*
 * Sets the adapter and presenter fields of a NewFilterActivity; each method writes one separate
 * field, so they can run in either order.
 */
package app.filter2;

import com.talsazo.hrd.ui.main.filter.NewFilterActivity;

public final class NewFilterInjector {
    public static void injectNavigator(NewFilterActivity instance, FilterAdapter2 navigator) {
        instance.adapter = navigator;
    }

    public static void injectPresenter(NewFilterActivity instance, FilterActionPresenter presenter) {
        instance.presenter = presenter;
    }
}

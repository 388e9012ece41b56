/*
 * Sets the adapter and presenter fields of a FilterActivity; each method writes one separate
 * field, so they can run in either order.
 */
package app.filter2;

import com.talsazo.hrd.ui.main.filter.FilterActivity;

public final class FilterInjector {
    public static void injectNavigator(FilterActivity instance, FilterAdapter navigator) {
        instance.adapter = navigator;
    }

    public static void injectPresenter(FilterActivity instance, FilterListPresenter presenter) {
        instance.presenter = presenter;
    }
}

/*
 * Assigns a language activity's presenter and adapter fields from outside through two static
 * methods, leaving construction of both objects to the caller.
 */
package app.language;

import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language.LanguageActivity;

public final class LanguageInjector {
    public static void injectPresenter(LanguageActivity activity, LanguageUpdatePresenter presenter) {
        activity.presenter = presenter;
    }
    public static void injectAuxPresenter(LanguageActivity activity, LanguageAdapter adapter) {
        activity.adapter = adapter;
    }
}

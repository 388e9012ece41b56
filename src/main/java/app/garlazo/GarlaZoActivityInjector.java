package app.garlazo;

import com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity;

/**
 * GarlaZoActivity is in another package, so presenter must be public.
 */
public final class GarlaZoActivityInjector {
    public static void injectGarlaZoPresenter(GarlaZoActivity garlaZoActivity, FormPresenter formPresenter) {
        garlaZoActivity.presenter = formPresenter;
    }
}

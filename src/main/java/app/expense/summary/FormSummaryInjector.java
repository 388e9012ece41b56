/*
 * Sets the presenter and adapter fields of a form summary activity from outside, one static method
 * per field, so the caller must supply both objects already built.
 */
package app.expense.summary;

import com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity;

public final class FormSummaryInjector {
    public static void injectPresenter(FormSummaryActivity activity, RequestFormPresenter presenter) {
        activity.presenter = presenter;
    }
    public static void injectAuxPresenter(FormSummaryActivity activity, ExpenseSummaryAdapter adapter) {
        activity.adapter = adapter;
    }
}

/*
 * Writes an adapter and a presenter straight into an ExamDetailFragment's fields, with no
 * creation, checks or null handling.
 */
package app.exam;

public final class FieldInjector
{
    public static void injectAdapter(ExamDetailFragment instance, ExamDetailAdapter adapter)
    {
        instance.adapter = adapter;
    }

    public static void injectPresenter(ExamDetailFragment instance, ExamDetailPresenter presenter)
    {
        instance.presenter = presenter;
    }
}

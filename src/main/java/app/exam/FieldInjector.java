package app.exam;

/**
 * Static helpers that assign the fragment's adapter and presenter fields directly, with no null
 * checks.
 */
public final class FieldInjector
{
    public static void injectAdapter(ExamDetailFragment paramExamDetailFragment, ExamDetailAdapter paramExamDetailAdapter)
    {
        paramExamDetailFragment.adapter = paramExamDetailAdapter;
    }

    public static void injectPresenter(ExamDetailFragment paramExamDetailFragment, ExamDetailPresenter paramExamDetailPresenter)
    {
        paramExamDetailFragment.presenter = paramExamDetailPresenter;
    }
}

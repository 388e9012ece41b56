/*
 * Static setters for ActivityDetailFragment: injectRouter stores an EnrollAdapter in its adapter
 * field and injectSession stores the presenter, so both fields must be visible to this package.
 */
package app.activity.detail2;

public final class SessionInjectors {
    public static void injectRouter(ActivityDetailFragment activityDetailFragment, EnrollAdapter enrollAdapter) {
        activityDetailFragment.adapter = enrollAdapter;
    }

    public static void injectSession(ActivityDetailFragment activityDetailFragment, ActivityDetailPresenter activityDetailPresenter) {
        activityDetailFragment.presenter = activityDetailPresenter;
    }
}

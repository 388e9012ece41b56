/*
 * Members injector for UploadAnswerFragment: injectSession stores the DynamicFormAdapter in
 * adapter, and injectRepository stores the UploadAnswerPresenter in presenter.
 */
package app.upload;

import form.DynamicFormAdapter;

public final class UploadPresenterInjector {
    public static void injectSession(UploadAnswerFragment instance, DynamicFormAdapter session) {
        instance.adapter = session;
    }

    public static void injectRepository(UploadAnswerFragment instance, UploadAnswerPresenter repository) {
        instance.presenter = repository;
    }
}

package app.upload;

import adapter.UploadAnswerAdapter;

/**
 * Field injection helpers for UploadAnswerFragment; each call overwrites the target field.
 */
public final class UploadPresenterInjector {
    public static void injectSession(UploadAnswerFragment instance, UploadAnswerAdapter session) {
        instance.adapter = session;
    }

    public static void injectRepository(UploadAnswerFragment instance, UploadAnswerPresenter repository) {
        instance.presenter = repository;
    }
}

/*
 * Writes three fields of a PublicRequestActivity: its adapter, its upload presenter, and a
 * DownloadFileListener kept as presenterFile. Each method sets one separate field, so the calls do
 * not depend on order.
 */
package app.solvofen.upload;

import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity;
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener;

public final class PublicRequestInjector {
    public static void injectNavigator(PublicRequestActivity instance, PublicRequestAdapter navigator) {
        instance.adapter = navigator;
    }

    public static void injectPresenter(PublicRequestActivity instance, UploadPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPresenterFile(PublicRequestActivity instance, DownloadFileListener listener) {
        instance.presenterFile = listener;
    }
}

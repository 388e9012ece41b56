/*
 * Hands out the upload screen's presenter typed as AddObsaRenUploadFileMvpPresenter, through
 * AddECertificateUploadFileModule.
 */
package certificateupload;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileMvpPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFilePresenter;
import dagger.internal.Preconditions;

/**
 * Stateless; every create call delegates to the module.
 */
public final class UploadFilePresenterFactory {
  /**
   * Exposes the presenter as the AddObsaRenUploadFileMvpPresenter the activity holds, through providePresenter.
   */
  public static AddObsaRenUploadFileMvpPresenter create(AddECertificateUploadFileModule instance, AddObsaRenUploadFilePresenter presenter) {
    // providePresenter returns its argument unchanged, so the caller holds the same presenter
    // object; a null would throw a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}

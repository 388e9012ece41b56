/*
 * Supplies the upload activity typed as AddObsaRenUploadFileView, through
 * AddECertificateUploadFileModule.
 */
package certificateupload;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileActivity;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileView;
import dagger.internal.Preconditions;

/**
 * Keeps no state; each call delegates to the module.
 */
public final class UploadFileViewFactory {
  /**
   * The activity as the AddObsaRenUploadFileView the presenter calls back, through provideView.
   */
  public static AddObsaRenUploadFileView create(AddECertificateUploadFileModule instance, AddObsaRenUploadFileActivity activity) {
    // provideView returns the activity itself, so the presenter's view callbacks land on that same
    // activity; null throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideView(activity));
  }
}

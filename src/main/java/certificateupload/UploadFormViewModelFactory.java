/*
 * Gets the upload screen's view model through AddECertificateUploadFileModule.
 */
package certificateupload;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileActivity;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.UploadFormViewModel;
import dagger.internal.Preconditions;

/**
 * Stateless; each call delegates to the module.
 */
public final class UploadFormViewModelFactory {
  /**
   * The activity-scoped view model, through provideViewModel.
   */
  public static UploadFormViewModel create(AddECertificateUploadFileModule instance, AddObsaRenUploadFileActivity activity) {
    // Repeated calls for the same activity give one shared instance, since the module looks it up
    // in the activity's ViewModelStore.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(activity));
  }
}

package certificateupload;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent injecting AddObsaRenUploadFileActivity; Builder is the factory dagger.android uses to create it.
 */
public interface UploadFileSubcomponent extends AndroidInjector<AddObsaRenUploadFileActivity> {
  interface Builder extends AndroidInjector.Factory<AddObsaRenUploadFileActivity> {}
}

package certificateupload

import androidx.lifecycle.ViewModelProvider
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileMvpPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFilePresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileView
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.UploadFormViewModel
import dagger.Module
import dagger.Provides
import model.CertificateResponse2
import usecase.UploadECertificateUseCase

/**
 * Bindings of the screen that uploads an e-certificate file: its view model, the upload use case,
 * presenter and view.
 */
@Module
class AddECertificateUploadFileModule {

    /**
     * Scoped to the activity's ViewModelStore, so the same view model survives rotation.
     */
    @Provides
    fun provideViewModel(activity: AddObsaRenUploadFileActivity): UploadFormViewModel =
        ViewModelProvider(activity).get(UploadFormViewModel::class.java)

    @Provides
    fun provideUseCase(useCase: UploadECertificateUseCase): UseCase<UploadECertificateUseCase.Params, CertificateResponse2> = useCase

    @Provides
    fun providePresenter(presenter: AddObsaRenUploadFilePresenter): AddObsaRenUploadFileMvpPresenter = presenter

    /**
     * The activity itself acts as the view.
     */
    @Provides
    fun provideView(activity: AddObsaRenUploadFileActivity): AddObsaRenUploadFileView = activity
}

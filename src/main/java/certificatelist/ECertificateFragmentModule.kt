package certificatelist

import androidx.lifecycle.ViewModelProvider
import certificatemodel.CertificateResponse
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenListPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenView
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenViewModel
import dagger.Module
import dagger.Provides
import search.usecase.ECertificateSearchUseCase

/**
 * Bindings of the e-certificate list fragment: its view model, search use case, presenter and
 * view.
 */
@Module
class ECertificateFragmentModule {

    /**
     * Scoped to the fragment's ViewModelStore, so the fragment gets the same view model back.
     */
    @Provides
    fun provideViewModel(fragment: ObsaRenFragment): ObsaRenViewModel =
        ViewModelProvider(fragment).get(ObsaRenViewModel::class.java)

    @Provides
    fun provideUseCase(useCase: ECertificateSearchUseCase): UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse> =
        useCase

    @Provides
    fun providePresenter(presenter: ObsaRenPresenter): ObsaRenListPresenter = presenter

    /**
     * The fragment itself acts as the view.
     */
    @Provides
    fun provideView(fragment: ObsaRenFragment): ObsaRenView = fragment
}

/*
 * Dagger bindings for the ObsaRen certificate screen. The fragment serves as the view and as the
 * owner of the pager presenter, and the concrete use case and presenter classes are exposed
 * through their interface types.
 */
package di.certificate

import androidx.lifecycle.ViewModelProvider
import certificatemodel.CertificateResponse
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.CertificatePagerPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalMvpPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalView
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment
import dagger.Module
import dagger.Provides
import search.usecase.ECertificateSearchUseCase

@Module
class ObsaRenModule {
    /**
     * Scoped to the fragment's ViewModelStore, so repeated injections while that store lives
     * return the same instance.
     */
    @Provides
    fun provideViewModel(
        fragment: ObsaRenFragment
    ): CertificatePagerPresenter =
        ViewModelProvider(fragment).get(
            CertificatePagerPresenter::class.java
        )

    /**
     * Lets consumers depend on the generic use case type with its request and response parameters
     * rather than on the concrete search class.
     */
    @Provides
    fun provideUseCase(
        useCase: ECertificateSearchUseCase
    ): UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse> =
        useCase

    /**
     * Requests for ObsaRenExternalPresenter2 are served by ObsaRenExternalPresenter.
     */
    @Provides
    fun providePresenter(
        presenter: ObsaRenExternalPresenter
    ): ObsaRenExternalMvpPresenter = presenter

    @Provides
    fun provideView(
        fragment: ObsaRenFragment
    ): ObsaRenExternalView = fragment
}

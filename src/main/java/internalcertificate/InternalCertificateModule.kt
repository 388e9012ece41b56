/*
 * Dagger module for the internal e-certificate fragment. Most methods take an already injectable
 * class and return it as its interface type, so the presenter and fragment depend on UseCase and
 * view interfaces rather than on concrete classes. The view model is the exception: it comes from
 * ViewModelProvider. The view binding hands back the fragment itself.
 */
package internalcertificate

import androidx.lifecycle.ViewModelProvider
import certificatemodel.CertificateResponse
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.CertificatePresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.InternalCertificateFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalMvpPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalView
import dagger.Module
import dagger.Provides
import search.usecase.ContentTypeUseCase
import search.usecase.ECertificateSearchUseCase
import search.usecase.FilterOptionsUseCase

/**
 * Bindings of the internal e-certificate tab: its view model, the search and filter use cases,
 * presenter and view.
 */
@Module
class InternalCertificateModule {

    /**
     * Scoped to the fragment's ViewModelStore, so the fragment gets the same view model back.
     */
    @Provides
    fun provideViewModel(fragment: InternalCertificateFragment): CertificatePresenter =
        ViewModelProvider(fragment).get(CertificatePresenter::class.java)

    /**
     * This types the search use case by its request and response, so a consumer asks for a UseCase
     * from ObsaRenRequest to CertificateResponse.
     */
    @Provides
    fun provideUseCase(useCase: ECertificateSearchUseCase): UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse> =
        useCase

    @Provides
    fun provideContentTypeUseCase(useCase: ContentTypeUseCase): UseCase<Unit, ArrayList<BaseContentType>> = useCase

    @Provides
    fun provideFilterOptionsUseCase(useCase: FilterOptionsUseCase): UseCase<Unit, ArrayList<Filter.Option>> = useCase

    @Provides
    fun providePresenter(presenter: ObsaRenInternalPresenter): ObsaRenInternalMvpPresenter = presenter

    /**
     * The fragment is the view, so the presenter's view calls land on the same fragment this
     * module was built for.
     */
    @Provides
    fun provideView(fragment: InternalCertificateFragment): ObsaRenInternalView = fragment
}

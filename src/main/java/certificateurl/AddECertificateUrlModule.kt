package certificateurl

import androidx.lifecycle.ViewModelProvider
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlMvpPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlPresenter
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlView
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenViewModel
import dagger.Module
import dagger.Provides
import model.CertificateResponse2
import search.usecase.SearchUseCase

/**
 * Bindings of the screen that adds an e-certificate by link: its view model, the add use case,
 * presenter and view.
 */
@Module
class AddECertificateUrlModule {

    /**
     * Scoped to the activity's ViewModelStore, so the same view model survives rotation.
     */
    @Provides
    fun provideViewModel(activity: AddObsaRenUrlActivity): AddObsaRenViewModel =
        ViewModelProvider(activity).get(AddObsaRenViewModel::class.java)

    @Provides
    fun provideUseCase(useCase: SearchUseCase): UseCase<SearchUseCase.SearchRequest2, CertificateResponse2> = useCase

    @Provides
    fun providePresenter(presenter: AddObsaRenUrlPresenter): AddObsaRenUrlMvpPresenter = presenter

    /**
     * The activity itself acts as the view.
     */
    @Provides
    fun provideView(activity: AddObsaRenUrlActivity): AddObsaRenUrlView = activity
}

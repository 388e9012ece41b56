/*
 * Supplies the objects for the document preview screen. The view model is taken from the
 * activity's ViewModelProvider. Each other function returns its argument unchanged, typed as the
 * interface its caller asks for.
 */
package material.preview.di

import androidx.lifecycle.ViewModelProvider
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentPresenter
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexPresenter
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexView
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexViewModel
import document.DownloadDocumentPdfUseCase
import okhttp3.ResponseBody
import retrofit2.Response

class PreviewDocumentModule {

    /**
     * Scoped to the activity, so the same TorbeDexViewModel instance survives configuration
     * changes of that activity.
     */
    fun provideViewModel(activity: TorbeDexDocumentActivity): TorbeDexViewModel =
        ViewModelProvider(activity).get(TorbeDexViewModel::class.java)

    /**
     * The use case is handed out as a UseCase that takes a DownloadDocumentPdfUseCase.Request and
     * yields a raw Response<ResponseBody>.
     */
    fun provideUseCase(useCase: DownloadDocumentPdfUseCase): UseCase<DownloadDocumentPdfUseCase.Request, Response<ResponseBody>> =
        useCase

    /**
     * The same presenter object is exposed under the TorbeDexView type.
     */
    fun providePresenter(presenter: TorbeDexDocumentPresenter): TorbeDexView =
        presenter

    /**
     * The activity itself is exposed under the TorbeDexPresenter type.
     */
    fun provideView(previewDocumentActivity: TorbeDexDocumentActivity): TorbeDexPresenter =
        previewDocumentActivity
}

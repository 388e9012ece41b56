/*
 * Uploads a chosen file to storage, then records it as a certificate from the form values.
 * uploadFile builds a dated storage path and checks the name. It then runs the storage flow in a
 * coroutine, and each value it emits passes the same path to saveCertificate, whose Rx result goes
 * to the view. Loading state goes through loading(), and Rx work held in disposables ends when the
 * lifecycle owner is destroyed.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter

import com.talsazo.core.model.ContentType
import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import model.CertificateResponse2
import usecase.UploadECertificateUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.addTo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import java.io.File
import java.util.Calendar
import java.util.UUID

class AddObsaRenUploadFilePresenter(
    private val view: AddObsaRenUploadFileView,
    private val viewModel: UploadFormViewModel,
    private val uploadObsaRenUseCase: UseCase<UploadECertificateUseCase.Params, CertificateResponse2>,
    compositeDisposable: CompositeDisposable
) : RxPresenter(compositeDisposable), AddObsaRenUploadFileMvpPresenter, DefaultLifecycleObserver, KoinComponent {

    /**
     * Resolved lazily through Koin, unlike the use case passed to the constructor.
     */
    private val storageService: UploadFileDispatchUseCase by inject()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later uploads and loading
     * updates can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun presenterScope(): CoroutineScope = scope

    override fun uploadFile(file: File) {
        val date = Calendar.getInstance()
        // Gives a key such as learn/certificate/<year>/1/<uuid>.pdf for January; Calendar.MONTH
        // starts at 0, and trimMargin plus the replace join both lines without a newline.
        val path = """learn/certificate/${date[Calendar.YEAR]}/${date[Calendar.MONTH] + 1}
            |/${UUID.randomUUID()}.${file.extension}
        """.trimMargin().replace("\n", "")
        if (validateNameInput()) {
            presenterScope().launch {
                // The request and file go as a Pair; onStart shows the loader, catch hides it on
                // failure, and each emission starts the save.
                storageService.execute(UploadUrlRequest(ACL.Public.value, ContentType.IMAGE.value, filePath = path) to file)
                    .onStart { loading(true) }
                    .catch { loading(false) }
                    .collect { saveCertificate(path) }
            }
        }
    }

    /**
     * Returns true only for a non-empty name, after passing the empty flag to the view.
     */
    private fun validateNameInput(): Boolean {
        val nameInputError = viewModel.name.isEmpty()
        view.showLoading(nameInputError)
        return !nameInputError
    }

    private fun saveCertificate(path: String) {
        // The fourth argument is always 1; errors hide the loader and success is reported to the
        // view.
        uploadObsaRenUseCase.execute(UploadECertificateUseCase.Params(
            viewModel.name,
            viewModel.issuer,
            viewModel.issueDate,
            1, path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { loading(false) },
                onNext = { view.showUploadSuccess() })
            .addTo(disposables)
    }

    /** The activity observes this presenter; a save still in flight is dropped with the screen. */
    override fun onDestroy(owner: LifecycleOwner) {
        disposables.clear()
    }

    private fun loading(showLoading: Boolean) {
        // Collection runs on IO, so view calls are switched to the main thread.
        presenterScope().launch(Dispatchers.Main) {
            if (showLoading) {
                view.showLoadingView()
            } else view.hiddenLoadingView()
        }
    }
}

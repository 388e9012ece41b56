/*
 * Sends flash-card requests and delivers their results to an attached UploadView. Each public
 * method shows loading, issues a DataManager or use-case call, and passes the result either to a
 * caller-supplied callback or to the view's error and progress methods. The RxJava calls run on
 * the IO scheduler and deliver on the Android main thread. There, a paired handle…Response or
 * handle…Error method hides loading and branches on the HTTP status code. loadShapeList chains
 * into loadStickerList through the shared shapeList and stickerList fields, so its callback fires
 * only after both requests succeed, while the two upload methods collect coroutine Flows launched
 * in the base presenter's scope.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.FlashCardComponentRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.storage.domain.UploadSingleFileUseCase
import com.talsazo.storage.domain.UploadUrlUseCase
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.model.response.UploadUrlResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import retrofit2.Response
import java.io.File
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * view is reached only through ?., so view calls do nothing while it is null, but callSuccess
 * lambdas still run in that case; mDataManager supplies the CSRF token and every Rx request.
 */
class ObviLinFlashCardPresenter(private val mDataManager: DataManager) :
    BasePresenter<UploadView>() {
        /**
         * Holds the shape response between the two requests of loadShapeList:
         * handleShapeListResponse sets it, and the lambda passed to loadStickerList reads it with
         * !! once stickerList has been filled.
         */
        private var shapeList : BaseResponseList? = null
        /**
         * Set only by handleStickerListResponse, just before its callback runs, so the chained
         * lambda in handleShapeListResponse sees the fresh sticker list.
         */
        private var stickerList : BaseResponseList? = null

    // Injeksi instance UploadUrlUseCase dan UploadSingleFileUseCase melalui delegate lokal.
    private val uploadUseCase: UploadUrlUseCase by inject()
    /**
     * Both use cases come from Koin's inject() delegate, which resolves them lazily on first
     * access inside getUploadImage or uploadImage.
     */
    private val fileUseCase: UploadSingleFileUseCase by inject()

    /**
     * Loading is hidden first, then when takes the first matching branch. Because 201 is tested
     * before ServiceResult.success, a 201 reaches callSuccess even if that range leaves it out. A
     * code in neither range only hides loading, and the body is unwrapped with !!, so a success
     * code must carry a body.
     */
    private fun handleCardListResponse(
        callSuccess: (UgcMainResponse.FlashCardList) -> Unit,
        response: Response<UgcMainResponse.FlashCardList>
    ) {
        view?.hideLoading()
        Timber.d("response.oode" + response.code())
        when (response.code()) {
            201 -> {
                callSuccess.invoke(response.body()!!)
            }
            in ServiceResult.success -> {
                callSuccess.invoke(response.body()!!)
            }

            in ServiceResult.error ->
                view?.showProgress(response.code())
        }
    }

    /**
     * Same branching as handleCardListResponse; the delete result also arrives as a FlashCardList,
     * so callers get the remaining cards back.
     */
    private fun handleCardDeleteResponse(
        callSuccess: (UgcMainResponse.FlashCardList) -> Unit,
        response: Response<UgcMainResponse.FlashCardList>
    ) {
        view?.hideLoading()
        when (response.code()) {
            201 -> {
                callSuccess.invoke(response.body()!!)
            }
            in ServiceResult.success -> {
                callSuccess.invoke(response.body()!!)
            }
            in ServiceResult.error ->
                view?.showProgress(response.code())
        }
    }
    /**
     * Receives any throwable emitted by the Rx chain, such as a failed connection, and hides
     * loading before showError so the indicator does not stay up behind the error.
     */
    private fun handleCardListError(throwable: Throwable) {
        Timber.d("response.oode" + throwable)
        view?.hideLoading()
        view?.showError(throwable)
    }
    private fun handleCardDeleteError(throwable: Throwable) {
        Timber.d("response.oode" + throwable)
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * All selected ids travel in one DuplicateResponse body with the CSRF token and id, so ids [3,
     * 5] make a single request rather than one per card; the resulting list goes to callSuccess on
     * the main thread.
     */
    fun deleteCards(id: Int, cardIdSelect :ArrayList<Int>, callSuccess: (UgcMainResponse.FlashCardList) -> Unit){
        view?.showLoading()
        checkViewAttached()
        // subscribeOn(io) keeps the request off the main thread, observeOn(mainThread) lets the
        // handlers touch the view, and the subscription is handed to addDisposable.
        addDisposable(
            mDataManager.callCardDelete(
                mDataManager.getCSRFToken(),
                id,
                UgcMainResponse.DuplicateResponse(cardIdSelect)

            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleCardDeleteResponse(callSuccess, it)
                }, {
                    handleCardDeleteError(it)
                })
        )
    }


    /**
     * Fetches the cards for id with the CSRF token, using the same threading and handler pairing
     * as deleteCards.
     */
    fun loadCardList(id: Int, callSuccess: (UgcMainResponse.FlashCardList) -> Unit){
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callCardList(
                mDataManager.getCSRFToken(),
                id
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleCardListResponse(callSuccess, it)
                }, {
                    handleCardListError(it)
                })
        )
    }

    private fun handleCreateCardResponse(
        callSuccess: (UgcMainResponse) -> Unit,
        response: Response<UgcMainResponse>
    ) {
        view?.hideLoading()
        when (response.code()) {
            201 -> {
                callSuccess.invoke(response.body()!!)
            }
            in ServiceResult.success ->
                callSuccess.invoke(response.body()!!)
            in ServiceResult.error ->
                view?.showProgress(response.code())
        }
    }

    private fun handleCreateCardError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Builds a blank card with an empty component list, white code and cl_code background, and no
     * image. cardId is sent as the sort value, not as an identifier, and the created
     * UgcMainResponse goes to callSuccess.
     */
    fun createCard(
        id: Int,
        cardId: Int,
        callSuccess: (UgcMainResponse) -> Unit
    ) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callCreateCardCardId(
                mDataManager.getCSRFToken(),
                id,
                UgcMainResponse.FlashResponseCardIdBody(
                    data = UgcMainResponse.FlashCardData(
                        component = ArrayList<UgcMainResponse.FlashCardComponent>(),
                        bg_color = UgcMainResponse.BackgroundColor(
                            code = "#FFFFFF",
                            cl_code = "#FFFFFF",
                        )
                    ),
                    sort = cardId,
                    image = null
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleCreateCardResponse(callSuccess, it)
                }, {
                    handleCreateCardError(it)
                })
        )
    }


    /**
     * Has no separate 201 branch, unlike the card handlers, so a 201 reaches callSuccess only if
     * ServiceResult.success contains it.
     */
    private fun handleFlashCardComponentResponse(
        callSuccess: (UgcMainResponse.FlashCardComponentResponse) -> Unit,
        response: Response<UgcMainResponse.FlashCardComponentResponse>
    ) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success ->
                callSuccess.invoke(response.body()!!)
            in ServiceResult.error ->
                view?.showProgress(response.code())
        }
    }

    private fun handleFlashCardComponentError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Loads one card's components by cardId and flashcardId; unlike the other Rx requests it
     * passes no CSRF token.
     */
    fun loadFlashCardComponent(
        cardId: Int,
        flashcardId: Int,
        callSuccess: (UgcMainResponse.FlashCardComponentResponse) -> Unit
    ) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callFlashCardComponent(
                cardId,
                flashcardId,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleFlashCardComponentResponse(callSuccess, it)
                }, {
                    handleFlashCardComponentError(it)
                })
        )
    }
    private var shapeItemList = ArrayList<UgcMainResponse.ShapeLayerItems>()

    /**
     * First stage of the shape-then-sticker chain: on success it stores the shapes and starts the
     * sticker request instead of calling back right away.
     */
    private fun handleShapeListResponse(
        callSuccess: (BaseResponseList,BaseResponseList) -> Unit,
        response: Response<BaseResponseList>
    ) {
        // Loading is hidden here and shown again by loadStickerList, so the indicator toggles once
        // between the two requests.
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success ->
            {
                // Kept in a field because the sticker callback runs later, after a second network
                // round trip, and needs this value.
                shapeList = response.body()
                // Setelah daftar bentuk didapat, muat daftar stiker lalu kirim keduanya ke callback.
                loadStickerList {
                    // Runs only after the sticker request succeeds. If that call fails or returns
                    // an error code, callSuccess is never invoked and shapeList stays set from
                    // this response.
                    callSuccess.invoke(shapeList!!,stickerList!!)
                }


            }
            in ServiceResult.error ->
                view?.showProgress(response.code())
        }
    }

    private fun handleShapeListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Stores the sticker body before invoking the no-argument callback, because the chained lambda
     * reads stickerList rather than receiving it.
     */
    private fun handleStickerListResponse(
        callSuccess: () -> Unit,
        response: Response<BaseResponseList>
    ) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                stickerList = response.body()
                callSuccess.invoke()
            }
            in ServiceResult.error ->
                view?.showProgress(response.code())
        }
    }

    private fun handleStickerListError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Starts the chain; callSuccess receives (shapes, stickers) in that order, and only when both
     * requests land in ServiceResult.success.
     */
    fun loadShapeList(
        callSuccess: (BaseResponseList,BaseResponseList) -> Unit
    ) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callShapeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleShapeListResponse(callSuccess, it)
                }, {
                    handleShapeListError(it)
                })
        )
    }

    /**
     * Public, so it can run on its own; then it only refreshes stickerList and signals completion
     * through callSuccess, which carries no data.
     */
    fun loadStickerList(
        callSuccess: () -> Unit
    ) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callStickerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleStickerListResponse(callSuccess, it)
                }, {
                    handleStickerListError(it)
                })
        )
    }


    /**
     * Same success and error branching as handleFlashCardComponentResponse, applied to the updated
     * component returned by the server.
     */
    private fun handleComponentUpdateResponse(
        callSuccess: (UgcMainResponse.FlashCardComponentResponse) -> Unit,
        response: Response<UgcMainResponse.FlashCardComponentResponse>
    ) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success ->
                callSuccess.invoke(response.body()!!)
            in ServiceResult.error ->
                view?.showProgress(response.code())
        }
    }

    private fun handleComponentUpdateError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Sends body as the new content of component componentId under id, with the CSRF token; the
     * server's component response goes to callSuccess.
     */
    fun updateComponent(
        id: Int,
        componentId: Int,
        body: FlashCardComponentRequest,
        callSuccess: (UgcMainResponse.FlashCardComponentResponse) -> Unit
    ) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callUpdateComponent(
                mDataManager.getCSRFToken(),
                id,
                componentId,
                body
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleComponentUpdateResponse(callSuccess, it)
                }, {
                    handleComponentUpdateError(it)
                })
        )
    }

    /**
     * Melakukan permintaan untuk mendapatkan URL upload melalui use case.
     * Setelah URL upload berhasil didapatkan, akan dipanggil metode showUploadResult pada view.
     *
     * @param request Request untuk mendapatkan URL upload.
     */
    fun getUploadImage(request: UploadUrlRequest) {
        // Menggunakan scope coroutine dari BasePresenter untuk menjalankan coroutine.
        scope.launch {
            // Menggunakan use case untuk eksekusi permintaan upload URL.
            uploadUseCase.execute(request)
                // Dipanggil sebelum pengambilan data.
                .onStart { view?.showLoading() }
                // Dipanggil setelah pengambilan data selesai, baik sukses maupun gagal.
                .onCompletion { view?.hideLoading() }
                // Dipanggil jika terjadi error selama pengambilan data.
                .catch { throwable -> view?.showError(throwable) }
                // Mengumpulkan hasil dari URL upload dan memanggil showUploadResult pada view.
                .collect { response -> view?.showUploadResult(response) }
        }
    }

    /**
     * Only asks the view to hide upload progress; Rx subscriptions and coroutines already started
     * are not cancelled here.
     */
    fun closeView() {
        // Panggil metode untuk menutup view.
        view?.hideUploadProgress()
    }

    /**
     * Melakukan upload file melalui use case.
     * Setelah file berhasil di-upload, akan dipanggil metode showUploadProgress pada view.
     *
     * @param file File yang akan di-upload.
     * @param data Data URL upload yang didapatkan sebelumnya.
     */
    fun uploadImage(file: File, data: UploadUrlResponse) {
        // Menggunakan scope coroutine dari BasePresenter untuk menjalankan coroutine.
        scope.launch {
            // Menggunakan use case untuk eksekusi permintaan upload file.
            fileUseCase.execute(Pair(data, file))
                // Dipanggil sebelum pengambilan data.
                .onStart { view?.showLoading() }
                // Dipanggil setelah pengambilan data selesai, baik sukses maupun gagal.
                .onCompletion { view?.hideLoading() }
                // Dipanggil jika terjadi error selama pengambilan data.
                .catch { throwable -> view?.showError(throwable) }
                // Mengumpulkan hasil dari upload file dan memanggil showUploadProgress pada view.
                .collect { response ->
                    // Jika file berhasil di-upload, panggil metode showUploadProgress pada view.
                    if (response.isSuccessful) view?.showUploadProgress()
                }
        }
    }

    companion object

}

/*
 * Drives a content detail screen for documents, flash cards, videos and audio. Each public method
 * maps a content type code to the matching DataManager request, runs it on the io scheduler and
 * delivers the result to ObviLinDetailView on the Android main thread. A full load through
 * loadContentDetail or loadLearningPathDetail stores the returned ObviLin in mObviLinDetail. It
 * then chains loadMaterialDetails, which fetches reviews, related materials, criteria and
 * competencies together and calls showMaterial once. For video codes, the review, enroll and slot
 * stamp methods read mObviLinDetail to choose an endpoint, so a full load must have succeeded
 * first, while the load*Detail methods only refresh progress and never replace it.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.koin.core.component.inject
import retrofit2.Response
import app.storage.remote.StorageRepository
import timber.log.Timber

/**
 * Every subscription started here is passed to addDisposable, so disposing the presenter's
 * disposables cancels any request still in flight.
 */
class ObviLinDetailPresenter(private val mDataManager: DataManager) : BasePresenter<ObviLinDetailView>() {

    /**
     * Resolved through Koin's lazy inject delegate on first access, which in this class happens
     * only in callDownloadPdf.
     */
    private val storageRepository: StorageRepository by inject()
    /**
     * Written only by onObviLinLoadedDetail and onObviLinReloaded; reading it before either has
     * stored a body throws UninitializedPropertyAccessException, which the video branches of the
     * review, enroll and stamp methods would hit.
     */
    internal lateinit var mObviLinDetail: ObviLin

    /**
     * Starts a full load of one item; a successful response goes to onObviLinLoadedDetail, which
     * stores the body and chains loadMaterialDetails, and this method hides the loading indicator
     * itself only when the request fails.
     */
    fun loadContentDetail(contentTypeCode: String, contentId: Int, external_code: Int) {
        view?.showLoading()

        checkViewAttached()

        // Several codes share each endpoint, and any code not listed goes to the audio detail
        // request; for video codes external_code 1 selects callVideoDetail, and any other value,
        // for example 0, selects callExternalVideoDetail.
        val observable = when (contentTypeCode) {
            "material.pdf",
            "internal.learning_material.document",
            "external.learning_material.document" -> mDataManager.callDocumentDetail(contentId)
            "flashcard.flashcard",
            "internal.learning_material.flash_card",
            "external.learning_material.flash_card" -> mDataManager.callFlashCardDetail(contentId)
            "video.video",
            "external.learning_material.video",
            "internal.learning_material.external_video",
            "external.learning_material.external_video",
            "internal.learning_material.video" -> if (external_code == 1) {
                mDataManager.callVideoDetail(contentId)
            } else {
                mDataManager.callExternalVideoDetail(contentId)
            }
            else -> mDataManager.callAudioDetail(contentId)
        }

        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // both of them touch the view.
        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onObviLinLoadedDetail(it)

                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }

    /**
     * Used only as the flatMap step of submitReview, after a review post has completed. The post's
     * status is checked first: an error code is passed to showProgress, but the review list is
     * still fetched and returned either way.
     */
    private fun fetchReviewRequest(contentId: Int,
                                   apiResponse: Response<*>): Single<Response<BaseResponseList>> {

        when (apiResponse.code()) {
            in ServiceResult.success -> Unit
            in ServiceResult.error -> view?.showProgress(apiResponse.code())
        }

        // The endpoint is chosen from the stored detail rather than from a parameter, and for
        // video codes mObviLinDetail.type 1 selects the internal video review while any other type
        // selects the external one.
        val observable = when (mObviLinDetail.content_type?.code) {

            "material.pdf", "internal.learning_material.document", "external.learning_material.document" -> mDataManager.callDocumentReview(contentId)

            "flashcard.flashcard", "internal.learning_material.flash_card", "external.learning_material.flash_card" ->
                mDataManager.callFlashCardReview(contentId)

            "video.video", "external.learning_material.video", "internal.learning_material.external_video", "external.learning_material.external_video", "internal.learning_material.video" -> {
                if (mObviLinDetail.type == 1) {
                    mDataManager.callVideoReview(contentId)
                } else {
                    mDataManager.callExternalVideoReview(contentId)
                }
            }
            else -> mDataManager.callAudioReview(contentId)
        }

        // subscribeOn io moves this inner request off the main thread, because submitReview
        // invokes this method from a flatMap that runs on the main thread.
        return observable.subscribeOn(Schedulers.io())
    }

    /**
     * Builds the post request but does not subscribe to it; edit selects the EditPost variant of
     * each endpoint. Every call reads the CSRF token from getCSRFToken and wraps the rating and
     * message in a ReviewMessageRequest. The return type Single<out Response<*>> lets the branches
     * return responses with different body types.
     */
    private fun postReviewRequest(edit: Boolean, contentId: Int, reviewMessage: String, rating: Int): Single<out Response<*>> {

        return when (mObviLinDetail.content_type?.code) {

            "material.pdf", "internal.learning_material.document", "external.learning_material.document" ->
                if (edit) {
                    mDataManager.callDocumentReviewEditPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                } else {
                    mDataManager.callDocumentReviewPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                }

            "flashcard.flashcard", "internal.learning_material.flash_card", "external.learning_material.flash_card" ->
                if (edit) {
                    mDataManager.callFlashCardReviewEditPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                } else {
                    mDataManager.callFlashCardReviewPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                }

            "video.video", "external.learning_material.video", "internal.learning_material.external_video", "external.learning_material.external_video", "internal.learning_material.video" ->
                if (mObviLinDetail.type == 1) {
                    if (edit) {
                        mDataManager.callVideoReviewEditPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                    } else {
                        mDataManager.callVideoReviewPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                    }
                } else {
                    if (edit) {
                        mDataManager.callExternalVideoReviewEditPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                    } else {
                        mDataManager.callExternalVideoReviewPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                    }
                }
            else ->
                if (edit) {
                    mDataManager.callAudioReviewEditPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                } else {
                    mDataManager.callAudioReviewPost(mDataManager.getCSRFToken(), contentId, ReviewMessageRequest(rating, reviewMessage))
                }
        }
    }

    /**
     * Posts or edits a review and then refetches the review list, so callSuccess receives the
     * updated list. For example, when the post returns a code in ServiceResult.error, showProgress
     * is called with that code, the list is still fetched, and callSuccess runs only if the fetch
     * itself returns a success code.
     */
    fun submitReview(contentId: Int, message: String, rating: Int, edit: Boolean, callSuccess: (reviewResponseList: BaseResponseList) -> Unit) {

        view?.showLoading()

        checkViewAttached()

        addDisposable(postReviewRequest(edit, contentId, message, rating)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap()
                { apiResponse ->

                    fetchReviewRequest(contentId, apiResponse)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->

                    view?.hideLoading()

                    when (apiResponse.code()) {

                        in ServiceResult.success -> {

                            // A success code with an empty body makes the non-null assertion throw
                            // here, so callSuccess is not called in that case.
                            callSuccess(apiResponse.body()!!)
                        }
                        in ServiceResult.error -> view?.showProgress(apiResponse.code())
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }

    /**
     * Downloads the file at url through storageRepository and passes its byte stream to showFile;
     * when the response body is null, the loading indicator is hidden and nothing else is shown.
     */
    fun callDownloadPdf(url: String) {
        view?.showLoading()

        checkViewAttached()

        val single = storageRepository.callDownloadFile(url)

        addDisposable(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->

                    view?.hideLoading()

                    apiResponse.body()?.let {
                        // The stream is passed to the view unread.
                        view?.showFile(it.byteStream())
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }

    /**
     * Reports viewing progress for content opened outside a learning path, and it does not show
     * the loading indicator itself. Only the document request receives external_code, while the
     * video branch chooses its endpoint from mObviLinDetail.type.
     */
    fun postSlotStamp(contentType: String?, cId: Int, elapsetTime: Int, clientTime: Int,
                      startingScore: Int, endingScore: Int, progress: Int, device: String, external_code: Int) {

        checkViewAttached()

        // Codes that are in neither the document list nor the video list go to the audio stamp
        // endpoint.
        val single = when (contentType) {

            "material.pdf", "internal.learning_material.document", "external.learning_material.document" ->
                mDataManager.callDocumentStamp(cId, elapsetTime, clientTime, startingScore, endingScore, progress, device, external_code)

            "video.video", "external.learning_material.video", "internal.learning_material.external_video", "external.learning_material.external_video", "internal.learning_material.video" ->
                if (mObviLinDetail.type == 1) {
                    mDataManager.callVideoSlotStamp(cId, elapsetTime, clientTime, startingScore, endingScore, progress, device)
                } else {
                    mDataManager.callExternalVideoSlotStamp(cId, elapsetTime, clientTime, startingScore, endingScore, progress, device)
                }

            else -> mDataManager.callAudioSlotStamp(cId, elapsetTime, clientTime, startingScore, endingScore, progress, device)
        }

        addDisposable(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->

                    when (apiResponse.code()) {
                        in ServiceResult.success -> {

                            // The body must be a non-null BaseProgress for this cast to succeed;
                            // the false flag separates stamp results from the detail refresh
                            // handlers, which pass true.
                            view?.showProgressInfo(apiResponse.body() as BaseProgress, false)
                        }

                        in ServiceResult.error -> {

                            view?.hideLoading()
                            // On an error code the failure is only logged, and the user sees no
                            // message.
                            Timber.d("-- Call Content Slot Stamp Failed --")
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }

    /**
     * Enrolls the user in the item and shows the next view state from the returned Transaction.
     */
    fun enrollContent(cTypeCode: String?, contentId: Int) {

        val observable = when (cTypeCode) {

            "material.pdf", "internal.learning_material.document", "external.learning_material.document" -> mDataManager.callDocumentEnroll(contentId)

            "flashcard.flashcard", "internal.learning_material.flash_card", "external.learning_material.flash_card" -> mDataManager.callFlashCardEnroll(contentId)

            "video.video", "external.learning_material.video", "internal.learning_material.external_video", "external.learning_material.external_video", "internal.learning_material.video" -> {
                if (mObviLinDetail.type == 1) {
                    mDataManager.callVideoEnroll(contentId)
                } else {
                    mDataManager.callExternalVideoEnroll(contentId)
                }
            }
            else -> mDataManager.callAudioEnroll(contentId)
        }

        // The request is built before the view check, so for video codes mObviLinDetail
        // is read even if the view is detached.
        view?.showLoading()

        checkViewAttached()

        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->

                    view?.hideLoading()

                    // when takes the first branch that matches, so 400, 402 and 412 reach the
                    // parseErrorDetail branch even if ServiceResult.error also contains them, and
                    // any other error code goes to showProgress.
                    when (apiResponse.code()) {
                        in ServiceResult.success -> {

                            // On a success code the body must be a Transaction.
                            val transaction = apiResponse.body() as Transaction

                            when {
                                // Status 3 leads to updateScore, and in that case both form and
                                // its id must be non-null because of the assertions; every other
                                // status shows the material info instead.
                                transaction.status == 3 -> {

                                    view?.updateScore(contentId, transaction.form!!.id!!)
                                }

                                else -> {

                                    view?.showMaterialInfo()
                                }
                            }
                        }
                        400, 402, 412 -> {
                            val errorMessage = ErrorResponseParser.instance.parseErrorDetail(apiResponse)
                            view?.showTitle(errorMessage)
                        }
                        in ServiceResult.error -> view?.showProgress(apiResponse.code())
                    }

                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }

    /**
     * Runs a full load for an item inside a learning path and reaches the same mObviLinDetail and
     * loadMaterialDetails path as loadContentDetail.
     */
    fun loadLearningPathDetail(contentTypeCode: String, learningPathId: Int, external_code: Int, contentId: Int,
                               detailId: Int, sectionType: Int) {

        view?.showLoading()

        checkViewAttached()

        // sectionType 0 uses the section endpoints, and any other value uses the schedule section
        // endpoints with the same arguments.
        val detailRequest = if (sectionType == 0) {

            when (contentTypeCode) {

                "material.pdf", "internal.learning_material.document", "external.learning_material.document" -> mDataManager.callLearningPathSectionDocumentDetail(contentId, detailId, learningPathId)

                "flashcard.flashcard", "internal.learning_material.flash_card", "external.learning_material.flash_card" -> mDataManager.callLearningPathSectionFlashCardDetail(contentId, detailId, learningPathId)

                "video.video", "external.learning_material.video", "internal.learning_material.external_video", "external.learning_material.external_video", "internal.learning_material.video" -> {

                    // For video codes external_code 0 or 1 selects the internal video endpoint,
                    // and any other value, such as 2, selects the external video endpoint.
                    if (external_code == 0 || external_code == 1) {
                        mDataManager.callLearningPathSectionVideoDetail(contentId, detailId, learningPathId)
                    } else {
                        mDataManager.callLearningPathSectionExternalVideoDetail(contentId, detailId, learningPathId)
                    }
                }

                else -> mDataManager.callLearningPathSectionAudioDetail(contentId, detailId, learningPathId)
            }
        } else {

            when (contentTypeCode) {

                "material.pdf", "internal.learning_material.document", "external.learning_material.document" -> mDataManager.callLearningPathScheduleSectionDocumentDetail(contentId, detailId, learningPathId)

                "flashcard.flashcard", "internal.learning_material.flash_card", "external.learning_material.flash_card" -> mDataManager.callLearningPathScheduleSectionFlashCardDetail(contentId, detailId, learningPathId)

                "video.video", "external.learning_material.video", "internal.learning_material.external_video", "external.learning_material.external_video", "internal.learning_material.video" -> {

                    if (external_code == 0 || external_code == 1) {
                        mDataManager.callLearningPathScheduleSectionVideoDetail(contentId, detailId, learningPathId)
                    } else {
                        mDataManager.callLearningPathScheduleSectionExternalVideoDetail(contentId, detailId, learningPathId)
                    }
                }
                else -> mDataManager.callLearningPathScheduleSectionAudioDetail(contentId, detailId, learningPathId)
            }
        }

        addDisposable(detailRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Learning path details go through the same store-and-load path as a
                            // direct detail load, so mObviLinDetail is replaced here too.
                            onObviLinReloaded(it)
                        }, {
                    // A failed request hides the loading indicator and passes the throwable to
                    // showError.
                    onObviLinReloadError(it)
                }
                ))

    }

    /**
     * Reports progress for an item inside a learning path. Only the document request receives
     * sectionType. For video codes, mObviLinDetail.type 1 selects the LM video endpoint and any
     * other type selects the external video endpoint.
     */
    fun stampLearningPathSlot(cId: Int, learningPathId: Int, sectionId: Int, contentType: String?, external_code: Int,
                              elapsetTime: Int, clientTime: Int, startingScore: Int, endingScore: Int, progress: Int, device: String, sectionType: Int) {

        checkViewAttached()

        val single = when (contentType) {

            "material.pdf", "internal.learning_material.document", "external.learning_material.document" ->
                mDataManager.callLearningPathDocumentSlotStamp(cId, learningPathId, external_code, elapsetTime, clientTime, startingScore, endingScore, progress, device, sectionType)

            "video.video", "external.learning_material.video", "internal.learning_material.external_video", "external.learning_material.external_video", "internal.learning_material.video" ->
                if (mObviLinDetail.type == 1) {
                    mDataManager.callLearningPathLMVideoSlotStamp(cId, learningPathId, external_code, elapsetTime, clientTime, startingScore, endingScore, progress, device)
                } else {
                    mDataManager.callLearningPathLMExternalVideoSlotStamp(cId, learningPathId, external_code, elapsetTime, clientTime, startingScore, endingScore, progress, device)
                }
            else -> mDataManager.callLearningPathLMAudioSlotStamp(cId, learningPathId, external_code, elapsetTime, clientTime, startingScore, endingScore, progress, device)
        }

        addDisposable(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->

                    when (apiResponse.code()) {
                        in ServiceResult.success -> {

                            // The body must be a BaseProgress, as in postSlotStamp. On an error
                            // code the only effect is that the loading indicator is hidden, with
                            // no message and no log.
                            view?.showProgressInfo(apiResponse.body() as BaseProgress, false)
                        }

                        in ServiceResult.error -> {

                            view?.hideLoading()
                        }
                    }

                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }

    /**
     *  LM Detail Requests
     */

    private fun onObviLinLoadedDetail(it: Response<*>) {
        // A success code stores the body and chains loadMaterialDetails, an error code goes to
        // showProgress, and a code in neither set is ignored.
        when (it.code()) {

            in ServiceResult.success -> {

                // The field is replaced before loadMaterialDetails runs, so later review, enroll
                // and stamp calls use this item, and a body that is not an ObviLin makes the cast
                // throw.
                mObviLinDetail = it.body() as ObviLin

                loadMaterialDetails(mObviLinDetail)
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    /**
     * Works exactly like onObviLinLoadedDetail and handles responses from loadLearningPathDetail.
     */
    private fun onObviLinReloaded(it: Response<*>) {
        when (it.code()) {

            in ServiceResult.success -> {

                mObviLinDetail = it.body() as ObviLin

                loadMaterialDetails(mObviLinDetail)
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    /**
     * Error consumer for loadLearningPathDetail.
     */
    private fun onObviLinReloadError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * The refresh handlers below only update progress and never replace mObviLinDetail.
     * They pass true as the second flag.
     */
    private fun onDocumentDetailResponse(it: Response<*>) {
        // Every refresh handler hides the loading indicator first, whatever code the response
        // carries, and takes the progress from transaction.progress. A null body, a null
        // transaction or a null progress leaves the view unchanged.
        view?.hideLoading()

        when (it.code()) {

            in ServiceResult.success -> {

                // Because the cast is to ObviLin?, a null body passes it, while a body of any
                // other type throws ClassCastException.
                val obviLinDetail = it.body() as ObviLin?

                val baseProgress = obviLinDetail?.transaction?.progress
                baseProgress?.let {
                    view?.showProgressInfo(baseProgress, true)
                }
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    /**
     * Error consumer for loadDocumentDetail.
     */
    private fun onDocumentDetailError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Handles the response from loadExternalVideoDetail with the same steps as
     * onDocumentDetailResponse.
     */
    private fun onExternalVideoDetailResponse(it: Response<*>) {
        view?.hideLoading()

        when (it.code()) {

            in ServiceResult.success -> {

                val obviLinDetail = it.body() as ObviLin?

                val baseProgress = obviLinDetail?.transaction?.progress
                baseProgress?.let {
                    view?.showProgressInfo(baseProgress, true)
                }
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    /**
     * Error consumer for loadExternalVideoDetail.
     */
    private fun onExternalVideoDetailError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Handles the response from loadSectionAudioDetail with the same steps as
     * onDocumentDetailResponse.
     */
    private fun onSectionAudioDetailResponse(it: Response<*>) {
        view?.hideLoading()

        when (it.code()) {

            in ServiceResult.success -> {

                val obviLinDetail = it.body() as ObviLin?

                val baseProgress = obviLinDetail?.transaction?.progress
                baseProgress?.let {

                    view?.showProgressInfo(baseProgress, true)
                }
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    /**
     * Error consumer for loadSectionAudioDetail.
     */
    private fun onSectionAudioDetailError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Handles the response from loadSectionDocumentDetail with the same steps as
     * onDocumentDetailResponse.
     */
    private fun onSectionDocumentDetailResponse(it: Response<*>) {
        view?.hideLoading()

        when (it.code()) {

            in ServiceResult.success -> {

                val obviLinDetail = it.body() as ObviLin?

                val baseProgress = obviLinDetail?.transaction?.progress
                baseProgress?.let {

                    view?.showProgressInfo(baseProgress, true)
                }
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    /**
     * Error consumer for loadSectionDocumentDetail.
     */
    private fun onSectionDocumentDetailError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Handles the response from loadSectionExternalVideoDetail with the same steps as
     * onDocumentDetailResponse.
     */
    private fun onSectionExternalVideoDetailResponse(it: Response<*>) {
        view?.hideLoading()

        when (it.code()) {

            in ServiceResult.success -> {

                val obviLinDetail = it.body() as ObviLin?

                val baseProgress = obviLinDetail?.transaction?.progress
                baseProgress?.let {
                    view?.showProgressInfo(baseProgress, true)
                }
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    /**
     * Error consumer for loadSectionExternalVideoDetail.
     */
    private fun onSectionExternalVideoDetailError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Handles the response from loadSectionVideoDetail with the same steps as
     * onDocumentDetailResponse.
     */
    private fun onSectionVideoDetailResponse(it: Response<*>) {
        view?.hideLoading()

        when (it.code()) {

            in ServiceResult.success -> {

                val obviLinDetail = it.body() as ObviLin?

                val baseProgress = obviLinDetail?.transaction?.progress
                baseProgress?.let {
                    view?.showProgressInfo(baseProgress, true)
                }
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    /**
     * Error consumer for loadSectionVideoDetail.
     */
    private fun onSectionVideoDetailError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Handles the response from loadAudioDetail with the same steps as onDocumentDetailResponse.
     */
    private fun onAudioDetailResponse(it: Response<*>) {
        view?.hideLoading()

        when (it.code()) {

            in ServiceResult.success -> {

                val obviLinDetail = it.body() as ObviLin?

                val baseProgress = obviLinDetail?.transaction?.progress
                baseProgress?.let {
                    view?.showProgressInfo(baseProgress, true)
                }
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    /**
     * Error consumer for loadAudioDetail.
     */
    private fun onAudioDetailError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Gathers the secondary data for the screen in one zip and then calls showMaterial once. The
     * zipper writes its results into the local variables below, and both subscribe callbacks read
     * those same variables afterwards.
     */
    private fun loadMaterialDetails(obviLinDetail: ObviLin) {
        // These start values, an empty list and three nulls, are what showMaterial receives for
        // any part the zipper does not fill.
        var obviLinList = ArrayList<ObviLin>()
        var criteria: Criteria? = null
        var reviewResponseList: BaseResponseList? = null
        var competencyList: ArrayList<NewCompetency>? = null

        // This request is passed to zip only when gamification is enabled.
        val getChallengePoint = mDataManager.callChallengePoint(
                obviLinDetail.content_type?.external_code,
                obviLinDetail.id)

        // The review endpoint is chosen from the argument's content type with the same mapping as
        // fetchReviewRequest, and for video codes type 1 selects the internal video review.
        val getReviewCall = when (obviLinDetail.content_type?.code) {

            "material.pdf", "internal.learning_material.document", "external.learning_material.document" -> mDataManager.callDocumentReview(obviLinDetail.id)

            "flashcard.flashcard", "internal.learning_material.flash_card", "external.learning_material.flash_card" ->
                mDataManager.callFlashCardReview(obviLinDetail.id)

            "video.video", "external.learning_material.video", "internal.learning_material.external_video", "external.learning_material.external_video", "internal.learning_material.video" -> {
                if (obviLinDetail.type == 1) {
                    mDataManager.callVideoReview(obviLinDetail.id)
                } else {
                    mDataManager.callExternalVideoReview(obviLinDetail.id)
                }
            }
            else -> mDataManager.callAudioReview(obviLinDetail.id)
        }

        checkViewAttached()
        // A null content_type sends content type id 0 to the related material request.
        val getRelatedMaterials = mDataManager.callContentRelatedMaterial(obviLinDetail.content_type?.id
                ?: 0, obviLinDetail.id)

        val isGamificationEnable = mDataManager.getGamificationIsEnable()
        // The challenge point request supplies the criteria and is only used with gamification enabled
        val getCriteria = if (isGamificationEnable) {
            getChallengePoint
        } else {
            // The placeholder keeps four sources in the zip; its String value fails the Response
            // check in the zipper, so criteria stays null.
            Single.just("")
        }

        val competencyValue = mDataManager.getCompetencyValue()
        // Any competency value other than "disable" fetches the competency list, and a null
        // external_code is sent as an empty string.
        val getCompetency = if (competencyValue != "disable") {
            mDataManager.callContentCompetencyList(obviLinDetail.id, obviLinDetail.content_type?.external_code ?: "")
        } else {
            Single.just("")
        }

        // zip waits for all four requests. If any of them fails, the zipper does not run and the
        // error callback shows the start values: an empty list and three nulls.
        val requestsAtOnce = Single.zip(getReviewCall, getRelatedMaterials, getCriteria, getCompetency,
                Function4 { getContentReviewResponse, getRelatedMaterialResponse, getCriteria: Any, getCompetency: Any ->
                    reviewResponseList = getContentReviewResponse.body()

                    // The related material body must be a non-null BaseResponseList. If this cast
                    // throws, reviewResponseList has already been set, so the error path shows the
                    // reviews together with an empty related list.
                    val relatedMaterialBody = getRelatedMaterialResponse.body() as BaseResponseList
                    val relatedMaterialBuilder = Gson()
                    // The anonymous TypeToken subclass keeps the generic
                    // Collection<ObviLin> type, which erasure would otherwise drop before
                    // Gson sees it.
                    val relatedMaterialType = object : TypeToken<Collection<ObviLin>>() {}.type
                    // The results are written back to JSON text so Gson can bind each entry to
                    // ObviLin through the TypeToken.
                    val relatedMaterialResults = JSONArray(relatedMaterialBody.results).toString()

                    val materialList: Collection<ObviLin> = relatedMaterialBuilder.fromJson(relatedMaterialResults, relatedMaterialType)

                    // The parsed items are appended to the list that showMaterial later receives.
                    obviLinList.addAll(materialList)

                    // With gamification disabled, getCriteria is the String placeholder, so this
                    // check fails and criteria stays null.
                    if (getCriteria is Response<*>) {
                        criteria = getCriteria.body() as Criteria
                    }

                    // Only a real Response passes this check; with competency disabled, the
                    // placeholder leaves competencyList null.
                    if (getCompetency is Response<*>) {

                        // The competency body must be a NewCompetencyResponse.
                        val response = getCompetency.body() as NewCompetencyResponse
                        competencyList = response.competencyList
                    }
                }
        )

        addDisposable(requestsAtOnce
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // showMaterial receives the detail that was passed in, together with
                    // everything the zipper collected.
                    view?.showMaterial(obviLinDetail, obviLinList, criteria, reviewResponseList,
                            competencyList)
                }, {
                    // The error path calls showMaterial with whatever has been collected so far
                    // and never calls showError, so the screen still opens when the secondary
                    // requests fail.
                    view?.showMaterial(obviLinDetail, obviLinList, criteria, reviewResponseList,
                            competencyList)
                }))

    }

    /**
     * Refreshes only the progress of an internal video and leaves mObviLinDetail unchanged. It
     * never shows the loading indicator, although the handlers hide it.
     */
    fun loadVideoDetail(contentId: Int) {


        addDisposable(mDataManager.callVideoDetail(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->

                    onVideoDetailResponse(apiResponse)
                }, { onVideoDetailError(it) }))
    }

    private fun onVideoDetailResponse(it: Response<*>) {
        view?.hideLoading()

        when (it.code()) {

            in ServiceResult.success -> {

                val obviLinDetail = it.body() as ObviLin?

                val baseProgress = obviLinDetail?.transaction?.progress
                baseProgress?.let {
                    view?.showProgressInfo(baseProgress, true)
                }
            }
            in ServiceResult.error -> view?.showProgress(it.code())
        }
    }

    private fun onVideoDetailError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Refreshes only the progress of an audio item through onAudioDetailResponse.
     */
    fun loadAudioDetail(contentId: Int) {

        addDisposable(mDataManager.callAudioDetail(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->

                    onAudioDetailResponse(apiResponse)

                }, { onAudioDetailError(it) }))
    }

    /**
     * Refreshes only the progress of a document through onDocumentDetailResponse.
     */
    fun loadDocumentDetail(contentId: Int) {

        addDisposable(mDataManager.callDocumentDetail(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->

                    onDocumentDetailResponse(apiResponse)
                }, { onDocumentDetailError(it) }))
    }

    /**
     * Refreshes only the progress of an external video through onExternalVideoDetailResponse.
     */
    fun loadExternalVideoDetail(contentId: Int) {

        addDisposable(mDataManager.callExternalVideoDetail(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ apiResponse ->

                    onExternalVideoDetailResponse(apiResponse)

                }, { onExternalVideoDetailError(it) }))
    }

    /**
     * Refreshes the progress of an audio item inside a learning path; sectionType 0 uses the
     * section endpoint and any other value uses the schedule section endpoint.
     */
    fun loadSectionAudioDetail(contentId: Int, detailId: Int, sectionType: Int, lpId: Int) {

        val observable = if (sectionType == 0) {
            mDataManager.callLearningPathSectionAudioDetail(contentId, detailId, lpId)
        } else {
            mDataManager.callLearningPathScheduleSectionAudioDetail(contentId, detailId, lpId)
        }

        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSectionAudioDetailResponse(it) }, { onSectionAudioDetailError(it) }))
    }

    /**
     * Refreshes the progress of a learning path document; sectionType 0 uses the section endpoint
     * and any other value uses the schedule section endpoint.
     */
    fun loadSectionDocumentDetail(contentId: Int, detailId: Int, sectionType: Int, lpId: Int) {

        val observable = if (sectionType == 0) {
            mDataManager.callLearningPathSectionDocumentDetail(contentId, detailId, lpId)
        } else {
            mDataManager.callLearningPathScheduleSectionDocumentDetail(contentId, detailId, lpId)
        }

        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSectionDocumentDetailResponse(it) }, { onSectionDocumentDetailError(it) }))
    }

    /**
     * Refreshes the progress of a learning path external video; sectionType 0 uses the section
     * endpoint and any other value uses the schedule section endpoint.
     */
    fun loadSectionExternalVideoDetail(contentId: Int, detailId: Int, sectionType: Int, lpId: Int) {

        val observable = if (sectionType == 0) {
            mDataManager.callLearningPathSectionExternalVideoDetail(contentId, detailId, lpId)
        } else {
            mDataManager.callLearningPathScheduleSectionExternalVideoDetail(contentId, detailId, lpId)
        }

        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSectionExternalVideoDetailResponse(it) }, { onSectionExternalVideoDetailError(it) }))
    }

    /**
     * Refreshes the progress of a learning path internal video; sectionType 0 uses the section
     * endpoint and any other value uses the schedule section endpoint.
     */
    fun loadSectionVideoDetail(contentId: Int, detailId: Int, sectionType: Int, lpId: Int) {

        val observable = if (sectionType == 0) {
            mDataManager.callLearningPathSectionVideoDetail(contentId, detailId, lpId)
        } else {
            mDataManager.callLearningPathScheduleSectionVideoDetail(contentId, detailId, lpId)
        }

        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSectionVideoDetailResponse(it) }, { onSectionVideoDetailError(it) }))
    }

}

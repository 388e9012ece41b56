/*
 * Fetches the data for a learning dashboard, for the user's own account or for a team member, and
 * passes it to the attached DashboardView. loadDashboard runs eight requests in parallel.
 * loadTeamCompetency runs six team requests one after another. Both paths store each result in
 * presenter fields, and every showDashboard call reads those fields, so each section keeps
 * whatever the last load stored. When gamification is involved, the final render is deferred to
 * loadFlashCards or loadTeamGamification. The smaller methods fetch one item and pass its body to
 * a callback. Each subscription is registered with addDisposable.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import app.config2.AppConfigStore
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.domain.GetAllGamificationDetailUseCase
import com.talsazo.hrd.data.domain.GetTeamGamificationDetailUseCase
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.DateTimeHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function8
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.koin.java.KoinJavaComponent.inject
import ugc.IdResponse

class MyLibraryDashboardPresenter(mDataManager: DataManager) : BasePresenter<DashboardView>() {
    private val dataManager: DataManager = mDataManager
    /**
     * Only loadDashboard fills this list. A team load never resets it, so the team dashboard shows
     * the list from the last own-account load, or an empty list if none has run.
     */
    private var continueLearningList = ArrayList<ContinueLearning>()
    private var competencyList: BaseResponseList? = null
    private var lastAddedList: BaseResponseList? = null
    /**
     * Unlike the other section fields, this one is set back to null when the team session request
     * returns an error code.
     */
    private var sessionList: ArrayList<Any>? = null
    private var progressList: BaseResponseList? = null
    private var contentDuration: ContentDuration? = null
    private var contentProviderSummary: BaseResponseList? = null
    /**
     * Filled by the loadDashboard combiner and then passed on to loadFlashCards or straight to
     * showDashboard.
     */
    private var flashCardList = ArrayList<UgcMainResponse>()
    /**
     * A default-constructed instance that is never reassigned. loadDashboard shows it when
     * gamification is disabled.
     */
    private val gamificationData = PointGamificationDashboardData()

    /**
     * Koin's inject returns a Lazy, so the use case is resolved from the container on first access
     * through the getter below rather than at construction.
     */
    private val allGamificationDetailUseCase = inject<GetAllGamificationDetailUseCase>(
        GetAllGamificationDetailUseCase::class.java)
    private val teamGamificationDetailUseCase = inject<GetTeamGamificationDetailUseCase>(
        GetTeamGamificationDetailUseCase::class.java)
    private val gamificationUseCase = inject<AppConfigStore>(
        AppConfigStore::class.java)

    /**
     * Each read goes through Lazy.value, which resolves the instance once and then returns the
     * cached one.
     */
    private val getAllGamificationDetailUseCase: GetAllGamificationDetailUseCase get() = allGamificationDetailUseCase.value
    private val getTeamGamificationDetailUseCase: GetTeamGamificationDetailUseCase get() = teamGamificationDetailUseCase.value

    override fun attachView(mvpView: DashboardView) {
        super.attachView(mvpView)
    }

    // Loads the team dashboard sections one after another, then the team gamification data.
    fun loadTeamCompetency(userProfileId: Int) {
        // Each flatMap stores one body and returns the next request, so the requests run strictly
        // in order. An error code is reported through showProgress and followed by
        // clearDisposables. A code in neither range leaves the field as it was, and the chain
        // moves on.
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callTeamDashBoardAccountCompetency(userProfileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    if (response.code() in ServiceResult.success) {
                        // The unchecked cast throws if the body is null or of another type, which
                        // sends the whole chain to the throwable handler below.
                        competencyList = response.body() as BaseResponseList
                    } else if (response.code() in ServiceResult.error) {
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    // The next request is re-subscribed on io because the preceding observeOn
                    // moved execution to the main thread, where this lambda updates fields and the
                    // view.
                    dataManager.callTeamDashBoardAccountTransaction(userProfileId)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    if (response.code() in ServiceResult.success) {
                        lastAddedList = response.body() as BaseResponseList
                    } else if (response.code() in ServiceResult.error) {
                        view?.showProgress(response.code())
                        clearDisposables()
                    }

                    // Both bounds are built the same way: the month of dateAfterMonths(-1) or
                    // dateAfterMonths(1) is formatted as yyyy-MM and suffixed with -01. The window
                    // therefore runs from the first day of that earlier month to the first day of
                    // that later month.
                    dataManager.callTeamDashBoardAccountSession(
                        userProfileId,
                        String.format(
                            "%s-01", DateTimeHelper.createDateFormat("yyyy-MM").format(
                                DateTimeHelper.dateAfterMonths(-1)
                            )
                        ),
                        String.format(
                            "%s-01", DateTimeHelper.createDateFormat("yyyy-MM").format(
                                DateTimeHelper.dateAfterMonths(1)
                            )
                        ))
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    if (response.code() in ServiceResult.success) {
                        // The body is cast to a raw list of Any and handed to the view unchanged.
                        sessionList = response.body() as ArrayList<Any>
                    } else if (response.code() in ServiceResult.error) {
                        sessionList = null
                    }
                    dataManager.callTeamDashBoardAccountProgress(userProfileId)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { progress ->
                    if (progress.code() in ServiceResult.success) {
                        // From this step on, the error branches also hide the loading indicator,
                        // since no later step will.
                        progressList = progress.body() as BaseResponseList
                    } else if (progress.code() in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showProgress(progress.code())
                        clearDisposables()
                    }
                    dataManager.callTeamDashBoardAccountContentDuration(userProfileId)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { contentDuration ->
                    if (contentDuration.code() in ServiceResult.success) {
                        this.contentDuration = contentDuration.body() as ContentDuration
                    } else if (contentDuration.code() in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showProgress(contentDuration.code())
                        clearDisposables()
                    }
                    dataManager.callTeamDashBoardAccountContentProvider(
                        userProfileId,
                        1,
                        null
                    ).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ contentProvider ->
                    if (contentProvider.code() in ServiceResult.success) {
                        // A success here is the only way the chain reaches loadTeamGamification,
                        // which renders the dashboard. An error code hides loading and shows the
                        // code, but the dashboard is not rendered.
                        contentProviderSummary = contentProvider.body() as BaseResponseList?
                        loadTeamGamification(userProfileId)
                    } else if (contentProvider.code() in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showProgress(contentProvider.code())
                        clearDisposables()
                    }
                }, { throwable ->
                    view?.hideLoading()
                    // Receives any network failure or failed cast from any of the six steps.
                    view?.showError(throwable)
                })
        )
    }

    /**
     * Loading is hidden before the code is checked. callSuccess runs only for a success code; an
     * error code is shown through showProgress. A code in neither range produces nothing beyond
     * hiding the indicator.
     */
    fun loadArticleInfo(ugcId: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callArticleInfo(dataManager.csrfToken, ugcId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ articleInfoResponse ->
                    view?.hideLoading()

                    if (articleInfoResponse.code() in ServiceResult.success) {
                        callSuccess.invoke(articleInfoResponse.body() as UgcMainResponse)
                    } else if (articleInfoResponse.code() in ServiceResult.error) {
                        view?.showProgress(articleInfoResponse.code())
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * Same shape as loadArticleInfo, but the request carries only the id.
     */
    fun loadAudioUgc(ugcId: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callAudioUGC(ugcId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ audioInfoResponse ->
                    view?.hideLoading()

                    if (audioInfoResponse.code() in ServiceResult.success) {
                        callSuccess.invoke(audioInfoResponse.body() as UgcMainResponse)
                    } else if (audioInfoResponse.code() in ServiceResult.error) {
                        view?.showProgress(audioInfoResponse.code())
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * Requests a new document and hands the returned IdResponse to callSuccess only on a success
     * code.
     */
    fun createUgcDocument(callSuccess: (IdResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callCreateUgcDocument(dataManager.csrfToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ idResponse ->
                    view?.hideLoading()

                    if (idResponse.code() in ServiceResult.success) {
                        callSuccess.invoke(idResponse.body() as IdResponse)
                    } else if (idResponse.code() in ServiceResult.error) {
                        view?.showProgress(idResponse.code())
                    }
                }, { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }))
    }

    /**
     * Looks up video info by learning activity id with the CSRF token and reports results as
     * loadArticleInfo does.
     */
    fun loadExternalVideoInfo(learningActivityId: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callGetExternalVideoInfo(dataManager.csrfToken, learningActivityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ externalVideoInfoResponse ->
                view?.hideLoading()

                if (externalVideoInfoResponse.code() in ServiceResult.success) {
                    callSuccess.invoke(externalVideoInfoResponse.body() as UgcMainResponse)
                } else if (externalVideoInfoResponse.code() in ServiceResult.error) {
                    view?.showProgress(externalVideoInfoResponse.code())
                }
            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            }))
    }

    fun loadFlashCardUgc(ugcId: Int, callSuccess: (UgcMainResponse) -> Unit) {
        // This method uses showContentError at the start and showEmptyState on every completion,
        // instead of the showLoading and hideLoading pair used by the methods above.
        view?.showContentError()
        checkViewAttached()
        addDisposable(
            dataManager.callFlashCardUGC(ugcId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ flashCardUgcResponse ->
                    view?.showEmptyState()
                    if (flashCardUgcResponse.code() in ServiceResult.success) {
                        callSuccess.invoke(flashCardUgcResponse.body() as UgcMainResponse)
                    } else if (flashCardUgcResponse.code() in ServiceResult.error) {
                        view?.showProgress(flashCardUgcResponse.code())
                    }
                }, { throwable ->
                    view?.showEmptyState()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * Despite taking flash cards, this method requests the gamification detail and then renders
     * the whole dashboard from the cached fields plus the given list. A failure still renders,
     * with null gamification. No schedulers are set here, so callbacks arrive on whatever thread
     * execute's Single uses.
     */
    fun loadFlashCards(flashCard: ArrayList<UgcMainResponse>) {
        addDisposable(getAllGamificationDetailUseCase.execute(Unit).subscribe({ gamification ->
            view?.hideLoading()
            view?.showDashboard(
                competencyList,
                lastAddedList,
                progressList,
                sessionList,
                contentDuration,
                continueLearningList,
                contentProviderSummary,
                flashCard,
                gamification
            )
        },
        { e ->
            view?.hideLoading()
            view?.showDashboard(
                competencyList,
                lastAddedList,
                progressList,
                sessionList,
                contentDuration,
                continueLearningList,
                contentProviderSummary,
                flashCard,
                null
            )
        }))
    }

    fun loadOmProfile() {
        // Runs without a loading indicator, yet its throwable branch still calls hideLoading.
        addDisposable(dataManager.callOmProfileDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ accountOmResponse ->
                if (accountOmResponse.code() in ServiceResult.success) {
                    // The safe calls tolerate a null body or null data, and imageUrl falls back to
                    // "" before it is saved.
                    val data = (accountOmResponse.body() as BaseResponse<OmProfile>?)?.data
                    val imageProfile = data?.imageUrl ?: ""
                    dataManager.saveImageProfile(imageProfile)
                } else if (accountOmResponse.code() in ServiceResult.error) {
                    view?.showProgress(accountOmResponse.code())
                }
            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            })
        )
    }

    /**
     * The only caller passes just the id, so the team dashboard is always rendered with an empty
     * flash card list.
     */
    private fun loadTeamGamification(userProfileId: Int, flashCard: ArrayList<UgcMainResponse> = ArrayList()) {
        addDisposable(getTeamGamificationDetailUseCase.execute(userProfileId).subscribe({ gamification ->
            view?.hideLoading()
            view?.showDashboard(
                competencyList,
                lastAddedList,
                progressList,
                sessionList,
                contentDuration,
                continueLearningList,
                contentProviderSummary,
                flashCard,
                gamification
            )
        },
            { e ->
                view?.hideLoading()
                view?.showDashboard(
                    competencyList,
                    lastAddedList,
                    progressList,
                    sessionList,
                    contentDuration,
                    continueLearningList,
                    contentProviderSummary,
                    flashCard,
                    null
                )
            }))
    }

    fun uploadProfileImage(uploadProfileImageRequest: UploadProfileImageRequest) {
        // Follows the same showContentError and showEmptyState bracketing as loadFlashCardUgc.
        view?.showContentError()
        checkViewAttached()
        addDisposable(
            dataManager.callUploadProfileImage(dataManager.csrfToken, uploadProfileImageRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showEmptyState()
                    if (response.code() in ServiceResult.success) {
                        val profile = (response.body() as Profile)
                        // The image is saved only when the returned profile carries one; otherwise
                        // the stored value is left as it was.
                        profile.image?.let {
                            dataManager.saveImageProfile(it)
                        }

                        // loadOmProfile saves the profile image again from its own response,
                        // possibly replacing the value just stored. refreshDashboard is called
                        // without waiting for it to finish.
                        loadOmProfile()
                        view?.refreshDashboard()
                    } else if (response.code() in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }, { throwable ->
                    view?.showEmptyState()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * Fetches video content by id. Reporting and indicator handling match loadFlashCardUgc.
     */
    fun loadVideoUgc(ugcId: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showContentError()
        checkViewAttached()
        addDisposable(
            dataManager.callVideoUGC(ugcId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ videoInfoResponse ->
                    view?.showEmptyState()
                    if (videoInfoResponse.code() in ServiceResult.success) {
                        callSuccess.invoke(videoInfoResponse.body() as UgcMainResponse)
                    } else if (videoInfoResponse.code() in ServiceResult.error) {
                        view?.showProgress(videoInfoResponse.code())
                    }
                }, { throwable ->
                    view?.showEmptyState()
                    view?.showError(throwable)
                })
        )
    }

    /**
     * Only forwards to the view's openCamera; no request is made.
     */
    fun showLoadingState() {
        view?.openCamera()
    }

    fun showErrorState() {
        // Calls the view's argument-less showError overload, unlike the handlers above that pass a
        // throwable.
        view?.showError()
    }

    fun bindDataManager(){
        // Gives the view the same DataManager instance this presenter uses.
        view?.setDataManager(dataManager)
    }

    fun loadDashboard() {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            Single.zip(
                dataManager.callCompetency(),
                dataManager.callAccountTransaction(),
                dataManager.callAccountSession(
                    String.format(
                        "%s-01", DateTimeHelper.createDateFormat("yyyy-MM").format(
                            DateTimeHelper.dateAfterMonths(-1)
                        )
                    ),
                    String.format(
                        "%s-01", DateTimeHelper.createDateFormat("yyyy-MM").format(
                            DateTimeHelper.dateAfterMonths(1)
                        )
                    )
                ),
                dataManager.callAccountProgress(),
                dataManager.callAccountContinueLearning(),
                dataManager.callAccountContentDuration(),
                dataManager.callAccountContentProvider(1, null),
                dataManager.callMyContent(),
                Function8 { competency, lastAdded, session, progress, continueLearning, contentDurationResponse, contentProvider, flashCard ->
                    competencyList = competency.body() as BaseResponseList
                    lastAddedList = lastAdded.body() as BaseResponseList
                    progressList = progress.body() as BaseResponseList
                    sessionList = session.body() as ArrayList<Any>
                    contentDuration = contentDurationResponse.body() as ContentDuration

                    // The results are wrapped in a JSONArray only to produce JSON text. Gson then
                    // reads that text back with a TypeToken, which keeps the
                    // ArrayList<ContinueLearning> element type that erasure would otherwise drop.
                    val learningList = continueLearning.body() as BaseResponseList
                    val continueListData = learningList.results
                    val gsonContinue = Gson()
                    val continueListType = object : TypeToken<ArrayList<ContinueLearning>>() {}.type
                    val json = JSONArray(continueListData).toString()
                    continueLearningList =
                        gsonContinue.fromJson(json, continueListType)

                    // This is the one section cast as nullable, so a null content provider body is
                    // stored rather than throwing.
                    contentProviderSummary = contentProvider.body() as BaseResponseList?

                    val mainListData = flashCard.body() as BaseResponseList
                    val articleData = mainListData.results
                    val gsonArticle = Gson()
                    val flashCardListType = object : TypeToken<ArrayList<UgcMainResponse>>() {}.type
                    // The same JSON round trip as above turns the raw results into typed
                    // UgcMainResponse objects.
                    val flashCardJson = JSONArray(articleData).toString()
                    flashCardList =
                        gsonArticle.fromJson(flashCardJson, flashCardListType)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // With gamification enabled, rendering and hiding the indicator are left to
                    // loadFlashCards, after its extra request completes. Otherwise the dashboard
                    // is shown at once with the default gamificationData.
                    if (dataManager.gamificationIsEnable) {
                        checkViewAttached()
                        loadFlashCards(flashCardList)
                    } else {
                        view?.hideLoading()
                        view?.showDashboard(
                            competencyList,
                            lastAddedList,
                            progressList,
                            sessionList,
                            contentDuration,
                            continueLearningList,
                            contentProviderSummary,
                            flashCardList,
                            gamificationData
                        )
                    }
                }, { throwable ->
                    if (dataManager.gamificationIsEnable) {
                        // The error path mirrors the success path, so the dashboard still renders
                        // with whatever fields were set before the failure.
                        checkViewAttached()
                        loadFlashCards(flashCardList)
                    } else {
                        view?.hideLoading()
                        view?.showDashboard(
                            competencyList,
                            lastAddedList,
                            progressList,
                            sessionList,
                            contentDuration,
                            continueLearningList,
                            contentProviderSummary,
                            flashCardList,
                            gamificationData
                        )
                    }
                })
        )
    }

    /**
     * Re-fetches only the session range given by the caller and shows no loading indicator. The
     * result goes to showDashboardItems and is not stored in sessionList.
     */
    fun loadAccountSession(dateStart: String, dateEnd: String) {
        checkViewAttached()
        addDisposable(dataManager.callAccountSession(dateStart, dateEnd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ session ->
                if (session.code() in ServiceResult.success) {
                    // The nullable cast lets a null body through. An error code or a throwable
                    // also delivers null, so the view gets one signal for empty or failed data.
                    view?.showDashboardItems(session.body() as ArrayList<Any>?)
                } else if (session.code() in ServiceResult.error) {
                    view?.showDashboardItems(null)
                }
            }, { throwable ->
                view?.showDashboardItems(null)
                view?.showError(throwable)
            })
        )
    }
}

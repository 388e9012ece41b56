/*
 * Loads one article-style material (ObviLin) from whichever endpoint fits the screen's context,
 * then builds its preview and reports reading progress back to the server. The context can be a
 * plain article, a class, a course section, a learning path or schedule, or an onboarding flow.
 * Each load method stores the fetched material in mObviLinDetail and passes it to
 * loadMaterialDetails. That method zips four parallel requests (reviews, related materials,
 * challenge points, competencies) and hands everything to the view's showPreview. The other
 * methods post slot stamps, enroll the user or post a review. Every request subscribes on the io
 * scheduler, delivers on the Android main thread, and registers its Disposable through
 * addDisposable.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import io.reactivex.Single
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for ObviLinPreviewView; the injected DataManager supplies every network call plus the
 * gamification and competency settings read in loadMaterialDetails.
 */
class ObviLinDetailPresenter2(private val dataManager: DataManager) : BasePresenter<ObviLinPreviewView>() {
    
    /**
     * Holds the last material returned with a success code; each load method assigns it just
     * before calling loadMaterialDetails, so reading it before any successful load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mObviLinDetail: ObviLin

    /**
     * Chooses the endpoint by pathType: 0 uses the learning-path detail call and any other value
     * (for example 1) uses the schedule call, with identical arguments. On success the loading
     * indicator stays up until loadMaterialDetails finishes.
     */
    fun loadLearningPathCourseSectionArticle(
        learningPathId: Int,
        courseId: Int,
        pathType: Int,
        materialId: Int,
        courseResourceId: Int,
        sectionId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        val learningPathCourseSectionArticleObservable =
            if (pathType == 0) dataManager.callLearningPathCourseSectionArticleDetail(
                learningPathId,
                courseId,
                materialId,
                courseResourceId,
                sectionId
            ) else dataManager.callLearningPathScheduleCourseSectionArticleDetail(
                learningPathId,
                courseId,
                materialId,
                courseResourceId,
                sectionId
            )

        // Codes in ServiceResult.error go to showProgress without hiding the loading indicator;
        // codes in neither set produce no view call at all.
        val disposable = learningPathCourseSectionArticleObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({r ->

                if(r.code() in ServiceResult.success) {
                    // The non-null assertion assumes a success response always carries a body.
                    mObviLinDetail = r.body()!!
                    loadMaterialDetails(mObviLinDetail)
                } else if(r.code() in ServiceResult.error){
                    view?.showProgress(r.code())
                }
            }, { t->
                    view?.hideLoading()
                    view?.showError(t)
            })

        addDisposable(disposable)
    }

    /**
     * Same flow as the other load methods, keyed only by the article id.
     */
    fun loadArticleDetail(articleId: Int) {
        view?.showLoading()
        checkViewAttached()

        val articleDetailObservable = dataManager.callArticleDetail(articleId)
        val disposable = articleDetailObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({r ->

                    if(r.code() in ServiceResult.success) {
                        mObviLinDetail = r.body()!!
                        loadMaterialDetails(mObviLinDetail)
                    } else if(r.code() in ServiceResult.error){
                        view?.showProgress(r.code())
                    }
                }, { t->
                    view?.hideLoading()
                    view?.showError(t)
                })

        addDisposable(disposable)
    }

    /**
     * The DataManager call takes its arguments in a different order from this method:
     * learningPathId, sectionId, materialId.
     */
    fun loadLearningPathSectionArticle(
        materialId: Int,
        learningPathId: Int,
        sectionId: Int,
        csId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        val lpSectionArticleObservable =
            dataManager.callLearningPathSectionArticleDetail(learningPathId, sectionId, materialId)

        val disposable = lpSectionArticleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({r ->

                    if(r.code() in ServiceResult.success) {
                        mObviLinDetail = r.body()!!
                        loadMaterialDetails(mObviLinDetail)
                    } else if(r.code() in ServiceResult.error){
                        view?.showProgress(r.code())
                    }
                }, { t->
                    view?.hideLoading()
                    view?.showError(t)
                })

        addDisposable(disposable)
    }

    /**
     * Fetches the material within a specific course and class; the success path hands off to
     * loadMaterialDetails and the error path matches the other load methods.
     */
    fun loadClassArticleDetail(articleId: Int, courseId: Int, classId: Int) {
        view?.showLoading()
        checkViewAttached()

        val classArticleDetailObservable = dataManager.callClassArticleDetail(articleId, courseId, classId)
        val disposable = classArticleDetailObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({r ->

                    if(r.code() in ServiceResult.success) {
                        mObviLinDetail = r.body()!!
                        loadMaterialDetails(mObviLinDetail)
                    } else if(r.code() in ServiceResult.error){
                        view?.showProgress(r.code())
                    }
                }, { t->
                    view?.hideLoading()
                    view?.showError(t)
                })

        addDisposable(disposable)
    }

    /**
     * Enrolls the user in the article. A success response with status 3 asks the view to update
     * the score for the returned form; any other status runs callSuccess. A 400 shows the parsed
     * server error detail as the title.
     */
    fun enrollArticle(articleId: Int, callSuccess: () -> Unit) {
        view?.showEmptyState()
        checkViewAttached()

        val disposable = dataManager
                .callArticleEnroll(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({r ->

                    view?.hideLoading()

                    // The code is read once so the three branches below test the same value.
                    val code = r.code()

                    if(code in ServiceResult.success) {
                        val transaction = r.body()!!

                        when (transaction.status) {
                            3 -> {
                                // Status 3 assumes the body carries a form with a non-null id;
                                // both are asserted.
                                view?.updateScore(articleId, transaction.form!!.id!!)
                            }

                            else -> {
                                callSuccess()
                            }
                        }
                    } else if(code == 400){
                        // The 400 check comes before ServiceResult.error, so a 400 takes this
                        // branch and shows the parsed message even if that set also contains 400.
                        val errorDetail = ErrorResponseParser.parseErrorDetail(r)
                        view?.showTitle(errorDetail)
                    } else if(code in ServiceResult.error){
                        view?.showProgress(r.code())
                    }
                }, { t ->
                    view?.hideLoading()
                    view?.showError(t)
                })

        addDisposable(disposable)
    }

    /**
     * Fans out the secondary requests for an already loaded material and always ends in
     * showPreview, on success or failure, so the view leaves its loading state either way.
     */
    private fun loadMaterialDetails(obviLin: ObviLin) {

        checkViewAttached()

        // These locals are filled inside the zip function and read by the subscribe callbacks; any
        // part that is never filled reaches the view as null, or as an empty list for relatedList.
        var reviewList: BaseResponseList? = null
        val relatedList:ArrayList<ObviLin> = ArrayList<ObviLin>()
        var criteriaList: Criteria? = null
        var competencyList: ArrayList<NewCompetency>? = null

        val reviewListObservable = dataManager.callArticleReview(obviLin.id)

        // A missing content type is sent as id 0.
        val relatedObservable = dataManager.callContentRelatedMaterial(
            obviLin.content_type?.id ?: 0, obviLin.id
        )

        // With gamification off, a Single of an empty String replaces the request so zip still
        // gets four sources; the type check inside the zip function tells a real Response from
        // this placeholder.
        val criteriaObservable = if (dataManager.gamificationIsEnable) {
            dataManager.callChallengePoint(
                obviLin.content_type?.external_code, obviLin.id
            )
        } else {
            Single.just("")
        }

        // Only the exact value "disable" skips the competency request; any other value sends it,
        // with an empty string when the content type has no external_code.
        val competencyListObservable = if (dataManager.competencyValue == "disable") {
            Single.just("")
        } else {
            val externalCodeCompetency = obviLin.content_type?.external_code ?: ""
            dataManager.callContentCompetencyList(obviLin.id, externalCodeCompetency)
        }

        // Waits for all four requests; the criteria and competency sources are placeholders when the feature is off
        val materialDetailsObservable =
            Single.zip(
                reviewListObservable,
                relatedObservable,
                criteriaObservable,
                competencyListObservable
            ) { reviewResponse, relatedResponse, criteriaResponse, competencyResponse ->

                reviewList = reviewResponse.body()

                // If the related response has no body, this assertion throws inside the zip
                // function, the zipped Single fails, and the error callback shows a preview with
                // reviewList already set but relatedList empty.
                val jsonString = JSONArray(relatedResponse.body()!!.results).toString()
                // The results are turned back into JSON so Gson can build ObviLin objects
                // from them.
                val type = object : TypeToken<Collection<ObviLin>>() {}.type
                val results: Collection<ObviLin> = Gson().fromJson(jsonString, type)

                relatedList.addAll(results)

                // The placeholder is a String, not a Response, so criteriaList stays null when
                // gamification is off.
                if(criteriaResponse is Response<*>){
                    // A null body fails this cast, which also turns the zipped Single into an
                    // error after reviews and related items were already collected.
                    criteriaList = criteriaResponse.body() as Criteria
                }

                if(competencyResponse is Response<*>){
                    // Only competencyList is kept from the NewCompetencyResponse wrapper.
                    competencyList = (competencyResponse.body() as NewCompetencyResponse).competencyList
                }
            }

        // Both callbacks do the same thing. If a source request fails, zip errors before its
        // function runs, so the preview gets the material with an empty related list and null
        // reviews, criteria and competencies. If the function itself throws partway, whatever it
        // collected before the throw is shown.
        val disposable = materialDetailsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    view?.showPreview(obviLin, relatedList, criteriaList, reviewList, competencyList)
                },{
                    view?.hideLoading()
                    view?.showPreview(obviLin, relatedList, criteriaList, reviewList, competencyList)
                })

        addDisposable(disposable)
    }

    /**
     * Posts a reading slot stamp without showing the loading indicator. A success body goes to
     * showProgressInfo; error codes only hide the loading indicator.
     */
    fun postArticleSlotStamp(courseResourceId: String?, learningPathId: Int, courseId: Int, materialId: Int, classId: Int, moduleId: Int, type: Int, device: String, minutes: Int) {
        checkViewAttached()

        val postArticleObservable = dataManager.callArticleSlotStamp(learningPathId, courseId, materialId, classId, moduleId, type, device)

        val disposable = postArticleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.code() in ServiceResult.success) {
                        view?.showProgressInfo(it.body()!!)
                    } else if(it.code() in ServiceResult.error){
                        view?.hideLoading()
                    }
                },{
                    view?.hideLoading()
                    view?.showError(it)
                })

        addDisposable(disposable)
    }

    /**
     * Loads the material from a course section for a given enrollment, then continues into
     * loadMaterialDetails like the other loaders.
     */
    fun loadCourseSectionArticle(
        courseId: Int,
        enrolledId: Int,
        obviLinId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        val classSectionArticleObservable =
            dataManager.callCourseSectionArticleDetail(courseId, enrolledId, obviLinId)

        val disposable = classSectionArticleObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({r ->

                if(r.code() in ServiceResult.success) {
                    mObviLinDetail = r.body()!!
                    loadMaterialDetails(mObviLinDetail)
                } else if(r.code() in ServiceResult.error){
                    view?.showProgress(r.code())
                }
            }, { t->
                view?.hideLoading()
                view?.showError(t)
            })

        addDisposable(disposable)
    }
    

    /**
     * Does nothing unless the view is attached. callSuccess runs only for codes in
     * ServiceResult.success; other codes and transport failures produce no callback and no view
     * call.
     */
    fun loadCourseSlotStamp(learningPathId: Int, courseId: Int, queryMap:HashMap<String, Any>, callSuccess: (BaseProgress)->Unit) {

        if(isViewAttached()) {
            val courseSlotStampObservable =
                dataManager.callCourseSlotStamp(learningPathId, courseId, queryMap)

            val disposable = courseSlotStampObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({r ->

                    if(r.code() in ServiceResult.success) {
                        callSuccess(r.body()!!)
                    }

                }, {t ->

                })

            addDisposable(disposable)
        }
    }
    
    /**
     * Picks the learning-path or schedule slot-stamp call with the same pathType rule as
     * loadLearningPathCourseSectionArticle. The response code leads to no view call; only a
     * transport failure reaches showError.
     */
    fun loadSectionCourseSlotStamp(
        learningPathId: Int,
        courseId: Int,
        pathType: Int,
        materialId: Int,
        courseResourceId: Int,
        queryMap: HashMap<String, Any>
    ) {
        if(isViewAttached()) {
            val learningPathCourseSectionArticleObservable = if (pathType == 0)
                dataManager.callLearningPathSectionCourseSlotStamp(
                    learningPathId,
                    courseId,
                    materialId,
                    courseResourceId,
                    queryMap
                )
            else
                dataManager.callLearningPathScheduleSectionCourseSlotStamp(
                    learningPathId,
                    courseId,
                    materialId,
                    courseResourceId,
                    queryMap
                )

            val disposable = learningPathCourseSectionArticleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r ->

                    if (r.code() in ServiceResult.success) {
                    } else if (r.code() in ServiceResult.error) {

                    }
                }, { t ->

                    view?.showError(t)
                })
            addDisposable(disposable)
        }
    }

    /**
     * Onboarding counterpart of the learning-path section loader; the rest of the flow is the
     * same.
     */
    fun loadOnboardSectionCourseArticle(
        learningPathId: Int,
        onboardId: Int,
        courseId: Int,
        materialId: Int,
        courseResourceId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        val learningPathCourseSectionArticleObservable =
            dataManager.callOnboardSectionCourseSlotArticleDetail(
                learningPathId,
                onboardId,
                courseId,
                materialId,
                courseResourceId
            )

        val disposable = learningPathCourseSectionArticleObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({r ->

                if(r.code() in ServiceResult.success) {
                    mObviLinDetail = r.body()!!
                    loadMaterialDetails(mObviLinDetail)
                } else if(r.code() in ServiceResult.error){
                    view?.showProgress(r.code())
                }
            }, { t->
                view?.hideLoading()
                view?.showError(t)
            })

        addDisposable(disposable)
    }

    /**
     * Only runs while the view is attached; the response code is not acted on, and only a
     * transport failure is shown.
     */
    fun loadOnboardSectionCourseSlotStamp(
        learningPathId: Int,
        onboardId: Int,
        courseId: Int,
        resourceId: Int,
        queryMap:HashMap<String, Any>
    ) {

        if(isViewAttached()) {
            val learningPathCourseSectionArticleObservable =
                dataManager.callOnboardSectionCourseSlotStamp(
                    learningPathId,
                    onboardId,
                    courseId,
                    resourceId,
                    queryMap
                )

            val disposable = learningPathCourseSectionArticleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { r ->
                    if (r.code() in ServiceResult.success) {
                    } else if (r.code() in ServiceResult.error) {
                    }
                }, { t ->
                    view?.showError(t)
                })

            addDisposable(disposable)
        }
    }

    /**
     * Onboarding version of postArticleSlotStamp, with the same success and error handling.
     */
    fun postOnboardArticleSlotStamp(learningPathId: Int, onboardId: Int, learningpathActivityId: Int, onBoardActivityId: Int,courseId: Int, classId: Int, moduleId: Int, type: Int, contentTypeId: Int, activityId: Int, device: String, minutes: Int) {
        checkViewAttached()

        val postArticleObservable = dataManager.callOnboardArticleSlotStamp(learningPathId, onboardId,learningpathActivityId,onBoardActivityId, courseId, classId, moduleId, type, contentTypeId, activityId, device)

        val disposable = postArticleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it.code() in ServiceResult.success) {
                        view?.showProgressInfo(it.body()!!)
                    } else if(it.code() in ServiceResult.error){
                        view?.hideLoading()
                    }
                },{
                    view?.hideLoading()
                    view?.showError(it)
                })

        addDisposable(disposable)
    }

    /**
     * isUpdate picks the edit call over the new-review call; both send the current CSRF token and
     * a ReviewMessageRequest built from importance and message.
     */
    fun postArticleReview(articleId: Int, message: String, importance: Int, isUpdate: Boolean, callSuccess: (BaseResponseList) -> Unit) {
        view?.showEmptyState()
        checkViewAttached()

        val articleReviewPostObservable = if (isUpdate){
            dataManager.callArticleReviewEditPost(
                dataManager.getCSRFToken(),
                articleId,
                ReviewMessageRequest(importance, message)
            )
        }else{
            dataManager.callArticleReviewPost(
                dataManager.getCSRFToken(),
                articleId,
                ReviewMessageRequest(importance, message)
            )
        }

        // After posting, reload the review list and hand it to the caller
        val disposable = articleReviewPostObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap{r ->

                    if(r.code() in ServiceResult.success){
                    } else if(r.code() in ServiceResult.error){
                        // This runs on the main thread because observeOn comes before flatMap.
                        view?.showProgress(r.code())
                    }

                    // The reload is subscribed on io again, and the observeOn that follows brings
                    // its result back to the main thread.
                    dataManager.callArticleReview(articleId).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({r ->
                    view?.hideLoading()

                    // callSuccess receives the reloaded review list, not the post response; error
                    // codes from the reload are shown through showProgress.
                    if(r.code() in ServiceResult.success){
                        callSuccess.invoke(r.body()!!)
                    } else if(r.code() in ServiceResult.error){
                        view?.showProgress(r.code())
                    }
                }, { t->
                    view?.hideLoading()
                    view?.showError(t)
                })

        addDisposable(disposable)
    }

    /**
     * pathType 0 posts to the learning-path stamp endpoint and any other value to the schedule
     * endpoint. Both get the same activity, resource, type, minutes and device arguments.
     */
    fun postLearningPathArticleSlotStamp(lpId: Int, courseId: Int, pathType:Int, courseResourceId:String?, lpActivityId: Int,scheduleActivityId: Int, courseResourcesId: Int, courseReferenceId: Int, type: Int, minutes: Int, device: String, sectionId:Int) {
        checkViewAttached()

        val postArticleObservable = if (pathType == 0) {
            dataManager.callLearningPathArticleSlotStamp(
                lpId,
                courseId,
                lpActivityId,
                scheduleActivityId,
                courseResourcesId,
                courseReferenceId,
                type,
                minutes,
                device
            )
        } else {
            dataManager.callLearningPathScheduleArticleSlotStamp(
                lpId,
                courseId,
                lpActivityId,
                scheduleActivityId,
                courseResourcesId,
                courseReferenceId,
                type,
                minutes,
                device
            )
        }

        // A success body goes to showProgressInfo; error codes and transport failures hide the
        // loading indicator, and only the latter also call showError.
        val disposable = postArticleObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { r ->

                if (r.code() in ServiceResult.success) {
                    view?.showProgressInfo(r.body()!!)
                } else if (r.code() in ServiceResult.error) {
                    view?.hideLoading()
                }
            }, { t ->
                view?.hideLoading()
                view?.showError(t)
            })

        addDisposable(disposable)
    }


    /**
     * Unlike the other pathType methods, this one forwards pathType to a single DataManager call
     * instead of choosing between two.
     */
    fun loadLearningPathScheduleClassArticle(
        lpId: Int,
        courseId: Int,
        csId: Int,
        materialId: Int,
        pathType: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        val classSectionArticleObservable =
            dataManager.callLearningPathScheduleClassSectionArticleDetail(lpId, courseId, csId, materialId, pathType)

        val disposable = classSectionArticleObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({r ->

                if(r.code() in ServiceResult.success) {
                    mObviLinDetail = r.body()!!
                    loadMaterialDetails(mObviLinDetail)
                } else if(r.code() in ServiceResult.error){
                    view?.showProgress(r.code())
                }
            }, { t->
                view?.hideLoading()
                view?.showError(t)
            })

        addDisposable(disposable)
    }

    /**
     * Lets the view hide its loading indicator through the presenter.
     */
    fun dismissView(){
        view?.hideLoading()
    }

    /**
     * Gives the view this presenter's own DataManager instance.
     */
    fun syncDataManager() {
        view?.setDataManager(dataManager)
    }

    companion object
}

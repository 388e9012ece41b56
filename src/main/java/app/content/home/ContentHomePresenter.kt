/*
 * Loads a content provider's home screen in stages and hands every result to ContentHomeView in
 * one call. loadContentType fetches the first page of one content type, and onContentTypeResponse
 * parses it, keeps at most 8 items and either requests the next entry of the content type list or
 * starts loadContentProviderHighlights. That method chains three requests with flatMap:
 * highlights, then provider detail, then instructors. Each step stores its result in a field, and
 * onHomeDataResponse passes all the stored fields to the view. The fields are shared across these
 * asynchronous callbacks, so the stages must run in this order.
 */
package app.content.home

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import retrofit2.Response
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentHomePresenter(private val mDataManager: DataManager) : BasePresenter<ContentHomeView>() {

    /**
     * Position in mBaseContentTypeList of the content type being handled. It is only incremented
     * here, so the first loadContentType call should be for entry 0.
     */
    private var contentTypeIndex = 0
    /**
     * Each list starts empty, so a content type the provider does not list, or whose code matches
     * no branch, still reaches the view as an empty list.
     */
    private var courses = ArrayList<Course>()
    private var classes = ArrayList<Classes>()
    private var surveys = ArrayList<Survey>()
    private var exams = ArrayList<Exam>()
    private var learningPaths = ArrayList<LearningPath>()
    private var publicLearnings = ArrayList<SolvoFen>()
    private var activities = ArrayList<Activity>()
    private var lives = ArrayList<Live>()
    private var learningMaterials = ArrayList<ObviLin>()
    private var categories = ArrayList<Category>()
    /**
     * Assigned only by success responses in the highlight chain. onHomeDataResponse reads these
     * fields, so they must be set before it runs.
     */
    private lateinit var mContentProviderHighlight: List<Highlight>
    private lateinit var mInstructorList: ArrayList<Instructor>
    private lateinit var mContentProvider: ContentProvider

    override fun attachView(mvpView: ContentHomeView) {
        super.attachView(mvpView)
    }

    /**
     * Handles one content type page, picking the target list by code string. It then moves to the
     * next entry or to highlights. A status code in neither ServiceResult.success nor
     * ServiceResult.error advances nothing.
     */
    private fun onContentTypeResponse(contentTypeCode: String, mBaseContentTypeList: ArrayList<BaseContentType>, providerId: Int, response: Response<*>) {
        if (response.code() in ServiceResult.success) {
            // Each content type keeps at most 8 items
            when (contentTypeCode) {
                "course.course" -> {
                    // The results are wrapped in a JSONArray and serialized again so Gson can
                    // parse them. The TypeToken subclass keeps the generic element type that
                    // erasure would otherwise drop.
                    val baseResponseText = response.body()!! as BaseResponseList
                    val coursesJsonArray = JSONArray(baseResponseText.results)
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<Course>>() {}.type
                    courses = gson.fromJson(coursesJsonArray.toString(), type)

                    // Trims from the end down to index 8. For example, with 11 items the loop
                    // removes indices 10, 9 and 8, leaving indices 0 to 7.
                    if (courses.size > 8) {
                        for (i in courses.size - 1 downTo 8) {
                            courses.remove(courses[i])
                        }
                    }
                }
                "event.event" -> {
                    val baseResponseText = response.body()!! as BaseResponseList
                    val classesJsonArray = JSONArray(baseResponseText.results)
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<Classes>>() {}.type
                    classes = gson.fromJson(classesJsonArray.toString(), type)

                    if (classes.size > 8) {
                        for (i in classes.size - 1 downTo 8) {
                            classes.remove(classes[i])
                        }
                    }
                }
                "survey.survey" -> {
                    val baseResponseText = response.body()!! as BaseResponseList
                    val surveysJsonArray = JSONArray(baseResponseText.results)
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<Survey>>() {}.type
                    surveys = gson.fromJson(surveysJsonArray.toString(), type)

                    if (surveys.size > 8) {
                        for (i in surveys.size - 1 downTo 8) {
                            surveys.remove(surveys[i])
                        }
                    }
                }
                "exam.exam" -> {
                    val baseResponseText = response.body()!! as BaseResponseList
                    val examsJsonArray = JSONArray(baseResponseText.results)
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<Exam>>() {}.type
                    exams = gson.fromJson(examsJsonArray.toString(), type)

                    if (exams.size > 8) {
                        for (i in exams.size - 1 downTo 8) {
                            exams.remove(exams[i])
                        }
                    }
                }
                "learning_path.learningpath" -> {
                    val baseResponseText = response.body()!! as BaseResponseList
                    val learningPathsJsonArray = JSONArray(baseResponseText.results)
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<LearningPath>>() {}.type
                    learningPaths = gson.fromJson(learningPathsJsonArray.toString(), type)

                    if (learningPaths.size > 8) {
                        for (i in learningPaths.size - 1 downTo 8) {
                            learningPaths.remove(learningPaths[i])
                        }
                    }
                }
                "public_learning.solvofen" -> {
                    val baseResponseText = response.body()!! as BaseResponseList
                    val publicLearningsJsonArray = JSONArray(baseResponseText.results)
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<SolvoFen>>() {}.type
                    publicLearnings = gson.fromJson(publicLearningsJsonArray.toString(), type)

                    if (publicLearnings.size > 8) {
                        for (i in publicLearnings.size - 1 downTo 8) {
                            publicLearnings.remove(publicLearnings[i])
                        }
                    }
                }
                "activity.activity" -> {
                    val baseResponseText = response.body()!! as BaseResponseList
                    val activitiesJsonArray = JSONArray(baseResponseText.results)
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<Activity>>() {}.type
                    activities = gson.fromJson(activitiesJsonArray.toString(), type)

                    if (activities.size > 8) {
                        for (i in activities.size - 1 downTo 8) {
                            activities.remove(activities[i])
                        }
                    }
                }
                "live.live" -> {
                    val baseResponseText = response.body()!! as BaseResponseList
                    val livesJsonArray = JSONArray(baseResponseText.results)
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<Live>>() {}.type
                    lives = gson.fromJson(livesJsonArray.toString(), type)

                    if (lives.size > 8) {
                        for (i in lives.size - 1 downTo 8) {
                            lives.remove(lives[i])
                        }
                    }
                }
                "learning_content.learningcontent" -> {
                    val baseResponseText = response.body()!! as BaseResponseList
                    val learningMaterialsJsonArray = JSONArray(baseResponseText.results)
                    val gson = Gson()
                    val type = object : TypeToken<ArrayList<ObviLin>>() {}.type
                    learningMaterials = gson.fromJson(learningMaterialsJsonArray.toString(), type)

                    if (learningMaterials.size > 8) {
                        for (i in learningMaterials.size - 1 downTo 8) {
                            learningMaterials.remove(learningMaterials[i])
                        }
                    }
                }
            }

            // Incremented after any success response, even one whose code matched no branch, so an
            // unknown type is skipped rather than retried.
            contentTypeIndex++

            // Load the next content type, or the provider's highlights once all are loaded
            if (contentTypeIndex >= mBaseContentTypeList.size) {
                loadContentProviderHighlights(providerId)
            } else {
                // For example, with 3 content types, the first response moves the index to 1 and
                // loads entry 1. The third response moves it to 3, which is not below 3, so
                // highlights load. external_code may be null, but code is asserted non-null here.
                val contentTypeExtenalCode = mBaseContentTypeList[contentTypeIndex].external_code
                val newContentTypeCode = mBaseContentTypeList[contentTypeIndex].code!!
                // Always requests page 1, so each type shows at most the first page, trimmed to 8.
                loadContentType(providerId, contentTypeExtenalCode, 1, newContentTypeCode, mBaseContentTypeList)
            }
        } else if (response.code() in ServiceResult.error) {
            // An error status ends the sequence: pending subscriptions are cleared and the status
            // code is shown.
            view?.hideLoading()
            clearDisposables()
            view?.showProgress(response.code())
        }
    }

    /**
     * Handles network or parsing exceptions from a content type request and ends the sequence the
     * same way as an error status.
     */
    private fun onContentTypeError(e: Throwable) {
        clearDisposables()
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * First flatMap step. It stores the highlights and returns the provider-detail request. The
     * next request is returned even after an error status.
     */
    private fun onContentProviderHighlightResponse(providerId: Int, response: Response<*>): SingleSource<out Response<*>> {
        if (response.code() in ServiceResult.success) {
            // Unchecked cast: erasure means the element type is not verified here, only when
            // elements are used.
            mContentProviderHighlight = response.body()!! as List<Highlight>
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }

        // The flatMap lambda runs on the main thread after observeOn, so the next request is moved
        // back to the io scheduler.
        return mDataManager.callContentProviderDetail(providerId).subscribeOn(Schedulers.io())
    }

    /**
     * Second flatMap step. It stores the provider-detail response as mContentProvider and returns
     * the request for instructor page 1.
     */
    private fun onContentProviderInstructorResponse(providerId: Int, response: Response<*>): SingleSource<out Response<*>> {
        if (response.code() in ServiceResult.success) {
            mContentProvider = response.body()!! as ContentProvider
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }

        return mDataManager.callContentProviderInstructor(providerId, 1).subscribeOn(Schedulers.io())
    }

    /**
     * Final step. It parses the instructor page and shows everything gathered. Loading is hidden
     * first, whatever the status.
     */
    private fun onHomeDataResponse(response: Response<*>) {
        view?.hideLoading()
        if (response.code() in ServiceResult.success) {
            val baseResponseText = response.body()!! as BaseResponseList
            val instructorsJsonArray = JSONArray(baseResponseText.results)
            val gson = Gson()
            val type = object : TypeToken<ArrayList<Instructor>>() {}.type
            mInstructorList = gson.fromJson(instructorsJsonArray.toString(), type)

            // The argument order must match showContentProvider: learningMaterials comes before
            // publicLearnings, and categories is last.
            view?.showContentProvider(mContentProvider, mContentProviderHighlight, mInstructorList, courses, classes, surveys, exams, learningPaths, activities, lives, learningMaterials, publicLearnings, categories)
        } else if (response.code() in ServiceResult.error) {
            view?.showProgress(response.code())
        }
    }

    /**
     * Receives an exception from any of the three chained requests or their flatMap steps. Unlike
     * onContentTypeError, it does not clear disposables.
     */
    private fun onHomeDataError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Starts the request for one content type page. A null external code is sent as an empty
     * string. The response is observed on the main thread because the handler touches the view.
     * The subscription is registered with addDisposable so clearDisposables can stop it.
     */
    fun loadContentType(providerId: Int, contentTypeExternalCode: String?, page: Int, contentTypeCode: String, mBaseContentTypeList: ArrayList<BaseContentType>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callContentProviderContentType(providerId, contentTypeExternalCode ?: "", page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onContentTypeResponse(contentTypeCode, mBaseContentTypeList, providerId, response) }, { e -> onContentTypeError(e) }))
    }

    /**
     * Runs highlights, then provider detail, then instructors as one Single. Each response is
     * handled on the main thread before the next request goes out, and a single error consumer
     * covers all three steps.
     */
    fun loadContentProviderHighlights(providerId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callContentProviderHighlight(providerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response -> onContentProviderHighlightResponse(providerId, response) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response -> onContentProviderInstructorResponse(providerId, response) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onHomeDataResponse(response) }, { e -> onHomeDataError(e) }))
    }

    /**
     * Gives the view the same DataManager instance the presenter uses.
     */
    fun passDataManagerToView() {
        view?.setDataManager(mDataManager)
    }
}

/*
 * Loads a course together with the first page of its reviews and hands both to an InformationView,
 * and posts new reviews. Each loader asks DataManager for the course on an IO thread, keeps it in
 * mCourse, then uses flatMap to chain the review-list request. The review result becomes
 * mReviewMessageList and mReviewScore, and all three values go to the view in one call. Every
 * subscription is registered through addDisposable, so the base presenter can clear it. Posting a
 * review reloads the course detail, which refreshes the list.
 */
package app.information

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseReviewPresenter(private val mDataManager: DataManager) : BasePresenter<InformationView>() {
    /**
     * The four lateinit fields are written only in success branches, so reading one before its
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var mReviewScore: ReviewScore
    private lateinit var mReviewMessageList: ArrayList<ReviewMessage>
    private lateinit var mCourse: Course

    fun loadCourseDetail(courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Flow: course detail on IO, then main thread for the flatMap, then the review list on IO,
        // then main thread again for the subscriber, so every view call runs on the UI thread.
        addDisposable(mDataManager.callCourseDetail(courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap { response: Response<Course> ->
                    // Keep the course, then load the first page of its reviews
                    val responseCode = response.code()
                    // ServiceResult.success and ServiceResult.error are separate code sets, so a
                    // code in neither set skips both branches and only moves on to the review
                    // request.
                    if (responseCode in ServiceResult.success) {
                        mCourse = response.body()!!
                    } else if (responseCode in ServiceResult.error) {
                        // On an error code the progress display gets the HTTP code, loading is
                        // hidden, and the presenter's disposables are cleared.
                        view?.showProgress(response.code())
                        view?.hideLoading()
                        clearDisposables()
                    }
                    // The review list is requested for page 1 whatever the course response code
                    // was, so the review request depends only on courseId.
                    mDataManager.callCourseReviewList(courseId, 1).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    if (responseCode in ServiceResult.success) {
                        // The body is asserted non-null. The !! on body() and on review throws
                        // inside onNext, and RxJava's lambda observer passes that to the error
                        // handler below, which calls showError.
                        mBaseResponseList = response.body()!!
                        val results = mBaseResponseList.results
                        val listReviewMessageType = object : TypeToken<ArrayList<ReviewMessage>>() {}.type
                        // results is wrapped in JSONArray and written back to a JSON string so
                        // Gson can parse it with the TypeToken as ArrayList<ReviewMessage>.
                        val data = JSONArray(results)
                        mReviewMessageList = Gson().fromJson(data.toString(), listReviewMessageType)
                        mReviewScore = mBaseResponseList.review!!
                        view?.showCourseReviews(mCourse, mReviewScore, mReviewMessageList)
                    } else if (responseCode in ServiceResult.error) {
                        // On an error code the view gets only the code. Loading was already hidden
                        // at the start of this callback.
                        view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }))
    }

    fun loadLearningPathSection(pathId: Int, sectionId: Int, scheduleFlag: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        // A scheduleFlag of 0 chooses the plain section endpoint. Any other value, such as 1 or 2,
        // chooses the schedule-section endpoint. Both are called with the same pathId, sectionId
        // and courseId.
        addDisposable((if (scheduleFlag == 0) mDataManager.callLearningPathSectionCourseDetail(pathId, sectionId, courseId) else mDataManager.callLearningPathScheduleSectionCourseDetail(pathId, sectionId, courseId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap { response: Response<Course> ->
                    val responseCode = response.code()
                    if (responseCode in ServiceResult.success) {
                        mCourse = response.body()!!
                    } else if (responseCode in ServiceResult.error) {
                        view?.showProgress(response.code())
                        view?.hideLoading()
                        clearDisposables()
                    }
                    // The reviews are keyed only by courseId, so sections that share a course show
                    // the same review list.
                    mDataManager.callCourseReviewList(courseId, 1).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    if (responseCode in ServiceResult.success) {
                        mBaseResponseList = response.body()!!
                        val results = mBaseResponseList.results
                        val listReviewMessageType = object : TypeToken<ArrayList<ReviewMessage>>() {}.type
                        val data = JSONArray(results)
                        mReviewMessageList = Gson().fromJson(data.toString(), listReviewMessageType)
                        mReviewScore = mBaseResponseList.review!!
                        view?.showCourseReviews(mCourse, mReviewScore, mReviewMessageList)
                    } else if (responseCode in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }))
    }

    fun loadOnboardSection(pathId: Int, sectionId: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Same chain as loadCourseDetail, but the course is fetched through the onboarding-section
        // endpoint with pathId and sectionId.
        addDisposable(mDataManager.callOnboardSectionCourseDetail(pathId, sectionId, courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap { response: Response<Course> ->
                    val responseCode = response.code()
                    if (responseCode in ServiceResult.success) {
                        mCourse = response.body()!!
                    } else if (responseCode in ServiceResult.error) {
                        view?.showProgress(response.code())
                        view?.hideLoading()
                        clearDisposables()
                    }
                    mDataManager.callCourseReviewList(courseId, 1).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideLoading()
                    val responseCode = response.code()
                    if (responseCode in ServiceResult.success) {
                        mBaseResponseList = response.body()!!
                        val results = mBaseResponseList.results
                        val listReviewMessageType = object : TypeToken<ArrayList<ReviewMessage>>() {}.type
                        val data = JSONArray(results)
                        mReviewMessageList = Gson().fromJson(data.toString(), listReviewMessageType)
                        mReviewScore = mBaseResponseList.review!!
                        view?.showCourseReviews(mCourse, mReviewScore, mReviewMessageList)
                    } else if (responseCode in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }))
    }

    fun postReview(message: String, lessonId: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The CSRF token is read from DataManager when the call is made and is sent with a request
        // body built from lessonId and message.
        addDisposable(mDataManager.callCourseReviewPost(mDataManager.csrfToken, courseId, ReviewMessageRequest(lessonId, message)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            view?.hideLoading()
            val responseCode = response.code()
            if (responseCode in ServiceResult.success) {
                // On success loadCourseDetail starts a new chain, which shows loading again and
                // refreshes the course and review page 1. The posting flow therefore ends in
                // showCourseReviews.
                loadCourseDetail(courseId)
            } else if (responseCode in ServiceResult.error) {
                view?.showProgress(response.code())
            }
        }, { error ->
            view?.hideLoading()
            view?.showError(error)
        }))
    }

    /**
     * This forwards to the view's hideContent, not to the hideLoading that the loaders call on the
     * view.
     */
    fun hideLoading() {
        view?.hideContent()
    }

    /**
     * This and the following show methods each forward one call to the view and do nothing if no
     * view is attached.
     */
    fun showEmptyState() {
        view?.displayEmptyState()
    }

    fun showRetry() {
        view?.displayRetry()
    }

    fun showCourseReviewsEmpty() {
        view?.displayCourseReviewsEmpty()
    }

    fun showReviewPostFailed() {
        view?.displayReviewPostFailed()
    }

    fun showReviewsLoaded() {
        view?.displayReviewsLoaded()
    }

    /**
     * Hands the presenter's own DataManager instance to the view.
     */
    fun showDataManager() {
        view?.displayDataManager(mDataManager)
    }

    /**
     * Only delegates to BasePresenter, so attaching behaves exactly as in the base class.
     */
    override fun attachView(mvpView: InformationView) {
        super.attachView(mvpView)
    }
}

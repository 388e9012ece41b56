/*
 * Drives a course detail screen by chaining network calls, starting from one of three course
 * detail sources: a plain course, a learning path section (normal or schedule), or an onboard
 * section. After the detail call succeeds, the chain fetches reviews when the course's is_review
 * flag is true, then always fetches related content, and finally hands everything to the view in
 * one showCourseDetail call. The fields filled by earlier steps are read by the last step, so
 * loadRelatedContent needs a course detail load to have succeeded before it. Each call does its
 * network work on the io scheduler, handles results on the main thread, and is registered through
 * addDisposable.
 */
package course.detail

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every step sorts status codes the same way. A code c continues the chain only when success.first
 * <= c <= success.last. A code in the ServiceResult.error range stops the chain with
 * showProgress(c). A thrown error stops it with showError.
 */
class CourseDetailPresenter(private val mDataManager: DataManager) : BasePresenter<CourseDetailView>() {

    /**
     * Set only by the three course detail loaders and read in loadRelatedContent. Reading it
     * before any of them has succeeded throws UninitializedPropertyAccessException.
     */
    private lateinit var mCourse: Course
    /**
     * Holds the most recent successful review response, which is unpacked into review and
     * reviewMessages.
     */
    private lateinit var mBaseResponseList: BaseResponseList

    /**
     * These two keep whatever loadCourseReviews last stored. They stay null if it has never
     * succeeded on this presenter.
     */
    private var review: ReviewScore? = null
    private var reviewMessages: ArrayList<ReviewMessage>? = null
    /**
     * Set from the related content response just before the view is handed the full set.
     */
    private var relatedContent: ArrayList<Any?>? = null

    override fun attachView(mvpView: CourseDetailView) {
        super.attachView(mvpView)
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // 通常コース
    ///////////////////////////////////////////////////////////////////////////////////////

    // 通常コース詳細呼び出し
    fun loadCourseDetail(courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() <= ServiceResult.success.last && ServiceResult.success.first <= response.code()) {
                        // A null body or a null is_review throws inside this callback. The RxJava
                        // lambda subscriber routes that to the error callback, so the view gets
                        // showError.
                        mCourse = response.body()!!
                        // A true flag inserts the review step before related content. A false flag
                        // skips straight to related content.
                        if (mCourse.is_review!!) {
                            loadCourseReviews(courseId)
                        } else {
                            // Loading is hidden here and shown again at once by
                            // loadRelatedContent, which hides it when its own call ends.
                            view?.hideLoading()
                            loadRelatedContent(courseId)
                        }
                    } else if (response.code() <= ServiceResult.error.last && ServiceResult.error.first <= response.code()) {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }

                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }



    ///////////////////////////////////////////////////////////////////////////////////////
    // 学習パス
    ///////////////////////////////////////////////////////////////////////////////////////

    // 学習パスのセクション内コース詳細呼び出し (scheduleType が 0 以外ならスケジュール用 API)
    fun loadLearningPathSectionCourse(pathId: Int, sectionId: Int, scheduleType: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()

        // scheduleType 0 selects the normal section API. Any other value, for example 2, selects
        // the schedule section API. Both feed the same handling below.
        val courseDetailApi = if (scheduleType == 0) {
            mDataManager.callLearningPathSectionCourseDetail(pathId, sectionId, courseId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseDetail(pathId, sectionId, courseId)
        }

        addDisposable(courseDetailApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() <= ServiceResult.success.last && ServiceResult.success.first <= response.code()) {
                        mCourse = response.body()!!
                        if (mCourse.is_review!!) {
                            loadCourseReviews(courseId)
                        } else {
                            view?.hideLoading()
                            loadRelatedContent(courseId)
                        }
                    } else if (response.code() <= ServiceResult.error.last && ServiceResult.error.first <= response.code()) {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }

                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // オンボード
    ///////////////////////////////////////////////////////////////////////////////////////

    // オンボードのセクション内コース詳細呼び出し
    fun loadOnboardSectionCourse(onboardId: Int, sectionId: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(mDataManager.callOnboardSectionCourseDetail(onboardId, sectionId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() <= ServiceResult.success.last && ServiceResult.success.first <= response.code()) {
                        // Unlike the other two loaders, this branch leaves loading shown.
                        // loadRelatedContent shows it again and hides it when it finishes.
                        mCourse = response.body()!!
                        if (mCourse.is_review!!) {
                            loadCourseReviews(courseId)
                        } else {
                            loadRelatedContent(courseId)
                        }
                    } else if (response.code() <= ServiceResult.error.last && ServiceResult.error.first <= response.code()) {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }

                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }



    ///////////////////////////////////////////////////////////////////////////////////////
    // 共通
    ///////////////////////////////////////////////////////////////////////////////////////

    // コース受講レビュー
    fun loadCourseReviews(courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The second argument is fixed at 1. Reviews are fetched for the same courseId, and on
        // success the chain moves on to related content with that id.
        addDisposable(mDataManager.callCourseReviewList(courseId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() <= ServiceResult.success.last && ServiceResult.success.first <= response.code()) {
                        mBaseResponseList = response.body()!!
                        // results を JSON 経由で ReviewMessage のリストに変換
                        val type = object : TypeToken<ArrayList<ReviewMessage>>() {}.type
                        // results is first wrapped in an org.json JSONArray and serialized to
                        // text, and that text is then parsed by Gson. A results value that cannot
                        // be wrapped this way throws, and the error callback handles it.
                        reviewMessages = Gson().fromJson(JSONArray(mBaseResponseList.results).toString(), type)
                        // A missing review summary throws here, which ends the chain in showError.
                        review = mBaseResponseList.review!!
                        loadRelatedContent(courseId)
                    } else if (response.code() <= ServiceResult.error.last && ServiceResult.error.first <= response.code()) {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }

                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }


    // 関連コンテンツ
    fun loadRelatedContent(courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callCourseRelatedContent(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (response.code() <= ServiceResult.success.last && ServiceResult.success.first <= response.code()) {
                        // The cast is unchecked, so a body that is not a list fails here and ends
                        // in showError.
                        relatedContent = response.body() as ArrayList<Any?>

                        // Nothing is shown if the view was detached while the chain was running.
                        view?.let { view ->
                            view.showCourseDetail(this.mCourse, this.review, this.reviewMessages, this.relatedContent)
                        }

                    } else if (response.code() <= ServiceResult.error.last && ServiceResult.error.first <= response.code()) {
                        view?.showProgress(response.code())
                    }

                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }


    /**
     * Forwards a data change signal to the view, if one is attached.
     */
    fun notifyDataChanged() {
        view?.onDataChanged()
    }

    /**
     * Gives the attached view the same DataManager this presenter uses for its calls.
     */
    fun notifyDataManagerReady() {
        view?.onDataManagerReady(mDataManager)
    }

}

/*
 * Fetches the three things a content detail screen needs (activity, checklist and information)
 * from DataManager as a chained sequence of requests, and passes them to an ActivityListView. The
 * load methods differ only in which DataManager endpoints give the activity and checklist. The
 * information request always takes only the activity id or slug. Requests run on the RxJava IO
 * scheduler, and each result is handled on the Android main thread, where it is written to one of
 * three shared lateinit fields. The view gets showActivityDetail only when the last request
 * succeeds. Codes in ServiceResult.error go to showProgress and thrown errors go to showError.
 */
package activity

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads an activity, then its checklist, then its information, and hands all three to the view.
 */
class ContentDetailPresenter(private val mDataManager: DataManager) :
    BasePresenter<ActivityListView>() {

    /**
     * All five load methods write these three fields, so a later load overwrites what an earlier
     * one stored. showActivityDetail reads all three, so it depends on the activity and checklist
     * steps having assigned them first. Reading a lateinit that was never assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInformation: Information
    private lateinit var mActivity: Activity
    private lateinit var mBaseCheckList: BaseCheckList

    override fun attachView(mvpView: ActivityListView) {
        super.attachView(mvpView)
    }

    /**
     * Passes the same DataManager instance this presenter uses on to the view. Because of the safe
     * call, nothing happens when no view is attached.
     */
    fun openWithDataManager() {
        view?.setDataManager(mDataManager)
    }

    /**
     * Plain variant, where the activity, checklist and information are all looked up by
     * activity_id alone. For activity_id 7 the calls run in this order: callActivityDetail(7),
     * then callActivityChecklistList(7), then callActivityInformation(7). Each one starts only
     * after the previous response has been handled on the main thread.
     */
    fun loadActivityDetail(activity_id: Int) {
        // The loading indicator is requested before checkViewAttached runs, through a safe call
        // that does nothing when the view is null.
        view?.showLoading()
        checkViewAttached()

        // subscribeOn puts the first request on the IO scheduler, and observeOn moves its response
        // to the main thread, so the field write and view calls in the flatMap below run there.
        // The Disposable returned by subscribe is handed to addDisposable.
        addDisposable(
            mDataManager.callActivityDetail(activity_id).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        // body()!! throws NullPointerException when the body is null. An exception
                        // thrown inside a flatMap mapper is delivered as onError, so it ends the
                        // chain and reaches the throwable handler, which hides loading and calls
                        // showError.
                        mActivity = response.body()!!
                    }
                    in ServiceResult.error -> {
                        // For a code in ServiceResult.error, mActivity stays unassigned. Loading
                        // is hidden, the code goes to showProgress, and clearDisposables is
                        // called.
                        view?.hideLoading()
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    else -> {
                    }
                }
                // The when yields no value, so whichever branch ran, this checklist request is the
                // lambda's result and the one flatMap subscribes to. That includes the empty else
                // for codes in neither set. Its own subscribeOn keeps it on the IO scheduler,
                // because this flatMap runs on the main thread.
                mDataManager.callActivityChecklistList(activity_id).subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread()).flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        // As with mActivity, a null body raises NullPointerException here, and the
                        // chain ends in the throwable handler.
                        mBaseCheckList = response.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    else -> {
                    }
                }
                // The observeOn that follows is needed again because this inner request emits on
                // the IO thread. Without it, the information result and the view calls would run
                // off the main thread.
                mDataManager.callActivityInformation(activity_id).subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        // Only this branch shows content. Loading is hidden first, then the three
                        // stored results are passed in one call.
                        mInformation = response.body()!!
                        view?.hideLoading()
                        view?.showActivityDetail(mActivity, mBaseCheckList, mInformation)
                    }
                    in ServiceResult.error -> {
                        // The last step reports an error code the same way as the earlier steps,
                        // but it does not call clearDisposables.
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }
                    else -> {
                    }
                }
            }, { throwable ->
                run {
                    // Receives request failures and any exception thrown in a step, including
                    // body()!! on a null body. With RxJava 2 it also receives an exception thrown
                    // by the success consumer above.
                    view?.hideLoading()
                    view?.showError(throwable)
                }
            })
        )
    }

    /**
     * Course variant. The activity and checklist are both fetched with all four course ids, for
     * example (3, 5, 8, 12), while information is fetched by activity_id alone, here 12.
     */
    fun loadCourseSectionDetail(
        course_id: Int,
        course_section_id: Int,
        activity_section_id: Int,
        activity_id: Int
    ) {
        // Each load method repeats the same order: show loading, check the view, then register one
        // chain through addDisposable.
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            mDataManager.callCourseSectionActivityDetail(
                course_id,
                course_section_id,
                activity_section_id,
                activity_id
            ).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        mActivity = response.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    else -> {
                    }
                }
                mDataManager.callCourseSectionActivityChecklistList(
                    course_id,
                    course_section_id,
                    activity_section_id,
                    activity_id
                ).subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread()).flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        mBaseCheckList = response.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    else -> {
                    }
                }
                // Information uses only activity_id even inside a course section, the same call
                // the plain variant makes.
                mDataManager.callActivityInformation(activity_id).subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        mInformation = response.body()!!
                        view?.hideLoading()
                        view?.showActivityDetail(mActivity, mBaseCheckList, mInformation)
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }
                    else -> {
                    }
                }
            }, { throwable ->
                run {
                    view?.hideLoading()
                    view?.showError(throwable)
                }
            })
        )
    }

    /**
     * Onboard variant with the same three-step order. The slug parameters are Ints and are passed
     * unchanged to the onboard endpoints.
     */
    fun loadOnboardSectionDetail(
        onboard_slug: Int,
        group_of_onboard_section_slug: Int,
        onboard_section_slug: Int,
        activity_slug: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            mDataManager.callOnboardSectionActivityDetail(
                onboard_slug,
                group_of_onboard_section_slug,
                onboard_section_slug,
                activity_slug
            ).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        mActivity = response.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    else -> {
                    }
                }
                mDataManager.callOnboardSectionActivityChecklistList(
                    onboard_slug,
                    group_of_onboard_section_slug,
                    onboard_section_slug,
                    activity_slug
                ).subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread()).flatMap { response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        mBaseCheckList = response.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    else -> {
                    }
                }
                // activity_slug goes where the other methods pass the activity id to
                // callActivityInformation.
                mDataManager.callActivityInformation(activity_slug).subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        mInformation = response.body()!!
                        view?.hideLoading()
                        view?.showActivityDetail(mActivity, mBaseCheckList, mInformation)
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }
                    else -> {
                    }
                }
            }, { throwable ->
                run {
                    view?.hideLoading()
                    view?.showError(throwable)
                }
            })
        )
    }

    /**
     * Learning path variant whose endpoints depend on enrollStatus. A value of 0 selects the
     * section endpoints, and any other value, such as 1 or -1, selects the schedule section
     * endpoints.
     */
    fun loadLearningPathSectionDetail(
        learning_path_id: Int,
        learning_path_subscribe_id: Int,
        enrollStatus: Int,
        activity_section_slug: Int,
        activity_slug: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        // The detail observable is chosen once, before anything subscribes, so the flatMap chain
        // below does not need to know about enrollStatus.
        val callApiActivityDetail = if (enrollStatus == 0) mDataManager.callLearningPathSectionActivityDetail(
            learning_path_id,
            learning_path_subscribe_id,
            activity_section_slug,
            activity_slug
        )
        else mDataManager.callLearningPathScheduleSectionActivityDetail(
            learning_path_id,
            learning_path_subscribe_id,
            activity_section_slug,
            activity_slug
        )

        // The checklist observable is picked with the same enrollStatus test, so detail and
        // checklist always come from the same endpoint family. It is only subscribed inside the
        // first flatMap.
        val callApiChecklist = if (enrollStatus == 0) mDataManager.callLearningPathSectionActivityChecklistList(
            learning_path_id,
            learning_path_subscribe_id,
            activity_section_slug,
            activity_slug
        )
        else mDataManager.callLearningPathScheduleSectionActivityChecklistList(
            learning_path_id,
            learning_path_subscribe_id,
            activity_section_slug,
            activity_slug
        )

        // Apart from where the first two requests come from, this chain matches the other load
        // methods step for step.
        addDisposable(
            callApiActivityDetail
                .subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).flatMap { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mActivity = response.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                            clearDisposables()
                        }
                        else -> {
                        }
                    }
                    // The checklist observable built above is returned here, and subscribeOn keeps
                    // its request on the IO scheduler.
                    callApiChecklist.subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // The checklist result is stored; the error branch below shows the
                            // code and ends the chain.
                            mBaseCheckList = response.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                            clearDisposables()
                        }
                        else -> {
                        }
                    }
                    // Information again uses activity_slug alone, ignoring the learning path ids
                    // and enrollStatus.
                    mDataManager.callActivityInformation(activity_slug)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mInformation = response.body()!!
                            view?.hideLoading()
                            view?.showActivityDetail(mActivity, mBaseCheckList, mInformation)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                        else -> {
                        }
                    }
                }, { throwable ->
                    run {
                        view?.hideLoading()
                        view?.showError(throwable)
                    }
                })
        )
    }

    /**
     * Course inside a learning path. It follows the same enrollStatus rule as
     * loadLearningPathSectionDetail, with course_slug and course_section_slug added to the six
     * arguments both endpoint families take.
     */
    fun loadLearningPathCourseSectionDetail(
        learning_path_id: Int,
        learning_path_subscribe_id: Int,
        enrollStatus: Int,
        activity_section_slug: Int,
        course_slug: Int,
        course_section_slug: Int,
        activity_slug: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        val callApiActivityDetail = if (enrollStatus == 0) mDataManager.callLearningPathSectionCourseSectionActivityDetail(
            learning_path_id,
            learning_path_subscribe_id,
            activity_section_slug,
            course_slug,
            course_section_slug,
            activity_slug
        )
        else mDataManager.callLearningPathScheduleSectionCourseSectionActivityDetail(
            learning_path_id,
            learning_path_subscribe_id,
            activity_section_slug,
            course_slug,
            course_section_slug,
            activity_slug
        )

        // Same enrollStatus test as the detail call, so for enrollStatus 0 both calls use the
        // section endpoints and for 1 both use the schedule section endpoints.
        val callApiChecklist = if (enrollStatus == 0) mDataManager.callLearningPathSectionCourseSectionActivityChecklistList(
            learning_path_id,
            learning_path_subscribe_id,
            activity_section_slug,
            course_slug,
            course_section_slug,
            activity_slug
        )
        else mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistList(
            learning_path_id,
            learning_path_subscribe_id,
            activity_section_slug,
            course_slug,
            course_section_slug,
            activity_slug
        )

        addDisposable(
            callApiActivityDetail
                .subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).flatMap { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mActivity = response.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                            clearDisposables()
                        }
                        else -> {
                        }
                    }
                    callApiChecklist.subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread()).flatMap { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mBaseCheckList = response.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                            clearDisposables()
                        }
                        else -> {
                        }
                    }
                    // Only activity_slug reaches the information request; the learning path,
                    // course and section ids are not used for it.
                    mDataManager.callActivityInformation(activity_slug)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mInformation = response.body()!!
                            view?.hideLoading()
                            view?.showActivityDetail(mActivity, mBaseCheckList, mInformation)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                        else -> {
                        }
                    }
                }, { throwable ->
                    run {
                        view?.hideLoading()
                        view?.showError(throwable)
                    }
                })
        )
    }

    /**
     * Forwards to the view, and does nothing when no view is attached.
     */
    fun goBack() {
        view?.onGoBack()
    }
}

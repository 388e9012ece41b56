/*
 * Runs the cancel-conflicting-content flow against DataManager. validateContentConflict first logs
 * the conflict to one of four validation endpoints. On success it chains into
 * cancelMultipleContent, which sends the canceled list and then shows the empty state.
 * fetchCancelReasons loads the selectable cancel reasons and hands them to showConflicts. Each
 * request subscribes on the io scheduler, delivers on the main thread and is registered through
 * addDisposable. Status codes in ServiceResult.error are passed to showProgress.
 */
package com.talsazo.hrd.ui.main.content.minor.scheduleconflict

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.schduleconflict.CancelMultipleContentRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ChoiceCancelContent
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

class ScheduleConflictPresenter constructor(private val mDataManager: DataManager) :
        BasePresenter<ScheduleConflictView>() {

    fun fetchCancelReasons() {
        val disposable = mDataManager.callCancelContentReasonList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {

                            val result = ArrayList<ChoiceCancelContent>()
                            val results = response.body()!!.results
                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime, so Gson builds ChoiceCancelContent objects instead of plain
                            // maps.
                            val listType = object : TypeToken<Collection<ChoiceCancelContent>>() {

                            }.type
                            // The results are first written out as JSON text with JSONArray, then
                            // parsed back by Gson into the typed collection.
                            val resultResponseString = JSONArray(results).toString()
                            val reasons: Collection<ChoiceCancelContent> = Gson().fromJson(resultResponseString, listType)
                            result.addAll(reasons)
                            view?.showConflicts(result)

                        }
                        in ServiceResult.error -> {
                            // A status code in neither ServiceResult range matches no branch, so
                            // the view gets no callback at all.
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    // Unlike the success path, the error path also hides the loading indicator
                    // before reporting the throwable.
                    view?.showError(error)
                })
        addDisposable(disposable)
    }

    fun cancelMultipleContent(contentConflictLogRequest: ContentConflictLogRequest) {
        checkViewAttached()

        // Only canceled_content_list is taken from the log request; its other fields are not sent
        // with the cancellation.
        val request = CancelMultipleContentRequest(contentConflictLogRequest.canceled_content_list)
        val disposable = mDataManager.callCancelMultipleContent(mDataManager.getCSRFToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // No hideLoading is needed here, because validateContentConflict
                            // already hid it before chaining into this call.
                            view?.showEmpty()

                        }
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showError(error)
                })
        addDisposable(disposable)
    }

    fun validateContentConflict(learningPathId: Int,
                                contentTypeCode: String,
                                contentConflictLogRequest: ContentConflictLogRequest,
                                isSLPAvailable: Boolean,
                                classId: Int,
                                slpId: Int) {
        checkViewAttached()

        view?.showLoading()
        // The branches are tested in order, so the content type code wins over the SLP flag. For
        // example, "live.live" with isSLPAvailable true still calls the live endpoint. classId and
        // slpId are used only in the SLP branch.
        val observable = when {
            contentTypeCode == "learning_path.learningpath" -> mDataManager.callLearningPathScheduleConflictValidationLog(mDataManager.getCSRFToken(), learningPathId, contentConflictLogRequest)
            contentTypeCode == "live.live" -> mDataManager.callLiveConflictValidationLog(mDataManager.getCSRFToken(), learningPathId, contentConflictLogRequest)
            isSLPAvailable -> mDataManager.callClassesSLPScheduleConflictValidationLog(mDataManager.getCSRFToken(), classId, slpId, learningPathId, contentConflictLogRequest)
            else -> mDataManager.callClassesScheduleConflictValidationLog(mDataManager.getCSRFToken(), learningPathId, contentConflictLogRequest)
        }

        val disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.hideLoading()

                            // Cancellation starts only after the validation log succeeds. If
                            // validation fails, nothing is canceled, and the chained call
                            // registers its own disposable.
                            cancelMultipleContent(contentConflictLogRequest)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            // Loading is hidden first, so the indicator does not stay up while the
                            // status code is reported.
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    // Network or stream failures end here. Because the loading indicator was shown
                    // before the request, it is hidden again here too.
                    view?.showError(error)
                })
        addDisposable(disposable)
    }
}

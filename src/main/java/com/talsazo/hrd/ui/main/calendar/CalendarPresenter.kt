/*
 * Loads calendar days, months and learning-path sections through DataManager and passes the
 * results to the attached CalendarView. Each load runs its request on the IO scheduler, delivers
 * it on the Android main thread, and hands the subscription to addDisposable. A response whose
 * code is in ServiceResult.success is shown, and one whose code is in ServiceResult.error goes to
 * showProgress. A thrown error goes to showError. A section load flattens materials into the
 * shared schedulePaths list, marks the completed leading run, and passes that same list to the
 * caller's callback, so each successful section load refills the list an earlier callback
 * received.
 */
package com.talsazo.hrd.ui.main.calendar

import io.reactivex.android.schedulers.AndroidSchedulers
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.schedulers.Schedulers
import logging.Logger
import retrofit2.Response

class CalendarPresenter(private val dataManager: DataManager): BasePresenter<CalendarView>() {

    /**
     * Reused across section loads: it is cleared and refilled on each successful section response
     * and handed by reference to onSuccess.
     */
    private var schedulePaths:ArrayList<SchedulePath> = arrayListOf()

    // Material Day
    fun loadAllDay(userId: Int, year: Int, month: Int) {
        // The loading indicator shown here is hidden by either onAllDayResponse or onAllDayError,
        // whichever the request ends in.
        view?.showLoading()
        checkViewAttached()
        this.addDisposable(
            dataManager.callCalendarAllDay(userId, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {result -> onAllDayResponse(result)},
                    {error -> onAllDayError(error)}
                )
        )
    }

    /**
     * Unlike loadAllDay, this shows no loading indicator, so neither month handler hides one.
     */
    fun loadAllMonth(userId: Int, year: Int) {
        checkViewAttached()
        this.addDisposable(
            dataManager.callCalendarAllMonth(userId, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {result -> onMonthResponse(result)},
                    {error -> onMonthError(error)}
                )
        )
    }

    fun showEmptyState() {
        view?.showEmptyState()
    }

    private fun onAllDayResponse(response: Response<List<CalendarEvent>>) {
        view?.hideLoading()
        // A status code in neither range produces no call to the view at all.
        when(response.code()) {
            in ServiceResult.success -> view?.showEvents(response.body()!!)
            in ServiceResult.error -> {
                // Error status codes go to showProgress as plain numbers; only thrown errors reach
                // showError.
                view?.showProgress(response.code())
            }
        }
    }

    private fun onMonthResponse(response: Response<List<CalendarMonth>>) {
        when(response.code()) {
            in ServiceResult.success -> view?.showMonths(response.body()!!)
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onAllDayError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onMonthError(error: Throwable) {
        view?.showError(error)
    }

    fun onDaySelectionCleared(month: Int, day: Int) {
        checkViewAttached()
    }

    fun onDayLoadStarted(year: Int, month: Int, day: Int) {
        view?.showLoading()
        checkViewAttached()
    }

    fun showButtonLabels() {
        view?.showButtonLabels()
    }

    fun showToolbarTitle() {
        view?.showToolbarTitle()
    }

    fun showDataSource() {
        view?.attachDataManager(dataManager)
    }

    /**
     * onSuccess runs only for a success status code, and it receives schedulePaths with its
     * completed flags set; error codes and thrown errors never call it.
     */
    fun loadLearningPathSection(userId:Int, isSession: Int, onSuccess: (list:ArrayList<SchedulePath>) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        // An isSession of 0 picks callLearningPathSection, and any other value picks
        // callLearningPathScheduleSection; both yield a Response of Material lists handled by
        // onSectionResponse.
        val model = if(isSession == 0) dataManager.callLearningPathSection(userId) else dataManager.callLearningPathScheduleSection(userId)
        this.addDisposable(
            model.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {result -> onSectionResponse(onSuccess, result) },
                    {error -> onSectionError(error)}
                )
        )
    }

    private fun onSectionResponse(onSuccess: (list: ArrayList<SchedulePath>) -> Unit, response: Response<ArrayList<Material>>) {
        view?.hideLoading()
        when(response.code()) {
            in ServiceResult.success -> {
                // Clearing first keeps entries from an earlier load out of this result.
                schedulePaths.clear()
                // Materials with no slots are skipped, and each remaining slot becomes one
                // SchedulePath that carries its material's id and start and end datetimes, in
                // material order and then slot order.
                response.body()!!
                    .filter { it.slot_list.isNotEmpty() }
                    .apply {
                        // The counter runs across all materials, so indexSlot is 1-based over the
                        // whole list: two materials with 2 and 3 slots give 1, 2, then 3, 4, 5.
                        var localIndex = 0
                        forEach { learningPath ->
                            learningPath.slot_list.forEachIndexed { _, slot ->
                                localIndex++
                                schedulePaths.add(
                                    SchedulePath(
                                        slot.id,
                                        slot.name ?: "",
                                        "slot",
                                        "",
                                        0,
                                        if (slot.content?.content_type != null) slot.content!!.content_type!!.code ?: "" else "",
                                        slot = slot,
                                        datetime_start = learningPath.datetime_start,
                                        datetime_end = learningPath.datetime_end,
                                        materialId = learningPath.id,
                                        indexSlot = localIndex,
                                        content_type_sub = if (slot.content?.content_type != null) slot.content!!.content_type!!.code_sub ?: "" else ""
                                    )
                                )
                                Logger.writer.write("index is ${slot.name} $localIndex")
                            }
                        }

                        // Position among slots -> id of each completed slot
                        var latest = hashMapOf<Int, Int>()
                        // Every entry built above has type "slot", so this counter equals the
                        // entry's index in schedulePaths.
                        var indexSlot = 0
                        schedulePaths.filter { schedulePath ->
                            schedulePath.type == "slot"
                        }.forEach { schedulePath ->
                            Logger.writer.write("slot is ${indexSlot} ${schedulePath.slot?.progress?.status} ${schedulePath.name}")
                            // Only a progress status of 30 counts as completed here; a null slot
                            // or progress never matches.
                            if(schedulePath.slot?.progress?.status == 30) {
                                latest[indexSlot] = schedulePath.id
                            }
                            indexSlot++
                        }

                        // Id of the last slot in the unbroken run of completed slots from the start
                        var completedId = 0
                        // The sorted keys are distinct and non-negative, so a key equals its
                        // position only until the first gap. Keys [0,1,3] match at 0 and 1, which
                        // leaves completedId as the id at index 1. Keys [1,2] never match, so
                        // completedId stays 0.
                        latest.keys.sorted().forEachIndexed { position, index ->
                            if(position == index) {
                                completedId = latest[index]!!
                            }
                        }

                        indexSlot = -1
                        // The last entry whose id equals completedId wins; with no match indexSlot
                        // stays -1.
                        schedulePaths.forEachIndexed { index, schedulePath ->
                            if(completedId == schedulePath.id) {
                                indexSlot = index
                            }
                        }

                        // A value of -1 means no entry matched completedId, so nothing is marked.
                        if(indexSlot != -1) {
                            // Every entry up to and including the match is marked; for example, a
                            // match at index 2 marks entries 0, 1 and 2.
                            for (slotIndex in 0..indexSlot) {
                                schedulePaths[slotIndex].isCompleted = true
                            }
                        }

                        schedulePaths.forEach { schedulePath ->
                            Logger.writer.write("schedule is ${schedulePath.name} ${schedulePath.isCompleted}")
                        }

                        // Called on the main thread and only from the success branch, after all
                        // completed flags are set.
                        onSuccess(this@CalendarPresenter.schedulePaths)
                    }
            }
        }
    }

    /**
     * Hides the indicator that loadLearningPathSection showed; the caller's onSuccess callback is
     * not invoked on failure.
     */
    private fun onSectionError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

}

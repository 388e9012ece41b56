/*
 * Loads calendar months and day events from the calendar repository into LiveData, and builds
 * ordered schedule lists with completion flags for a learning path. loadEvents and loadDayEvents
 * each launch a coroutine in viewModelScope and push the collected list into a private
 * MutableLiveData, which views read through getCalendarMonths and getCalendarEvents.
 * loadSchedulePaths picks one of two repositories by type and turns the returned materials into
 * one SchedulePath per slot. It then marks a leading prefix of those entries as completed and
 * hands the shared schedulePaths list to the caller's callback. The class serves as its own
 * ScheduleCallback.
 */
package com.talsazo.hrd.ui.main.calendar5.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import kotlinx.coroutines.launch
import logging.Logger

class CalendarViewModelImpl(
    private val calendarRepository: CalendarRepository,
    private val learningPathScheduleRepository: LearningPathScheduleRepository,
    private val learningPathRepository: LearningPathRepository
) : CalendarViewModel(), CalendarViewModel.ScheduleCallback {

    /**
     * Each MutableLiveData is written only inside this class; the getters hand out the paired
     * read-only LiveData, so observers cannot set values.
     */
    private var mutableMonths = MutableLiveData<List<CalendarMonth>>()
    private val months: LiveData<List<CalendarMonth>> = mutableMonths
    private var mutableEvents = MutableLiveData<List<CalendarEvent>>()
    private val events: LiveData<List<CalendarEvent>> = mutableEvents

    /**
     * Both branches of loadSchedulePaths share this list and clear it at the start of each
     * successful response; the same list instance reaches every callSuccess, so a later response
     * rewrites the list an earlier caller received.
     */
    private var schedulePaths = ArrayList<SchedulePath>()

    override fun loadEvents(year: Int, month: Int) {
        viewModelScope.launch {
            // Year and month go to the repository unchanged, so the month numbering convention is
            // whatever the repository expects.
            val calendarFlow = calendarRepository.callCalendarMyMonth(year, month)

            collectFlow(calendarFlow) { calendarMonths: List<CalendarMonth> ->
                mutableMonths.value = calendarMonths
            }
        }
    }

    override fun loadDayEvents(year: Int, month: Int, day: Int) {
        viewModelScope.launch {
            val calendarFlow = calendarRepository.callCalendarMyDay(year, month, day)

            // Replaces the whole event list for the chosen day, so observers of getCalendarEvents
            // receive the new list in place of the previous day's.
            collectFlow(calendarFlow) { calendarEvents: List<CalendarEvent> ->
                mutableEvents.value = calendarEvents
            }
        }
    }

    override fun getCalendarEvents(): LiveData<List<CalendarEvent>> {
        return events
    }

    override fun getCalendarMonths(): LiveData<List<CalendarMonth>> {
        return months
    }

    /**
     * A type of 0 reads sections from learningPathRepository, and any other value reads from
     * learningPathScheduleRepository; both branches then run the same processing. callSuccess runs
     * only for response codes in ServiceResult.success, so for other codes the caller gets no
     * callback.
     */
    override fun loadSchedulePaths(pathId: Int, type: Int, callSuccess: (ArrayList<SchedulePath>) -> Unit) {
        if (type == 0) {
            subscribeObservable(learningPathRepository.callLearningPathSection(pathId)) {
                when (it.code()) {
                    in ServiceResult.success -> {
                        schedulePaths.clear()
                        val list = ArrayList<Material>()
                        // Materials with an empty slot_list add no entries, so they are filtered
                        // out before the slots are flattened.
                        it.body()!!.forEach { material ->
                            if (material.slot_list.isNotEmpty()) {
                                list.add(material)
                            }
                        }

                        // i counts across all materials rather than per material, so indexSlot is
                        // 1-based over the whole path: two materials with 2 and 3 slots give
                        // indexSlot values 1 to 5.
                        var i = 0
                        list.forEach { material ->
                            material.slot_list.forEach { slot ->
                                i++
                                schedulePaths.add(SchedulePath(
                                    id = slot.id,
                                    name = slot.name ?: "",
                                    type = "slot",
                                    content_type = slot.content?.content_type?.code ?: "",
                                    slot = slot,
                                    datetime_start = material.datetime_start,
                                    datetime_end = material.datetime_end,
                                    materialId = material.id,
                                    indexSlot = i,
                                    content_type_sub = slot.content?.content_type?.code_sub ?: ""
                                ))

                                Logger.w("index is ${slot.name} $i")
                            }
                        }

                        val map = HashMap<Int, Int>()
                        val slotSchedules = arrayListOf<SchedulePath>()
                        // Every entry built above has type "slot", so slotSchedules holds the same
                        // entries in the same order as schedulePaths.
                        schedulePaths.forEach {
                            if (it.type == "slot") {
                                slotSchedules.add(it)
                            }
                        }

                        slotSchedules.forEachIndexed { index, schedulePath ->
                            Logger.w("slot is $index ${schedulePath.slot?.progress?.status} ${schedulePath.name}")
                            // map records position to slot id for each slot whose progress status
                            // is 30; a slot with no progress is skipped.
                            if (schedulePath.slot?.progress?.status == 30) {
                                map[index] = schedulePath.id
                            }
                        }

                        var idx : Int = 0
                        // A sorted key equals its own index only while positions 0, 1, 2 and so on
                        // are all present. So idx ends as the id of the last slot in the unbroken
                        // run of status 30 from the start. Example: statuses 30,30,10,30 give keys
                        // 0,1,3; indexes 0 and 1 match, 2 against 3 does not, and idx is the
                        // second slot's id. If position 0 is not status 30, idx stays 0.
                        map.keys.sorted().forEachIndexed { index, i ->
                            if (index == i) {
                                idx = map[i]!!
                            }
                        }

                        var completeIdx = -1
                        // Finds the position of idx in schedulePaths; when an id occurs more than
                        // once, the last position wins because later matches overwrite earlier
                        // ones.
                        schedulePaths.forEachIndexed { index, schedule ->
                            if (idx == schedule.id) {
                                completeIdx = index
                            }
                        }

                        if (completeIdx != -1) {
                            // Marks every entry from the start through completeIdx inclusive. In
                            // the example above, entries 0 and 1 become completed, while the
                            // fourth does not even though its status is 30.
                            for (j in 0..completeIdx) {
                                schedulePaths[j].isCompleted = true
                            }
                        }

                        schedulePaths.forEach {
                            Logger.w("schedule is ${it.name} ${it.isCompleted}")
                        }

                        callSuccess(schedulePaths)
                    }
                }
            }
        } else {
            // Runs the same steps as the type 0 branch, applied to the schedule section response.
            subscribeObservable(learningPathScheduleRepository.callLearningPathScheduleSection(pathId)) {
                when (it.code()) {
                    in ServiceResult.success -> {
                        schedulePaths.clear()
                        val list = ArrayList<Material>()
                        it.body()!!.forEach { material ->
                            if (material.slot_list.isNotEmpty()) {
                                list.add(material)
                            }
                        }

                        var i = 0
                        list.forEach { material ->
                            material.slot_list.forEach { slot ->
                                i++
                                schedulePaths.add(SchedulePath(
                                    id = slot.id,
                                    name = slot.name ?: "",
                                    type = "slot",
                                    content_type = slot.content?.content_type?.code ?: "",
                                    slot = slot,
                                    datetime_start = material.datetime_start,
                                    datetime_end = material.datetime_end,
                                    materialId = material.id,
                                    indexSlot = i,
                                    content_type_sub = slot.content?.content_type?.code_sub ?: ""
                                ))

                                Logger.w("index is ${slot.name} $i")
                            }
                        }

                        val map = HashMap<Int, Int>()
                        val slotSchedules = arrayListOf<SchedulePath>()
                        schedulePaths.forEach {
                            if (it.type == "slot") {
                                slotSchedules.add(it)
                            }
                        }

                        slotSchedules.forEachIndexed { index, schedulePath ->
                            Logger.w("slot is $index ${schedulePath.slot?.progress?.status} ${schedulePath.name}")
                            if (schedulePath.slot?.progress?.status == 30) {
                                map[index] = schedulePath.id
                            }
                        }

                        var idx : Int = 0
                        map.keys.sorted().forEachIndexed { index, i ->
                            if (index == i) {
                                idx = map[i]!!
                            }
                        }

                        var completeIdx = -1
                        schedulePaths.forEachIndexed { index, schedule ->
                            if (idx == schedule.id) {
                                completeIdx = index
                            }
                        }

                        if (completeIdx != -1) {
                            for (j in 0..completeIdx) {
                                schedulePaths[j].isCompleted = true
                            }
                        }

                        schedulePaths.forEach {
                            Logger.w("schedule is ${it.name} ${it.isCompleted}")
                        }

                        callSuccess(schedulePaths)
                    }
                }
            }
        }
    }

    /**
     * The view model is its own ScheduleCallback, so loadSchedulePaths calls made through this
     * handle share schedulePaths with this instance.
     */
    override fun getScheduleCallback(): ScheduleCallback = this
}

/*
 * Loads a learning path's detail and then its sections, and flattens each section and its slots
 * into one list of schedule entries for the view. A `type` of 0 uses the learning path endpoints,
 * and any other value uses the schedule endpoints. `loadLearningPath` stores the detail in
 * `learningPath` and only then calls `loadSection`, which reads the detail's theme config while it
 * builds `schedulePaths` and `materials`. The section step cycles theme images over the entries,
 * marks the completed prefix, and hands everything to the view on the main thread.
 */
package app.learningpath4

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningPathPresenter(private val dataManager: DataManager): BasePresenter<LearningPathView>() {

    /**
     * Set only by a successful detail response; `loadSection` reads it, so calling `loadSection`
     * before that throws `UninitializedPropertyAccessException`.
     */
    private lateinit var learningPath: LearningPath
    /**
     * Each section entry is followed by its slot entries; the view receives this same instance,
     * which the next successful section load clears and refills.
     */
    private var schedulePaths: ArrayList<SchedulePath> = arrayListOf()
    /**
     * Replaced on each successful section load with the sections whose `slot_list` is not empty,
     * in response order.
     */
    private var materials: ArrayList<Material> = arrayListOf()

    /**
     * Hides whichever indicator the `refresh` flag chose when the detail request started, then
     * reports the failure.
     */
    private fun onDetailError(refresh: Boolean, e: Throwable) {
        if (refresh) view?.hideRefreshing()
        else view?.hideLoading()

        view?.showError(e)
    }

    /**
     * Same handling as `onDetailError`, used when the section request fails.
     */
    private  fun onSectionError(refresh: Boolean, e: Throwable) {
        if (refresh) view?.hideRefreshing()
        else view?.hideLoading()

        view?.showError(e)
    }

    override fun attachView(mvpView: LearningPathView) {
        super.attachView(mvpView)
    }

    /**
     * The same `type` is passed on to `loadSection`, so the detail and section requests use the
     * same endpoint family.
     */
    fun loadLearningPath(pathId: Int, type: Int, refresh: Boolean) {
        if (refresh) view?.showRefreshing()
        else view?.showLoading()

        checkViewAttached()
        val apiDetail =
                if (type == 0) {
                    dataManager.callLearningPathDetail(pathId)
                } else {
                    dataManager.callLearningPathScheduleDetail(pathId)
                }

        // Runs the request on the IO scheduler and delivers the result on the Android main thread,
        // so the view callbacks run on the UI thread.
        val disposable = apiDetail
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                            when (it.code()) {
                                in ServiceResult.success -> {
                                    learningPath = it.body()!!
                                    // On success the indicator stays up; `loadSection` shows it
                                    // again and hides it in its own callback.
                                    loadSection(pathId, type, refresh)
                                }

                                in ServiceResult.error -> {
                                    if (refresh) view?.hideRefreshing()
                                    else view?.hideLoading()
                                    // An error status hides the indicator and passes the HTTP code
                                    // to `showProgress`.
                                    view?.showProgress(it.code())
                                }
                            }
                        }, {
                            onDetailError(refresh, it)
                        })

        addDisposable(disposable)
    }

    fun loadSection(pathId: Int, type: Int, refresh: Boolean) {
        if (refresh) view?.showRefreshing()
        else view?.showLoading()

        checkViewAttached()
        val apiSection =
                if (type == 0) {
                    dataManager.callLearningPathSection(pathId)
                } else {
                    dataManager.callLearningPathScheduleSection(pathId)
                }

        val disposable = apiSection
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                            if (refresh) view?.hideRefreshing()
                            else view?.hideLoading()

                            when (it.code()) {
                                in ServiceResult.success -> {
                                    // Cleared first so that a refresh rebuilds the list instead of
                                    // appending duplicate entries.
                                    schedulePaths.clear()
                                    // Both `theme_config` and `config` must be non-null here, or
                                    // the `!!` throws.
                                    val themeConfig = learningPath.theme_config?.config!!

                                    var sectionImageIndex = 0
                                    // A running slot number shared by all sections; the section
                                    // loop does not reset it.
                                    var slotIndex = 0
                                    // Sections without slots are skipped completely, so they add
                                    // no entry and use up no section image.
                                    it.body()!!
                                            .filter { it.slot_list.isNotEmpty() }
                                            .forEachIndexed { index, material ->
                                                var imageSection = ""
                                                if (themeConfig.section_image_list.isNotEmpty()) {
                                                    imageSection = themeConfig.section_image_list[sectionImageIndex]
                                                    // Cycles through the section images: with 3 images,
                                                    // sections get images 0, 1, 2, 0, and so on. With no
                                                    // images, `icon` stays empty.
                                                    sectionImageIndex = if (sectionImageIndex == themeConfig.section_image_list.size - 1) {
                                                        0
                                                    } else {
                                                        sectionImageIndex.inc()
                                                    }
                                                }

                                                // `sort` is 1-based and counts only the sections
                                                // that passed the filter.
                                                schedulePaths.add(SchedulePath(
                                                        id = material.id,
                                                        name = material.name,
                                                        type = "section",
                                                        icon = imageSection,
                                                        sort = index.inc(),
                                                        desc = material.desc ?: "",
                                                        datetime_start = material.datetime_start,
                                                        datetime_end = material.datetime_end))

                                                // If section A has 2 slots, they get `indexSlot` 1
                                                // and 2, and the first slot of section B gets 3.
                                                // `materialId` links each slot back to its section.
                                                material.slot_list
                                                        .forEachIndexed { _, slot ->
                                                            slotIndex++
                                                            schedulePaths.add(SchedulePath(
                                                                    id = slot.id,
                                                                    name = slot.content?.name ?: "",
                                                                    type = "slot",
                                                                    slot = slot,
                                                                    content_type = slot.content?.content_type?.code ?: "",
                                                                    indexSlot = slotIndex,
                                                                    materialId = material.id))
                                                        }
                                            }

                                    // Positions (among slots only) of slots whose progress status is 30, mapped to their ids
                                    val positionCompletedList = LinkedHashMap<Int, Int>()
                                    // Positions count slot entries only. Statuses [30, 30, 10, 30]
                                    // give the keys 0, 1 and 3.
                                    schedulePaths
                                            .filter { it.type == "slot" }
                                            .forEachIndexed { index, schedulePath ->
                                                if (schedulePath.slot?.progress?.status == 30) positionCompletedList[index] = schedulePath.id
                                            }

                                    // Id of the last slot in the unbroken run of completed slots from the start
                                    var lastFinishSlotId = 0
                                    // A `LinkedHashMap` keeps its keys in ascending insertion
                                    // order, so a key equals its ordinal only while completion is
                                    // unbroken from position 0. Keys 0, 1, 3 match at 0 and 1, so
                                    // the result is the second slot's id. If the first slot is not
                                    // complete, nothing matches and the id stays 0.
                                    positionCompletedList.keys.forEachIndexed { index, position ->
                                        if (index == position) lastFinishSlotId = positionCompletedList[position]!!
                                    }

                                    var lastFinishMaterialIndex = 0
                                    // Scans every entry, sections included, and keeps the last
                                    // index whose id equals `lastFinishSlotId`.
                                    schedulePaths.forEachIndexed { index, schedulePath ->
                                        if (lastFinishSlotId == schedulePath.id) lastFinishMaterialIndex = index
                                    }

                                    // Marks every entry from 0 through that index, including
                                    // section headers. With a section at 0 and completed slots at
                                    // 1 and 2, entries 0 to 2 are marked. An index of 0 marks
                                    // nothing.
                                    if (lastFinishMaterialIndex != 0) {
                                        (0..lastFinishMaterialIndex).forEach { index ->
                                            schedulePaths[index].isCompleted = true
                                        }
                                    }

                                    var elementImageIndex = 0
                                    // Each image is written to the previous entry, so entry k gets
                                    // image (k + 1) mod size. With 3 images, entries 0, 1 and 2
                                    // get images 1, 2 and 0. The last entry gets no `icon_element`
                                    // here.
                                    schedulePaths.forEachIndexed { index, schedulePath ->
                                        var imageElement = ""
                                        if (themeConfig.element_image_list.isNotEmpty()) {
                                            imageElement = themeConfig.element_image_list[elementImageIndex]
                                            elementImageIndex = if (elementImageIndex == themeConfig.element_image_list.size - 1) {
                                                0
                                            } else {
                                                elementImageIndex.inc()
                                            }
                                        }
                                        if (index > 0) {
                                            schedulePaths[index.dec()].icon_element = imageElement
                                        }
                                    }

                                    // Uses the same non-empty-slot filter as the entry list, so
                                    // `materials` lines up with the section entries.
                                    materials = ArrayList(it.body()!!.filter { it.slot_list.isNotEmpty() })
                                    if (refresh) view?.hideRefreshing()
                                    else view?.hideLoading()

                                    view?.showLearningPath(learningPath, materials, schedulePaths)
                                }

                                in ServiceResult.error -> {
                                    // The indicator was already hidden at the start of this
                                    // callback; only the HTTP code is reported.
                                    view?.showProgress(it.code())
                                }
                            }
                        }, {
                            onSectionError(refresh, it)
                        })

        addDisposable(disposable)
    }

    fun setupProgressDialog() {
        view?.initProgressDialog()
    }

    fun setupBottomBar() {
        view?.bindBottomBar()
    }

    /**
     * Gives the view this presenter's `DataManager` instance; if no view is attached, the call
     * does nothing.
     */
    fun setupDataManager() {
        view?.setDataManager(dataManager)
    }
}

/*
 * Presenter for a library content screen. It fetches filter options, suggested content, filtered
 * content and content type lists through DataManager on the io scheduler, and hands each result to
 * the attached ContentView on the Android main thread. Every request method calls
 * checkViewAttached, subscribes, and registers the Disposable with addDisposable. Success and
 * error responses are told apart by whether the HTTP code is in ServiceResult.success or
 * ServiceResult.error; a code in neither gets no handling. Filter lists start as a fresh ArrayList
 * on each call and are filled by callbacks in a fixed order. loadTransactionContent rewrites the
 * caller's filterData map while its request runs and restores it afterwards.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import android.widget.ImageView
import android.widget.LinearLayout

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressFilter
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.LabelUtils

import io.reactivex.SingleSource

import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mDataManager is the only state held here. Every network call and every localized label (getDict)
 * comes from it.
 */
class LibraryContentPresenter(
    private val mDataManager: DataManager
) : BasePresenter<ContentView>() {

    /**
     * Hands the footer widgets to the view unchanged; the presenter keeps no reference to them.
     */
    fun bindProgressGroupButton(btnProgressGroup: LinearLayout, imgProgressGroup: ImageView, tvProgressGroup: TextViewCustom, tvProgressGroupCount: TextViewCustom) {
        view?.setFooterState(btnProgressGroup, imgProgressGroup, tvProgressGroup, tvProgressGroupCount)
    }

    fun refreshView() {
        // Passes the injected DataManager to the view so the view can use it directly.
        view?.setDataManager(mDataManager)
    }

    override fun attachView(mvpView: ContentView) {
        super.attachView(mvpView)
    }

    /**
     * Success callback of loadContentTypeFilters. On a success code it appends entries in this
     * order: status, is_coniclex, learning_path, learning_material, then provider from the
     * response body, and passes the list to callSuccess. For example, contentType "course.course"
     * with group "doing," gives five entries: a two-option status, is_coniclex with
     * contentLearningTypes, learning_path and learning_material with null options, and the
     * provider list.
     */
    private fun onFilterProviderLoaded(
        filter: ProgressFilter?,
        group: String,
        mFilterList: ArrayList<Filter>,
        contentType: String,
        contentLearningTypes: ArrayList<BaseContentType>?,
        learningTypes: ArrayList<BaseContentType>?,
        contentTypes: ArrayList<BaseContentType>?,
        callSuccess: (ArrayList<Filter>) -> Unit,
        response: Response<*>
    ) {
        // Loading is hidden before the code is checked, so it also ends for codes outside both
        // ranges.
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                filter?.let {
                    // Groups are matched exactly, trailing comma included. A non-null filter with
                    // any other group adds no status entry, which leaves the list one entry
                    // shorter.
                    when (group) {
                        "to_do," -> {
                            // Each option holds a position, a value string, a label from getDict
                            // and the matching count taken from the ProgressFilter.
                            val map = Filter(option_filter = listOf(Filter.OptionFilter(1, "0,",  mDataManager.getDict("not_start"), it.not_start),
                                Filter.OptionFilter(2, "2,",  mDataManager.getDict("waiting_list"), it.waiting_list),
                                Filter.OptionFilter(3, "1,5,",  mDataManager.getDict("waiting_approve"), it.waiting_approve),
                                Filter.OptionFilter(4, "3,",  mDataManager.getDict("waiting_form"), it.waiting_form)
                            ), name = mDataManager.getDict("status"), param = "status")
                            mFilterList.add(map)
                        }
                        "doing," -> {
                            val map = Filter(option_filter = listOf(
                                Filter.OptionFilter(1, "21,",  mDataManager.getDict("in_progress"), it.in_progress),
                                Filter.OptionFilter(2, "22,",  mDataManager.getDict("verifying"), it.verifying)),
                                name = mDataManager.getDict("status"), param = "status")
                            mFilterList.add(map)
                        }
                        "done" -> {
                            val map = Filter(option_filter = listOf(Filter.OptionFilter(1, "30,", mDataManager.getDict("completed"), it.completed),
                                Filter.OptionFilter(2, "-5,", mDataManager.getDict("failed"), it.failed)
                            ), name = mDataManager.getDict("status"), param = "status")
                            mFilterList.add(map)
                        }
                    }
                } ?: run {
                    // Without counts, a status entry with null options is still added, so status
                    // stays the first entry.
                    val map = Filter(option_filter = null, name = mDataManager.getDict("status"), param = "status")
                    mFilterList.add(map)
                }

                // Only the learning content and course types get is_coniclex options. The entry is
                // added either way, with null options for other types.
                if (contentType == "learning_content.learningcontent" || contentType == "course.course") {
                    val map = Filter(option_content = contentLearningTypes, name = "is_coniclex", param = "is_coniclex")
                    mFilterList.add(map)
                }else{
                    val map = Filter(option_content = null, name = "is_coniclex", param = "is_coniclex")
                    mFilterList.add(map)
                }

                // learning_path options are filled only for the learning path type; the entry
                // itself is always present.
                when (contentType) {
                    "learning_path.learningpath" -> mFilterList.add(Filter(option_content = learningTypes, name = mDataManager.getDict("learning_path_type"), param = "learning_path"))
                    else -> mFilterList.add(Filter(option_content = null, name = mDataManager.getDict("learning_path_type"), param = "learning_path"))
                }

                // learning_material options are filled only for learning content; other types get
                // null options.
                when (contentType) {
                    "learning_content.learningcontent" -> mFilterList.add(Filter(option_content = contentTypes, name = mDataManager.getDict("material_type"), param = "learning_material"))
                    else -> mFilterList.add(Filter(option_content = null, name = mDataManager.getDict("material_type"), param = "learning_material"))
                }

                // Provider options are the response body cast to a list of BaseContentType; the !!
                // throws if the body is null.
                mFilterList.add(Filter(option_content = response.body()!! as ArrayList<BaseContentType>, name = mDataManager.getDict("provider"), param = "provider"))
                callSuccess(mFilterList)
                view?.hideEmpty()
            }
            in ServiceResult.error -> {
                // On an error code callSuccess is not called, and the view shows the code instead.
                view?.hideEmpty()
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Network failures also skip callSuccess. Unlike the success path, this method does not call
     * hideLoading.
     */
    private fun onFilterProviderError(e: Throwable) {
        view?.hideEmpty()
        view?.showError(e)
    }

    /**
     * First flatMap stage of loadFilters. It runs on the main thread, appends the status entry and
     * the provider entry to the shared list, and returns the instructor request for the next
     * stage. Its to_do options are only not_start and waiting_form, two fewer than
     * onFilterProviderLoaded builds for the same group.
     */
    private fun mapStatusFilters(filter: ProgressFilter?, group: String, mFilterList: ArrayList<Filter>, presenter: LibraryContentPresenter, response: Response<*>) : SingleSource<out Response<*>> {
        when (response.code()) {
            in ServiceResult.success -> {
                filter?.let {
                    when (group) {
                        "to_do," -> {
                            val map = Filter(option_filter = listOf(Filter.OptionFilter(1, "0,",  mDataManager.getDict("not_start"), it.not_start),
                                Filter.OptionFilter(3, "3,",  mDataManager.getDict("waiting_form"), it.waiting_form)
                            ), name = mDataManager.getDict("status"), param = "status")
                            mFilterList.add(map)                        }
                        "doing," -> {
                            val map = Filter(option_filter = listOf(
                                Filter.OptionFilter(1, "21,",  mDataManager.getDict("in_progress"), it.in_progress),
                                Filter.OptionFilter(2, "22,",  mDataManager.getDict("verifying"), it.verifying)),
                                name = mDataManager.getDict("status"), param = "status")
                            mFilterList.add(map)                        }
                        "done" -> {
                            val map = Filter(option_filter = listOf(Filter.OptionFilter(1, "30,", mDataManager.getDict("completed"), it.completed),
                                Filter.OptionFilter(2, "-5,", mDataManager.getDict("failed"), it.failed)
                            ), name = mDataManager.getDict("status"), param = "status")
                            mFilterList.add(map)                         }
                    }
                } ?: run {
                    val map = Filter(option_filter = null, name = mDataManager.getDict("status"), param = "status")
                    mFilterList.add(map)                }

                mFilterList.add(Filter(option_content = response.body()!! as ArrayList<BaseContentType>, name = mDataManager.getDict("provider"), param = "provider"))
            }
            in ServiceResult.error -> {
                // On an error code it shows the code and clears the presenter's disposables, then
                // still returns the instructor request below.
                view?.showProgress(response.code())
                presenter.clearDisposables()
            }
        }
        // The returned Single is subscribed on io; loadFilters moves its result back to the main
        // thread before the next stage.
        return mDataManager.callFilterInstructor().subscribeOn(Schedulers.io())
    }

    /**
     * Second stage of loadFilters. It appends the instructor entry after status and provider, then
     * returns the subcategory request, whose response reaches onFilterListLoaded.
     */
    private fun loadInstructorFilter(mFilterList: ArrayList<Filter>, presenter: LibraryContentPresenter, response: Response<*>) : SingleSource<out Response<*>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mFilterList.add(Filter(option_content = response.body()!! as ArrayList<BaseContentType>, name = mDataManager.getDict("instructor"), param = "instructor"))
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
                presenter.clearDisposables()
            }
        }
        return mDataManager.callFilterSubcategory().subscribeOn(Schedulers.io())
    }

    /**
     * Last step of loadFilters. When every call succeeds, the shown list is status, provider,
     * instructor, together with the subcategories. A null subcategory body becomes an empty list
     * instead of failing the cast.
     */
    private fun onFilterListLoaded(presenter: LibraryContentPresenter, mFilterList: ArrayList<Filter>, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                presenter.view?.showFilters(mFilterList, response.body() as ArrayList<com.talsazo.hrd.data.model.response.success.category.SubCategory>? ?: arrayListOf())
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
        }
    }

    /**
     * Any failure in the chain, from the provider, instructor or subcategory call, ends here,
     * because an Rx error skips the remaining flatMap stages.
     */
    private fun onFilterListError(presenter: LibraryContentPresenter, e: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(e)
    }

    fun loadContentTypeFilters(contentType: String, group: String, filter: ProgressFilter?, learningTypes: ArrayList<BaseContentType>?, contentTypes: ArrayList<BaseContentType>?, contentLearningTypes: ArrayList<BaseContentType>?, callSuccess: (ArrayList<Filter>)->Unit) {
        val mFilterList = arrayListOf<Filter>()
        // Progress is hidden before the attach check and before the request starts.
        view?.hideProgress()
        checkViewAttached()
        val disposable = mDataManager
            .callFilterProvider()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onFilterProviderLoaded(filter, group, mFilterList, contentType, contentLearningTypes, learningTypes, contentTypes, callSuccess, it) },
                { onFilterProviderError(it) }
            )
        addDisposable(disposable)
    }

    fun loadFilters(group: String, filter: ProgressFilter?) {
        // One list instance is captured by every stage, so entries accumulate across the three
        // responses.
        val mFilterList = arrayListOf<Filter>()
        checkViewAttached()
        // The presenter reference lets the stage methods reach view and clearDisposables.
        val presenter = this
        // Provider, instructor and subcategory filters are requested one after another.
        val disposable = mDataManager
            .callFilterProvider()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                mapStatusFilters(filter, group, mFilterList, presenter, response)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                loadInstructorFilter(mFilterList, presenter, response)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onFilterListLoaded(presenter, mFilterList, it) },
                { onFilterListError(presenter, it) }
            )
        addDisposable(disposable)
    }

    /**
     * Shows one page of suggestions; isRefresh is passed to the view unchanged.
     */
    private fun onSuggestionLoaded(presenter: LibraryContentPresenter, isRefresh: Boolean, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                presenter.view?.showPagedContent(response.body()!! as BaseResponseList, isRefresh)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
        }
    }

    private fun onSuggestionError(presenter: LibraryContentPresenter, e: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(e)
    }

    /**
     * Fetches one page of suggested content for a recommendation type; the response reaches
     * onSuggestionLoaded on the main thread.
     */
    fun loadSuggestedContent(page: Int, recommendationType: Int, isRefresh: Boolean) {
        view?.showLoading()
        checkViewAttached()
        val presenter = this
        val disposable = mDataManager
            .callSuggestionContentTypeDetail(page, recommendationType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSuggestionLoaded(presenter, isRefresh, it) },
                { onSuggestionError(presenter, it) }
            )
        addDisposable(disposable)
    }

    /**
     * Puts back only the values that were non-null before the request. Keys that were absent or
     * null keep whatever the callbacks left in them.
     */
    private fun restoreFilterData(filterData: HashMap<String, Any?>, learningType: Any?, contentTypes: Any?, typeTag: Any?) {
        if (learningType != null) filterData.put("learning_type", learningType)
        if (contentTypes != null) filterData.put("content-type", contentTypes)
        if (typeTag != null) filterData.put("type", typeTag)
    }

    private fun onTransactionContentError(presenter: LibraryContentPresenter, e: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(e)
    }

    private fun onTransactionContentLoaded(
        presenter: LibraryContentPresenter,
        filterData: HashMap<String, Any?>,
        group: String,
        isRefresh: Boolean,
        contentSelectedList: ArrayList<String>,
        videoSelectedList: ArrayList<Int>,
        coniclexSelectedList: String,
        response: Response<*>
    ) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // Puts the original lists back under the keys that loadTransactionContent joined
                // into strings. Only keys already present are restored, so absent filters stay
                // absent. Both learning_type and content-type receive the same list, the one read
                // last; loadTransactionContent then puts each key's own value back.
                if (filterData["learning_type"] != null)
                    filterData.put("learning_type", contentSelectedList)

                if (filterData["content-type"] != null)
                    filterData.put("content-type", contentSelectedList)

                if (filterData["type"] != null)
                    filterData.put("type", videoSelectedList)

                if (filterData["is_coniclex"] != null)
                    filterData.put("is_coniclex", coniclexSelectedList)

                // An empty group with no status key is shown with showContentList. Any other
                // combination is treated as a page, and isRefresh is passed on.
                if (group.isNullOrEmpty() && filterData["status"] == null) {
                    presenter.view?.showContentList(response.body()!! as BaseResponseList)
                }else{
                    presenter.view?.showPagedContent(response.body()!! as BaseResponseList, isRefresh)
                }
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
        }
    }

    /**
     * Joins the list-valued filters in filterData into comma-separated strings in place, and
     * copies is_coniclex into filterContent. It then requests content using filterContent. The
     * joined strings stay in filterData until a callback runs restoreFilterData.
     */
    fun loadTransactionContent(page: Int, recommendationType: Int, contentType: String, group: String, filterData: HashMap<String, Any?>, filterContent: HashMap<String, Any>, isRefresh: Boolean) {
        view?.showLoading()
        checkViewAttached()
        // These locals are passed to onTransactionContentLoaded. They stay empty or blank when the
        // matching key is absent.
        var contentSelectedList = ArrayList<String>()
        var videoSelectedList = ArrayList<Int>()
        var coniclexSelectedList = ""

        val learning_type = filterData["learning_type"]
        var nameStr = ""
        if (learning_type != null) {
            contentSelectedList = learning_type as ArrayList<String>
            // Builds the joined string by hand: ["a","b","c"] becomes "a,b,c", and an empty list
            // becomes "", which is still stored.
            contentSelectedList.forEachIndexed { index, it ->
                nameStr += if (index ==  contentSelectedList.size-1){
                    String.format("%s", it)
                }else{
                    String.format("%s,", it)
                }
            }
            filterData.put("learning_type", nameStr)
        }

        val contentType = filterData["content-type"]
        if (contentType != null) {
            contentSelectedList = contentType as ArrayList<String>
            filterData.put("content-type", LabelUtils().joinStrings(contentSelectedList))
        }

        val is_coniclex = filterData["is_coniclex"]
        if (is_coniclex != null) {
            if (is_coniclex is ArrayList<*>){
                // Only a one-element list is used. For ["1"], both filterContent and
                // coniclexSelectedList get "1". Lists of any other size leave filterContent
                // without is_coniclex and the selection blank.
                if (is_coniclex.size==1)  {
                    filterContent.put("is_coniclex", is_coniclex.joinToString())
                    coniclexSelectedList = is_coniclex.joinToString()
                }
            }else{
                // Any value that is not a list is sent as its toString.
                filterContent.put("is_coniclex", is_coniclex.toString())
                coniclexSelectedList = is_coniclex.toString()
            }
        }

        val typeTag = filterData["type"]
        if (typeTag != null) {
            // The cast is unchecked, so the element type is not verified here.
            videoSelectedList = typeTag as ArrayList<Int>
            filterData.put("type", LabelUtils().joinIntegers(videoSelectedList))
        }

        val presenter = this
        // The request receives filterContent, not filterData.
        val disposable = mDataManager.callTransactionContentTypeDetail(page, recommendationType, group, filterContent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Restoring runs after onTransactionContentLoaded, so filterData ends with the
                    // values read before the request.
                    onTransactionContentLoaded(presenter, filterData, group, isRefresh, contentSelectedList, videoSelectedList, coniclexSelectedList, it)
                    restoreFilterData(filterData, learning_type, contentType, typeTag)
                },
                {
                    // On failure the originals are restored before the error is shown.
                    restoreFilterData(filterData, learning_type, contentType, typeTag)
                    onTransactionContentError(presenter, it)
                }
            )
        addDisposable(disposable)
    }

    private fun onContentTypeListError(presenter: LibraryContentPresenter, e: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(e)
    }

    /**
     * hideLoading runs only for codes in the success or error range.
     */
    private fun onContentTypeListLoaded(presenter: LibraryContentPresenter, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                presenter.view?.hideLoading()
                presenter.view?.showContentTypes(response.body()!! as List<BaseContentType>)
            }
            in ServiceResult.error -> {
                presenter.view?.hideLoading()
                presenter.view?.showProgress(response.code())
            }
        }
    }

    /**
     * Fetches the available content types. Loading is shown first and ends in one of the two
     * callbacks below.
     */
    fun loadContentTypeList() {
        view?.showLoading()
        checkViewAttached()
        val presenter = this
        val disposable = mDataManager
                .callTransactionContentTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onContentTypeListLoaded(presenter, it) },
                        { onContentTypeListError(presenter, it) }
                )
        addDisposable(disposable)
    }

    fun selectType(type: String) {
        // The type string is handed to showError, not to a selection method.
        view?.showError(type)
    }

    fun openType(type: String) {
        // Forwards the type string to showMessage; nothing is opened here.
        view?.showMessage(type)
    }

    fun showProgressGroup(mProgressGroup: ProgressGroup) {
        view?.showProgressGroup(mProgressGroup)
    }

    /**
     * Only hides progress; no data is cleared here.
     */
    fun clearContent() {
        view?.hideProgress()
    }

    fun reloadPage() {
        // Only hides the empty state; no request is sent.
        view?.hideEmpty()
    }

    fun updateProgressGroup(mProgressGroup: ProgressGroup) {
        view?.showProgressUpdate(mProgressGroup)
    }

    fun setProgressGroupSelected(isClicked: Boolean, btnProgressGroup: LinearLayout, imgProgressGroup: ImageView, tvProgressGroup: TextViewCustom, tvProgressGroupCount: TextViewCustom) {
        // Forwards the clicked state and the footer widgets to setFilterVisibility.
        view?.setFilterVisibility(isClicked, btnProgressGroup, imgProgressGroup, tvProgressGroup, tvProgressGroupCount)
    }

}

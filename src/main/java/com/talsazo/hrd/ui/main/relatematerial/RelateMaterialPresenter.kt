/*
 * Fetches filter lists and related learning material through DataManager on the io scheduler, and
 * hands results to the attached RelatedMaterialView on the main thread. loadFilters chains three
 * filter requests (provider, instructor, subcategory) with flatMap and collects Filter entries in
 * the shared filters list. It then branches on the type string to one of six loaders, each of
 * which sends one request and passes the body to showMaterials. Each subscription is registered
 * with addDisposable so the base presenter can dispose it. Responses are sorted by whether their
 * HTTP code falls in ServiceResult.success or ServiceResult.error.
 */
package com.talsazo.hrd.ui.main.relatematerial

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RelateMaterialPresenter(private val dataManager: DataManager) : BasePresenter<RelatedMaterialView>() {
    /**
     * Set from the page argument only when the provider request succeeds inside loadFilters.
     */
    private var currentPage: Int = 0
    /**
     * Shared by all three stages of the loadFilters chain. It is cleared on provider success so
     * repeated calls do not pile up entries, which then follow the chain order: provider,
     * instructor, category.
     */
    private var filters: ArrayList<Filter> = ArrayList()

    /**
     * Only hides the material loading indicator and sends no request.
     */
    fun showEmptyFilters() {
        view?.hideMaterialLoading()
    }

    /**
     * Gives the view the same DataManager instance this presenter uses for its requests.
     */
    fun bindDataManager() {
        view?.setDataManager(dataManager)
    }

    /**
     * Adds nothing to the base behaviour and only delegates to it.
     */
    override fun attachView(mvpView: RelatedMaterialView) {
        super.attachView(mvpView)
    }

    // Loads provider, instructor and subcategory filters in sequence, then loads the content for the given type
    fun loadFilters(type: String, typeId: Int, contentType: String, subId: Int, id: Int, filterData: HashMap<String, Any>, page: Int) {
        // showLoading runs before checkViewAttached, and every view call uses a safe call, so a
        // detached view gets no callbacks.
        view?.showLoading()
        checkViewAttached()
        // The first stage of a three-request chain. Each later request starts only after the
        // previous response has been handled on the main thread.
        addDisposable(dataManager.callFilterProvider()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    if (response.code() >= ServiceResult.success.first && response.code() <= ServiceResult.success.last) {
                        currentPage = page
                        filters.clear()
                        // A success response with a null body makes the !! throw inside the
                        // flatMap mapper. RxJava routes that exception to the error consumer at
                        // the end of the chain.
                        filters.add(Filter(null, null, response.body()!!, null, null, "provider", dataManager.getDict("provider")))
                    } else if (response.code() >= ServiceResult.error.first && response.code() <= ServiceResult.error.last) {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    // Whatever the provider code was, this mapper returns the instructor request,
                    // and that request becomes the next stage of the chain.
                    dataManager.callFilterInstructor().subscribeOn(Schedulers.io())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    if (response.code() >= ServiceResult.success.first && response.code() <= ServiceResult.success.last) {
                        // Added after the provider entry, so the instructor filter is always
                        // second when both succeed.
                        filters.add(Filter(null, null, response.body()!!, null, null, "instructor", dataManager.getDict("instructor")))
                    } else if (response.code() >= ServiceResult.error.first && response.code() <= ServiceResult.error.last) {
                        view?.hideLoading()
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    // The body of the subcategory response is not stored in filters. It reaches
                    // showFilters as a separate second argument.
                    dataManager.callFilterSubcategory().subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() >= ServiceResult.success.first && response.code() <= ServiceResult.success.last) {
                        // The category Filter has no data of its own. Its options come from the
                        // subcategory body passed alongside it.
                        filters.add(Filter(null, null, null, null, null, "category", dataManager.getDict("category")))
                        view?.showFilters(filters, response.body()!!)
                        // An empty type loads the general material list. Any type string that
                        // matches no branch loads no content after the filters are shown.
                        if (type == "") {
                            loadLearningMaterials(id, filterData)
                        } else if (type == "category") {
                            loadCategoryContentTypes(typeId, subId, id, filterData)
                        } else if (type == "instructor") {
                            // For the instructor and contentprovider types, typeId is passed as
                            // the loader's id and id as its third argument.
                            loadInstructorContentTypes(typeId, contentType, id)
                        } else if (type == "contentprovider") {
                            loadContentProviderContentTypes(typeId, contentType, id)
                        } else if (type == LearningProgramDetailActivity.launcher.velraLioTag) {
                            loadVelraLioDetails(typeId, subId, id, filterData)
                        } else if (type == "tag") {

                            // Flattens the list's string form into comma-separated text. For
                            // example, [3, 5] gives "3,5". A missing key gives the literal text
                            // "null", because a null value's toString is "null".
                            val filterid: String = filterData["content-type"].toString().replace("[", "").replace("]", "").replace(" ", "")
                            val rawType = filterData["type"].toString()

                            val joinedType = rawType.replace("[", "").replace("]", "").replace(" ", "")

                            var typeFilter: String = ""
                            // typeFilter stays empty unless the "type" key is present and its
                            // value is not an empty string. For example, a value of [video]
                            // becomes "video".
                            if (rawType != "null" && filterData["type"] != "") {
                                typeFilter = joinedType
                            }
                            // Without a content-type value, both filter strings are sent empty,
                            // even if a type value was present.
                            if (filterid == "null") {
                                loadRelateTags(id, filterData, page, "", "")
                            } else {
                                loadRelateTags(id, filterData, page, filterid, typeFilter)
                            }
                        }
                    } else if (response.code() >= ServiceResult.error.first && response.code() <= ServiceResult.error.last) {
                        // Unlike the two earlier steps, this error branch does not clear
                        // disposables.
                        view?.hideLoading()
                        // Because this branch does not hide loading when the code is in neither
                        // range, the loading indicator stays visible for such codes.
                        view?.showProgress(response.code())
                    }
                }) { e: Throwable? ->
                    view?.hideLoading()
                    // Also receives exceptions thrown inside either flatMap mapper, such as a null
                    // body on a success code.
                    view?.showError(e!!)
                })
    }

    /**
     * Follows the pattern shared by all six loaders: one request, hideLoading on any response,
     * showMaterials on a success code, and showProgress with the code on an error code.
     */
    fun loadLearningMaterials(id: Int, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callObviLinList(id, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // Loading is already hidden at this point, so a code outside both ranges
                    // leaves the screen without loading and without content.
                    if (response.code() >= ServiceResult.success.first && response.code() <= ServiceResult.success.last) {
                        // Debug log of the filter map that was used.
                        Timber.d("filterData12" + filterData)
                        view?.showMaterials(response.body()!!)
                    } else if (response.code() >= ServiceResult.error.first && response.code() <= ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }) { e: Throwable? ->
                    view?.hideLoading()
                    view?.showError(e!!)
                })
    }

    /**
     * Called from loadFilters for the category type, with typeId, subId and id passed through
     * unchanged.
     */
    fun loadCategoryContentTypes(typeId: Int, subId: Int, id: Int, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCategoryContentType(typeId, subId, id, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (response.code() >= ServiceResult.success.first && response.code() <= ServiceResult.success.last) {
                        view?.showMaterials(response.body()!!)
                    } else if (response.code() >= ServiceResult.error.first && response.code() <= ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }) { e: Throwable? ->
                    view?.hideLoading()
                    view?.showError(e!!)
                })
    }

    /**
     * The third parameter receives loadFilters' id argument, and it is forwarded as-is to
     * callInstructorContentType.
     */
    fun loadInstructorContentTypes(id: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callInstructorContentType(id, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (response.code() >= ServiceResult.success.first && response.code() <= ServiceResult.success.last) {
                        view?.showMaterials(response.body()!!)
                    } else if (response.code() >= ServiceResult.error.first && response.code() <= ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }) { e: Throwable? ->
                    view?.hideLoading()
                    view?.showError(e!!)
                })
    }

    /**
     * Takes the same argument order as the instructor loader, including id in the page slot when
     * called from loadFilters.
     */
    fun loadContentProviderContentTypes(id: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callContentProviderContentType(id, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (response.code() >= ServiceResult.success.first && response.code() <= ServiceResult.success.last) {
                        view?.showMaterials(response.body()!!)
                    } else if (response.code() >= ServiceResult.error.first && response.code() <= ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }) { e: Throwable? ->
                    view?.hideLoading()
                    view?.showError(e!!)
                })
    }

    /**
     * The type parameter receives loadFilters' id, while id receives its typeId.
     */
    fun loadVelraLioDetails(id: Int, subId: Int, type: Int, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callVelraLioContentTypeDetail(id, subId, type, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (response.code() >= ServiceResult.success.first && response.code() <= ServiceResult.success.last) {
                        view?.showMaterials(response.body()!!)
                    } else if (response.code() >= ServiceResult.error.first && response.code() <= ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }) { e: Throwable? ->
                    view?.hideLoading()
                    view?.showError(e!!)
                })
    }

    /**
     * filterid and type arrive as comma-joined strings, or as empty strings when loadFilters found
     * no content-type value.
     */
    fun loadRelateTags(id: Int, filterData: HashMap<String, Any>, page: Int, filterid: String, type: String) {
        view?.showLoading()
        checkViewAttached()
        // The page value here comes straight from loadFilters' page argument, unlike the other
        // loaders.
        addDisposable(dataManager.callRelateMaterialTagList(id, filterData, page, filterid,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (response.code() >= ServiceResult.success.first && response.code() <= ServiceResult.success.last) {
                        view?.showMaterials(response.body()!!)
                    } else if (response.code() >= ServiceResult.error.first && response.code() <= ServiceResult.error.last) {
                        view?.showProgress(response.code())
                    }
                }) { e: Throwable? ->
                    view?.hideLoading()
                    view?.showError(e!!)
                })
    }


}

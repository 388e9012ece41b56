/*
 * Loads content lists and filter options for a MaterialListView. Each loader shows a loading
 * state, runs one DataManager request on the io scheduler, and returns to the Android main thread
 * to hand the view a list, a content result, a status code or an error. loadFilters runs three
 * filter requests in sequence (provider, instructor, subcategory) and gathers the first two into
 * the shared filters list. It then shows all of them and starts the list request that its type
 * string selects. Every subscription is registered through addDisposable, and the view is reached
 * through a nullable reference, so view calls are skipped when no view is attached.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.FilterParamsBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ObviLinListPresenter2(mDataManager: DataManager) : BasePresenter<MaterialListView>() {

    private val dataManager = mDataManager
    private var currentTitle: String? = null
    /**
     * Shared by the steps of loadFilters. It is emptied when the provider response succeeds, so a
     * repeated call does not stack duplicate groups. It then receives the provider group and, on a
     * successful instructor response, the instructor group. The same list instance is passed to
     * showFilters.
     */
    private val filters = ArrayList<Filter>()

    fun initToolbar() {
        view?.initToolbar()
    }

    fun syncDataManager(){
        // Gives the view the same DataManager instance this presenter uses for its requests.
        view?.attachData(dataManager)
    }

    override fun attachView(mvpView: MaterialListView) {
        super.attachView(mvpView)
    }

    fun loadCategoryContent(page: Int, categoryId: Int, subcategoryId: Int, filterData: HashMap<String, Any>){
        view?.showLoading()

        checkViewAttached()
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // the handlers touch the view. Both handlers call hideLoading first, so the loading state
        // ends whatever the outcome.
        addDisposable(
            dataManager.callCategoryContentType(page, categoryId, subcategoryId, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // A code that falls in neither ServiceResult.success nor ServiceResult.error
                    // only ends the loading state, with nothing else shown.
                    if(response.code() in ServiceResult.success){
                        view?.showList(response.body()!!)
                    } else if(response.code() in ServiceResult.error){
                        // The view receives the raw response code rather than the body, for
                        // example 500 if ServiceResult.error contains it.
                        view?.showProgress(response.code())
                    }
                }) { e ->
                    view?.hideLoading()
                    view?.showError(e)
                }
        )
    }

    /**
     * Same flow as loadCategoryContent, against the VelraLio detail endpoint keyed by programId.
     */
    fun loadVelraLioDetail(page: Int, categoryId: Int, programId: Int, filterData: HashMap<String, Any>){
        view?.showLoading()

        checkViewAttached()
        addDisposable(
            dataManager.callVelraLioContentTypeDetail(page, categoryId, programId, filterData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if(response.code() in ServiceResult.success){
                        view?.showList(response.body()!!)
                    } else if(response.code() in ServiceResult.error){
                        view?.showProgress(response.code())
                    }
                }) { e ->
                    view?.hideLoading()
                    view?.showError(e)
                }
        )
    }

    /**
     * Unlike the category and detail loaders, this request takes no filter map, only the content
     * type and programId.
     */
    fun loadContentProviderContent(page: Int, contentType: String, programId: Int){
        view?.showLoading()

        checkViewAttached()
        addDisposable(
            dataManager.callContentProviderContentType(page, contentType, programId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if(response.code() in ServiceResult.success){
                        view?.showList(response.body()!!)
                    } else if(response.code() in ServiceResult.error){
                        view?.showProgress(response.code())
                    }
                }) { e ->
                    view?.hideLoading()
                    view?.showError(e)
                }
        )
    }

    /**
     * The type string chooses the list request that runs after the filters arrive. The other
     * parameters are passed through to that request, and title is also stored in currentTitle.
     */
    fun loadFilters(type: String, page: Int, contentType: String, subcategoryId: Int, programId: Int, filterData: HashMap<String, Any>, title: String){
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callFilterProvider()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if(it.code() in ServiceResult.success){
                        currentTitle = title
                        filters.clear()
                        // The provider group is built from the response body and from the
                        // dictionary stored under the key "provider".
                        filters.add(Filter(null, null, it.body()!!, null, null, "provider", dataManager.getDict("provider")))
                    } else if(it.code() in ServiceResult.error){
                            view?.hideLoading()
                            view?.showProgress(it.code())
                            clearDisposables()
                    }
                    dataManager.callFilterInstructor().subscribeOn(Schedulers.io())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if(it.code() in ServiceResult.success) {
                        filters.add(Filter(null, null, it.body()!!, null, null, "instructor", dataManager.getDict("instructor")))
                    } else if(it.code() in ServiceResult.error){
                        view?.hideLoading()
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                    // The subcategory response is not added to filters. It travels to the final
                    // subscriber and goes to showFilters as a separate argument.
                    dataManager.callFilterSubcategory().subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if(response.code() in ServiceResult.success) {
                        // hideLoading is not called on this path. The chosen loader calls
                        // showLoading again and hides it when its own request finishes.
                        view?.showFilters(filters, response.body()!!)
                        // For example, type "contentprovider" with page 2 leads to
                        // loadContentProviderContent(2, contentType, programId). A type matching
                        // none of these branches shows the filters but starts no list request, and
                        // the loading state stays on.
                        if(type == ""){
                            loadObviLinList(programId, filterData)
                        } else if(type == "category") {
                            // subcategoryId is passed in the categoryId position and programId in
                            // the subcategoryId position of loadCategoryContent.
                            loadCategoryContent(page, subcategoryId, programId, filterData)
                        } else if(type == "instructor") {
                            loadInstructorContent(page, contentType, programId)
                        } else if(type == "contentprovider") {
                            loadContentProviderContent(page, contentType, programId)
                        } else if(type == LearningProgramDetailActivity.velraLioTag) {
                            loadVelraLioDetail(page, subcategoryId, programId, filterData)
                        } else if(type == "tag") {
                            loadTagList(programId, filterData, title)
                        } else if(type == "coniclex") {
                            // "coniclex" takes the same path as an empty type.
                            loadObviLinList(programId, filterData)
                        }
                    } else if(response.code() in ServiceResult.error){
                        view?.hideLoading()
                        view?.showProgress(response.code())
                    }
                }) { e ->
                    view?.hideLoading()
                    view?.showError(e)
                }
        )
    }

    /**
     * Same success, error and status-code handling as the other loaders, against the instructor
     * endpoint.
     */
    fun loadInstructorContent(page: Int, contentType: String, programId: Int){
        view?.showLoading()

        checkViewAttached()
        addDisposable(
            dataManager.callInstructorContentType(page, contentType, programId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if(response.code() in ServiceResult.success){
                        view?.showList(response.body()!!)
                    } else if(response.code() in ServiceResult.error){
                        view?.showProgress(response.code())
                    }
                }) { e ->
                    view?.hideLoading()
                    view?.showError(e)
                }
        )
    }

    fun loadObviLinList(page: Int, filterData: HashMap<String, Any>){
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callObviLinList(page, FilterParamsBuilder.buildFilterMap(filterData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if(response.code() in ServiceResult.success){
                        view?.showList(response.body()!!)
                    } else if(response.code() in ServiceResult.error){
                        view?.showProgress(response.code())
                    }
                }) { e ->
                    view?.hideLoading()
                    view?.showError(e)
                }
        )
    }

    fun loadTagList(page: Int, filterData: HashMap<String, Any>, title: String){
        view?.showLoading()

        checkViewAttached()
        // The title is sent with the request. A success goes to showContent rather than showList,
        // so the view handles tag results through a separate method.
        addDisposable(dataManager.callObviLinTagList(page, filterData, title)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                if(response.code() in ServiceResult.success){
                    view?.showContent(response.body()!!)
                } else if(response.code() in ServiceResult.error){
                    view?.showProgress(response.code())
                }
            }) { e ->
                view?.hideLoading()
                view?.showError(e)
            }
        )
    }

}

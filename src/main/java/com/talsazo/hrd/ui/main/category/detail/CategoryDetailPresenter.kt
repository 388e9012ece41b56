/*
 * Loads one category's detail, then its child sub-categories, then its content list, and passes
 * each result to the attached CategoryDetailView. loadCategoryDetail chains the first two requests
 * with flatMap and, once the child list succeeds, calls fetchSubCategoryContent. Each request runs
 * on the io scheduler, is handled on the main thread and is registered through addDisposable.
 */
package com.talsazo.hrd.ui.main.category.detail

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoryDetailPresenter(
    private val dataManager: DataManager
) : BasePresenter<CategoryDetailView>() {

    /**
     * One list instance is cleared and refilled on each successful child-list response, so the
     * view is handed the same object every time.
     */
    private var subCategories = arrayListOf<SubCategory>()
    /**
     * Assigned only when the detail response code is in the success range; reading it before that
     * throws.
     */
    private lateinit var mCategory: Category

    override fun attachView(mvpView: CategoryDetailView) {
        super.attachView(mvpView)
    }

    /**
     * subCategoryId takes priority over baseCategoryId for both requests; when subCategoryId is
     * null, both requests use baseCategoryId.
     */
    fun loadCategoryDetail(
        categoryId: Int,
        subCategoryId: Int?,
        baseCategoryId: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            dataManager.callCategoryDetail(subCategoryId ?: baseCategoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // A code outside both ranges matches no branch, and the view is told
                            // nothing about the detail.
                            mCategory = response.body()!!
                            view?.showCategory(mCategory)
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                            clearDisposables()
                        }
                    }
                    // The sub-category list is requested whatever the detail response was
                    dataManager.callSubCategoryChildList(subCategoryId ?: baseCategoryId)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { resp ->
                        when (resp.code()) {
                            in ServiceResult.success -> {
                                // Cleared first so entries from an earlier load don't remain; a
                                // null body leaves the list empty, and the view still receives it.
                                subCategories.clear()
                                resp.body()?.let { subCategories.addAll(it) }
                                view?.showSubCategories(subCategories)

                                // categoryId is passed as the subCategoryId argument, so the
                                // content is requested for categoryId together with
                                // baseCategoryId.
                                fetchSubCategoryContent(
                                    categoryId,
                                    baseCategoryId
                                )
                            }
                            in ServiceResult.error -> {
                                view?.hideLoading()
                                view?.showProgress(resp.code())
                                clearDisposables()
                            }
                        }
                    }, { error ->
                        view?.hideLoading()
                        // A failure of either request lands here, as does an exception thrown
                        // inside the flatMap while the child-list request is being built.
                        view?.showError(error)
                    }
                )

        addDisposable(disposable)
    }

    /**
     * filter is changed in place: its content-type entry is swapped for a string while the request
     * runs. With the default empty map there is no entry, so nothing is joined or restored.
     */
    fun fetchSubCategoryContent(
        subCategoryId: Int,
        baseCategoryId: Int,
        filter: HashMap<String, Any> = hashMapOf()
    ) {
        // The selected content types are sent as a comma-separated value and put back once the response arrives
        var contentSelectedList = arrayListOf<Any>()
        // Example: a value of arrayListOf(3, 7) is sent as "3,7", and the list is kept in
        // contentSelectedList.
        if (filter["category-content-type"] != null) {
            // A value that is not an ArrayList falls back to an empty list, so both what is sent
            // and what is later restored come from that empty list.
            contentSelectedList = filter["category-content-type"] as? ArrayList<Any> ?: arrayListOf()
            filter["category-content-type"] =
                contentSelectedList.toList().joinToString(separator = ",", transform = { map -> map.toString() })
        }

        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callSubCategoryDetailContent(
            subCategoryId,
            baseCategoryId,
            filter
        )   .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                view?.hideLoading()
                // The caller's map gets the list back on success, error and failure alike.
                if (filter["category-content-type"] != null) {
                    filter["category-content-type"] = contentSelectedList
                }
                // A code in neither range only hides the loading state.
                when (resp.code()) {
                    in ServiceResult.success -> {
                        view?.showCategoryList(resp.body()!!)
                    }

                    in ServiceResult.error -> {
                        view?.showProgress(resp.code())
                    }
                }
            }, { error ->
                if (filter["category-content-type"] != null) {
                    filter["category-content-type"] = contentSelectedList
                }
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    fun goBack() {
        view?.showToolbar()
    }

    init {
        subCategories = arrayListOf()
    }

    fun navigateToFilter() {
        view?.attachDataManager(dataManager)
    }

}

/*
 * Loads every page of material-type tags, collecting them in one list, and gives the whole list to
 * the view only after the last page arrives. loadPage runs the request on an IO thread and handles
 * the reply on the main thread. While the reply has a next link it calls itself for the following
 * page, so the pages are fetched one after another. Each subscription is passed to addDisposable,
 * and error codes or thrown errors hide the loading indicator.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TagSelectPresenter(private val mDataManager: DataManager) : BasePresenter<SelectTagView>() {
    /**
     * Holds the tags of every page fetched so far; showTags receives this same list, not a copy.
     */
    private val tagContents : ArrayList<BaseTagType.TagContent> = ArrayList()

    /**
     * Start with the first page number; each page that has a next link leads to loadPage(page +
     * 1), so showLoading runs once per page.
     */
    fun loadPage(page: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callMaterialTypeTagList(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val code = response.code()
                if (code in ServiceResult.success) {
                    val body = response.body()!!
                    // results is written back to JSON text through JSONArray and parsed by Gson
                    // into TagContent objects.
                    val contents: Collection<BaseTagType.TagContent> = Gson().fromJson(
                        JSONArray(body.results).toString(),
                        object : TypeToken<Collection<BaseTagType.TagContent>>() {}.type)
                    tagContents.addAll(contents)
                    // Keep requesting pages until the server reports no next page
                    if (body.next != null) {
                        loadPage(page + 1)
                    } else {
                        view?.hideLoading()
                        view?.showTags(this@TagSelectPresenter.tagContents)
                    }
                } else if (code in ServiceResult.error) {
                    // Only codes in ServiceResult.error reach the view; a code in neither range
                    // leaves the loading indicator shown.
                    view?.hideLoading(); view?.showProgress(response.code())
                }
            })
            { error ->
                view?.hideLoading()
                view?.showError(error)
            }
        addDisposable(disposable)
    }
}

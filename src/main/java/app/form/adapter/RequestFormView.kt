package app.form.adapter

import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseUpload

/**
 * Screen contract for a request form's file question: a file uploaded or deleted, and the
 * DataManager. The form shows no loading or error state of its own for these calls.
 */
interface RequestFormView : MvpView {

    fun onUploaded(upload: BaseUpload)

    fun onDeleted()

    fun bind(dataManager: DataManager)

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(throwable: Throwable) {}
}

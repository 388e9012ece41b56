package mylibrary

import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType

/**
 * Screen contract for a tabbed list of content types: the types (or a refresh of them), an HTTP
 * error code, and the toolbar and theme. Error codes come through showAlertError, so showProgress
 * does nothing by default.
 */
interface LearningView : MvpView {

    fun setupToolbar()

    fun applyTheme(dataManager: DataManager)

    fun showContentTypes(contentTypes: List<BaseContentType>, isRefresh: Boolean)

    fun showAlertError(code: Int)

    override fun showProgress(progress: Int) {}
}

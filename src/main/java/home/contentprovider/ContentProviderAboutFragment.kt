/*
 * Shows a provider's or program's about text as HTML in a web view, loaded through the injected
 * presenter. The fragment reads its id and type from the arguments built by newInstance, checks
 * the network, and asks the presenter for the matching load. The presenter then calls back
 * showLoading, hideLoading, showAbout, showError or showProgress. Views are found through a
 * per-fragment map cache that is emptied in onDestroyView, so cached views do not outlive the view
 * they came from.
 */
package home.contentprovider

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import timber.log.Timber

class ContentProviderAboutFragment : BaseMvpFragment(), ContentProviderAboutView {

    @Inject
    lateinit var presenter: ContentProviderAboutPresenter

    private lateinit var mDataManager: DataManager

    private var providerId = 0
    private var contentType = ""

    companion object Factory {
        fun newInstance(id: Int, type: String): ContentProviderAboutFragment {
            val fragment = ContentProviderAboutFragment()
            val args = Bundle()
            args.putInt("ARGS_PROVIDER_ID", id)
            args.putString("ARGS_TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Without an arguments bundle the fields keep 0 and an empty type, which loadContent matches
     * to nothing; with a bundle, a missing type becomes "contentprovider".
     */
    fun readArguments() {
        arguments?.run {
            providerId = getInt("ARGS_PROVIDER_ID")
            contentType = getString("ARGS_TYPE") ?: "contentprovider"
        }
    }

    override fun getLayoutId() = R.layout.view_webview

    /**
     * inject must run before attachView, because inject is what sets the lateinit presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent().inject(this)
        this.mDataManager = dataManagerUtils.dataManager()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        loadContent()
    }

    fun loadContent() {
        // A failed network check, or a type matching neither branch, loads nothing.
        if (NetworkHelper.checkNetworkAvailable(getBaseActivity(), true, mDataManager)) {
            when (contentType) {
                "contentprovider" -> {
                    presenter.loadProviderAbout(providerId)
                }
                LearningProgramDetailActivity.velraLioTag -> {
                    presenter.loadProgramAbout(providerId)
                }
            }
        }
    }

    override fun showLoading() {
        val emptyView = getCachedView(ViewIds.emptyView) as EmptyView?
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        val emptyView = getCachedView(ViewIds.emptyView) as EmptyView?
        emptyView?.showContent()
    }

    override fun showAbout(mContentProviderAbout: ContentProviderAbout) {
        (getCachedView(ViewIds.webView) as WebView?)?.settings?.javaScriptEnabled = true
        (getCachedView(ViewIds.webView) as WebView?)?.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + mContentProviderAbout.body, "text/html", "UTF-8", "");
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(getBaseActivity(), error)
    }


    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(getBaseActivity(), errorCode, presenter.getDataManager())
    }

    private var mapFragmentView: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        mapFragmentView.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The return null exits getCachedView without storing anything, so a view not found yet is
     * looked up again on the next call rather than cached as null.
     */
    override fun getCachedView(id: Int): View? = mapFragmentView.getOrPut(id) {
        view?.findViewById<View>(id) ?: return null

    }
}

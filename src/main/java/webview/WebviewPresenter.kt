package webview

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

/**
 * Drives the web page screen. The screen calls initViews, loadSettings, then loadContent: the
 * views get the settings first (the toolbar reads them), then the toolbar, then the page.
 */
class WebviewPresenter(private val dataManager: DataManager) : BasePresenter<WebviewView>() {

    fun initViews() {
        view?.setDataManager(dataManager)
    }

    fun loadSettings() {
        view?.setupToolbar()
    }

    fun loadContent() {
        view?.setupWebView()
    }
}

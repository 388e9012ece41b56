package webview;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * The in-app web page screen (login callbacks, documents, links).
 */
public interface WebviewView extends MvpView {
    void setupToolbar();

    void setDataManager(DataManager dataManager);

    void setupWebView();

    void startLoading();

    void showEmptyView();

    void hideEmptyView();
}

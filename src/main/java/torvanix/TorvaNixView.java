/*
 * Declares the calls a news-update detail screen receives: the news to show, switching to its
 * content, and loading with a DataManager.
 */
package torvanix;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate;

/**
 * Screen contract for a news update's detail.
 */
public interface TorvaNixView extends MvpView {

    void showNewsUpdate(NewsUpdate newsUpdate);

    void showContent();

    void loadContent(DataManager dataManager);
}

/*
 * Callbacks a language screen offers its presenter: progress display, receiving a DataManager, and
 * a language-changed signal.
 */
package app.language;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

public interface LanguageView extends MvpView {

    void attachDataManager(DataManager dataManager);

    void showProgress();

    void hideProgress();

    void onLanguageChanged();
}

package app.contentprovider;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider;

import java.util.List;

/**
 * Screen contract for a content provider's page: the provider and its content types (tabs), and
 * leaving for home or the login screen.
 */
public interface ContentProviderDetailView extends MvpView {

    void showContentProvider(ContentProvider contentProvider);

    void showContentTypes(List<BaseContentType> contentTypes);

    /** The presenter's navigateToHome, once the DataManager is set: the toolbar. */
    default void navigateToHome() { setupToolbar(); }

    /** The presenter's showLoginScreen: the title. */
    default void showLoginScreen() { showTitle(); }

    void setupToolbar();

    void showTitle();

    void openContentProvider(DataManager dataManager);
}

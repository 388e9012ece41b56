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

    void navigateToHome();

    void showLoginScreen();

    void openContentProvider(DataManager dataManager);
}

package home.contentprovider;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout;

/**
 * Screen contract for a content provider's "about" page.
 */
public interface ContentProviderAboutView extends MvpView {

    void showAbout(ContentProviderAbout contentProviderAbout);
}

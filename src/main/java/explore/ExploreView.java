package explore;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.explore.Explore;

import java.util.List;

/**
 * Screen contract for the explore page: its sections with the inquiry count, and the header
 * styling and title.
 */
public interface ExploreView extends MvpView {

    void onExploreLoaded(List<Explore> explores, int inquiryCount);

    void applyToolbarTitle();

    void applyHeaderStyle(DataManager dataManager);
}

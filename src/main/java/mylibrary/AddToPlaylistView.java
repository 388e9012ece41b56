package mylibrary;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.account.Profile;

/**
 * Screen contract for a member's library header: the profile with its point total.
 */
public interface AddToPlaylistView extends MvpView {

    void showProfile(Profile profile, int point);
}

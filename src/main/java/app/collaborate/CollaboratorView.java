package app.collaborate;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.learningplaylist.CollaborateAccountGroup;

import java.util.ArrayList;

/**
 * Screen contract for a playlist's collaborators, grouped by account group.
 */
public interface CollaboratorView extends MvpView {

    void showGroups(ArrayList<CollaborateAccountGroup> groups);
}

/*
 * View contract with a single callback that receives a PlaylistBreadcrumbs object to display.
 */
package app.playlist;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistBreadcrumbs;

public interface PlaylistBreadcrumbsView extends MvpView {
    void showBreadcrumbs(PlaylistBreadcrumbs playlistBreadcrumbs);
}

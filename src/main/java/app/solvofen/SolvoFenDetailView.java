package app.solvofen;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen;

/**
 * Screen contract for a public learning (SolvoFen) detail and its states.
 */
public interface SolvoFenDetailView extends MvpView {

    void renderDetail(SolvoFen solvoFen);

    void showEmptyState();

    void showErrorState();

    void showDetailState();

    void showPlaylistDialog(DataManager dataManager);
}

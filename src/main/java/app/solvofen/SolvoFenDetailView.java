package app.solvofen;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen;

/**
 * Screen contract for a public learning (SolvoFen) detail and its states.
 */
public interface SolvoFenDetailView extends MvpView {

    void renderDetail(SolvoFen solvoFen);

    /** The presenter's showEmptyState, after renderDetail: binds the name and the bottom button. */
    default void showEmptyState() { bindViews(); }

    /** The presenter's showErrorState, once the DataManager is set: the toolbar. */
    default void showErrorState() { setupToolbar(); }

    /** The presenter's showDetailState: the progress dialog. */
    default void showDetailState() { showConfirmDialog(); }

    void bindViews();

    void setupToolbar();

    void showConfirmDialog();

    void showPlaylistDialog(DataManager dataManager);
}

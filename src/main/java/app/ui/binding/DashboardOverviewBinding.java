package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talsazo.kha.R;

/**
 * The type Dashboard overview binding.
 */
public final class DashboardOverviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Rv my dashboard.
     */
    @NonNull
    public final RecyclerView rvMyDashboard;

    /**
     * Construct only through bind, which guarantees that rvMyDashboard was found.
     */
    private DashboardOverviewBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull RecyclerView rvMyDashboard) {
        this.rootView = rootView;
        this.rvMyDashboard = rvMyDashboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate dashboard overview binding.
     *
     * @param inflater         the inflater
     * @param parent           the parent
     * @param attachToParent   the attach to parent
     * @return the dashboard overview binding
     */
    @NonNull
    public static DashboardOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the layout root is returned. It is added to parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_dashboard_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind dashboard overview binding.
     *
     * @param rootView         the root view
     * @return the dashboard overview binding
     */
    @NonNull
    public static DashboardOverviewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // rvMyDashboard is the only required child. Its absence, or a view of another class
            // under this id, stops bind.
            id = R.id.rvMyDashboard;
            RecyclerView rvMyDashboard = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMyDashboard == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new DashboardOverviewBinding((ConstraintLayout) rootView, rvMyDashboard);
        }
        // id still holds rvMyDashboard, the only id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

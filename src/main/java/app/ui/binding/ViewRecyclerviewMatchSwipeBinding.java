/*
 * Binds the view_recyclerview_match_swipe layout, rooted in a LinearLayout, to typed fields for a
 * list inside a swipe-to-refresh container and an empty-content block. inflate creates the tree
 * and passes its root to bind. bind finds four children by id in a fixed order and, if one is
 * missing, throws with that view's resource name instead of building a partial holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talsazo.kha.R;
import com.santalu.emptyview.EmptyView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewRecyclerviewMatchSwipeBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout layoutNoContent;

    /**
     * The list view, found by id, not by position within the refresh container.
     */
    public final RecyclerView rvItem;

    /**
     * The SwipeRefreshLayout under the swipeRefresh id; refresh callbacks and the spinner state
     * are set on it.
     */
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Besides the stored views, the constructor takes loadingView and root. root is the same
     * object as rootView after the cast.
     */
    private ViewRecyclerviewMatchSwipeBinding(LinearLayout rootView, LinearLayout layoutNoContent,
            EmptyView loadingView, RecyclerView rvItem, SwipeRefreshLayout swipeRefresh,
            LinearLayout root) {
        this.rootView = rootView;
        this.layoutNoContent = layoutNoContent;
        this.rvItem = rvItem;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewRecyclerviewMatchSwipeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout's root, then attaches it
        // by hand if asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_recyclerview_match_swipe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewRecyclerviewMatchSwipeBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Lookups run layoutNoContent, loadingView, rvItem, then swipeRefresh; the first null ends
        // the block, and the remaining lookups are skipped.
        missingId: {
            id = R.id.layoutNoContent;
            LinearLayout layoutNoContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutNoContent == null) {
                break missingId;
            }
            // loadingView must be present, or bind throws, even though no field keeps it.
            id = R.id.loadingView;
            EmptyView loadingView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.rvItem;
            RecyclerView rvItem = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvItem == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Reuses rootView rather than looking up a child, and runs only after all four lookups
            // succeed. A non-LinearLayout root therefore throws ClassCastException here, not the
            // missing-view error.
            LinearLayout root = (LinearLayout) rootView;

            return new ViewRecyclerviewMatchSwipeBinding((LinearLayout) rootView,
                    layoutNoContent, loadingView, rvItem, swipeRefresh, root);
        }
        // Reached only through a break, so id names the one lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

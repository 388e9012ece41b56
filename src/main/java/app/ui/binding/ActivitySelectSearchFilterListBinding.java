/*
 * Binds the activity_select_search_filter_list layout. inflateInto inflates it, and bind resolves
 * eight required child views by id in field order before constructing the holder. The
 * includeToolBar view is not stored directly but wrapped in a ToolbarBinding, so callers reach the
 * toolbar's children through that nested binding. A missing view stops the lookup at the first gap
 * and surfaces as a NullPointerException carrying that view's resource name. The root itself must
 * be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySelectSearchFilterListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icIconNoResult;

    /**
     * Built from the include's root view; it is created right after that view is found, so it
     * exists only when the include is present in the layout.
     */
    @NonNull
    public final ToolbarBinding includeToolBar;

    @NonNull
    public final LinearLayout layoutNoContent;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvFilterItem;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextViewCustom tvKeyword;

    @NonNull
    public final TextViewCustom tvNoContent;

    private ActivitySelectSearchFilterListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icIconNoResult, @NonNull ToolbarBinding includeToolBar,
            @NonNull LinearLayout layoutNoContent, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvFilterItem, @NonNull SearchView searchView,
            @NonNull TextViewCustom tvKeyword, @NonNull TextViewCustom tvNoContent) {
        this.rootView = rootView;
        this.icIconNoResult = icIconNoResult;
        this.includeToolBar = includeToolBar;
        this.layoutNoContent = layoutNoContent;
        this.progressBar = progressBar;
        this.rvFilterItem = rvFilterItem;
        this.searchView = searchView;
        this.tvKeyword = tvKeyword;
        this.tvNoContent = tvNoContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectSearchFilterListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root gets no layout params from a container and is
        // not attached.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectSearchFilterListBinding inflateInto(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater only borrows parent's layout params; attaching
        // is a separate step below.
        View root = inflater.inflate(R.layout.activity_select_search_filter_list, parent, false);
        if (attachToParent) {
            // Manual attach after inflation; parent must be non-null whenever attachToParent is
            // true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectSearchFilterListBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, used in the error message
        int id;
        // Any lookup that returns null breaks out to the throw after the block; only a run where
        // all eight lookups succeed reaches the return inside it.
        missingId: {
            // ViewBindings.findChildViewById searches the root's descendants, not the root itself,
            // so an id placed on the root element would not be found here.
            id = R.id.icIconNoResult;
            ImageView icIconNoResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icIconNoResult == null) {
                break missingId;
            }

            id = R.id.includeToolBar;
            View includeToolBar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolBar == null) {
                break missingId;
            }
            // The nested binding is created as soon as its include view is confirmed non-null,
            // before the remaining lookups.
            ToolbarBinding binding_includeToolBar = ToolbarBinding.bind(includeToolBar);

            id = R.id.layoutNoContent;
            LinearLayout layoutNoContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutNoContent == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvFilterItem;
            RecyclerView rvFilterItem = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvFilterItem == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tvKeyword;
            TextViewCustom tvKeyword = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvKeyword == null) {
                break missingId;
            }

            id = R.id.tvNoContent;
            TextViewCustom tvNoContent = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvNoContent == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root class throws
            // ClassCastException.
            return new ActivitySelectSearchFilterListBinding((ConstraintLayout) rootView,
                    icIconNoResult, binding_includeToolBar, layoutNoContent, progressBar,
                    rvFilterItem, searchView, tvKeyword, tvNoContent);
        }
        // id still holds the id whose lookup failed, because each step assigns id before
        // searching; for example, if searchView is absent, id equals R.id.searchView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

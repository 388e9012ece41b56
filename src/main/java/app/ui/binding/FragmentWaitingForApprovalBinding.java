/*
 * Binds the fragment_waiting_for_approval layout to typed fields. The layout has a search field in
 * a TextInputLayout, a no-result block with icon and text, a loading view, the request list, and
 * filter, keyword and total-count texts. inflate builds the tree and passes its root to bind. bind
 * looks up eleven children by id in a fixed order and also casts the root itself. If any child is
 * missing, it throws, naming the first missing view, so callers never receive a holder with null
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.emptyview.EmptyView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWaitingForApprovalBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * The editable field inside layoutEtSearch; text is read and set here, while hints and errors
     * belong to the wrapping TextInputLayout.
     */
    public final TextInputEditTextCustom etSearch;

    public final ImageView icIconNoResult;

    public final TextInputLayout layoutEtSearch;

    /**
     * Container shown when there is no content; icIconNoResult and tvNoContent are exposed as
     * separate fields.
     */
    public final LinearLayout layoutNoContent;

    /**
     * An EmptyView found under the loadingView id.
     */
    public final EmptyView loadingView;

    public final RecyclerView rvItemRequestContent;

    public final TextViewCustom tvFilter;

    public final TextViewCustom tvKeyword;

    public final TextViewCustom tvNoContent;

    public final TextViewCustom tvTotalRequestContent;

    /**
     * Besides the stored fields, the constructor takes layoutSearch and root. root is the same
     * object as rootView, already cast.
     */
    private FragmentWaitingForApprovalBinding(ConstraintLayout rootView,
            TextInputEditTextCustom etSearch, ImageView icIconNoResult,
            TextInputLayout layoutEtSearch, LinearLayout layoutNoContent,
            LinearLayout layoutSearch, EmptyView loadingView,
            ConstraintLayout root, RecyclerView rvItemRequestContent, TextViewCustom tvFilter,
            TextViewCustom tvKeyword, TextViewCustom tvNoContent,
            TextViewCustom tvTotalRequestContent) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.icIconNoResult = icIconNoResult;
        this.layoutEtSearch = layoutEtSearch;
        this.layoutNoContent = layoutNoContent;
        this.loadingView = loadingView;
        this.rvItemRequestContent = rvItemRequestContent;
        this.tvFilter = tvFilter;
        this.tvKeyword = tvKeyword;
        this.tvNoContent = tvNoContent;
        this.tvTotalRequestContent = tvTotalRequestContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentWaitingForApprovalBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but attaching is done after inflation, so bind gets
        // the inflated root, not the parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_waiting_for_approval, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWaitingForApprovalBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Lookups run etSearch, icIconNoResult, layoutEtSearch, layoutNoContent, layoutSearch,
        // loadingView, rvItemRequestContent, tvFilter, tvKeyword, tvNoContent,
        // tvTotalRequestContent, and the first one that returns null ends the block.
        missingId: {
            id = R.id.etSearch;
            TextInputEditTextCustom etSearch = (TextInputEditTextCustom) ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.icIconNoResult;
            ImageView icIconNoResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icIconNoResult == null) {
                break missingId;
            }
            id = R.id.layoutEtSearch;
            TextInputLayout layoutEtSearch = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEtSearch == null) {
                break missingId;
            }
            id = R.id.layoutNoContent;
            LinearLayout layoutNoContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutNoContent == null) {
                break missingId;
            }
            // layoutSearch must be present, or bind throws.
            id = R.id.layoutSearch;
            LinearLayout layoutSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }
            id = R.id.loadingView;
            EmptyView loadingView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // Not a lookup: the root itself is reused, so id is left unchanged. If the root is not
            // a ConstraintLayout, a ClassCastException is thrown here, before the remaining
            // lookups run and without going through the missing-view path.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.rvItemRequestContent;
            RecyclerView rvItemRequestContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvItemRequestContent == null) {
                break missingId;
            }
            id = R.id.tvFilter;
            TextViewCustom tvFilter = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvFilter == null) {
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
            // Last required lookup. Only when it succeeds does control reach the constructor
            // below.
            id = R.id.tvTotalRequestContent;
            TextViewCustom tvTotalRequestContent = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalRequestContent == null) {
                break missingId;
            }

            // The first argument and root refer to the same view, passed in two positions.
            return new FragmentWaitingForApprovalBinding((ConstraintLayout) rootView, etSearch,
                    icIconNoResult, layoutEtSearch, layoutNoContent, layoutSearch, loadingView, root,
                    rvItemRequestContent, tvFilter, tvKeyword, tvNoContent, tvTotalRequestContent);
        }
        // id still holds the lookup that failed. If only tvKeyword is missing, the message names
        // tvKeyword, because every later lookup is skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

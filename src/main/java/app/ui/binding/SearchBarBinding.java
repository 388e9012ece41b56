/*
 * Wraps an already inflated search bar view, holding its text input field and the TextInputLayout
 * around it under a ConstraintLayout root. There is no inflate method, so an instance comes only
 * from bind on an existing view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.kha.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The type Search bar binding.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Et search.
     */
    @NonNull
    public final TextInputEditTextCustom etSearch;

    /**
     * The Layout et search.
     */
    @NonNull
    public final TextInputLayout layoutEtSearch;

    private SearchBarBinding(@NonNull ConstraintLayout rootView,
                             @NonNull TextInputEditTextCustom etSearch,
                             @NonNull TextInputLayout layoutEtSearch) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.layoutEtSearch = layoutEtSearch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind search bar binding.
     *
     * @param rootView         the root view
     * @return the search bar binding
     */
    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id;
        // Both children are required. etSearch is looked up first, then layoutEtSearch, and the
        // first missing one leaves its id in id when the block is left.
        missingId:
        {
            id = R.id.etSearch;
            TextInputEditTextCustom etSearch = (TextInputEditTextCustom) ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.layoutEtSearch;
            TextInputLayout layoutEtSearch = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEtSearch == null) {
                break missingId;
            }

            // The root cast needs the bound view to be a ConstraintLayout; otherwise
            // ClassCastException is thrown.
            return new SearchBarBinding((ConstraintLayout) rootView, etSearch, layoutEtSearch);
        }
        // The resource name replaces the raw id in the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

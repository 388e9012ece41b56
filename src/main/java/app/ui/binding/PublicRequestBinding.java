/*
 * Maps the fragment_public_request layout to typed view fields. inflate inflates detached, adds
 * the view to the parent only on request and calls bind. bind checks eight child ids in a fixed
 * order and throws a NullPointerException naming the first missing resource. Only a complete set
 * of views yields a holder, so the layout and this lookup chain must stay in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PublicRequestBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clEmpty;
    public final ConstraintLayout clProgressBar;
    public final AppCompatEditText etSearch;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextViewCustom tvEmpty1;

    private PublicRequestBinding(ConstraintLayout rootView, ConstraintLayout clEmpty, ConstraintLayout clProgressBar, AppCompatEditText etSearch, AppCompatImageView ivEmpty, ProgressBar progressBar, RecyclerView recyclerView, TextViewCustom tvEmpty1, TextViewCustom tvEmpty2) {
        this.rootView = rootView;
        this.clEmpty = clEmpty;
        this.clProgressBar = clProgressBar;
        this.etSearch = etSearch;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvEmpty1 = tvEmpty1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PublicRequestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // Attachment is off during inflation so the layout root, not the parent, is what gets
        // added and bound.
        View rootView = inflater.inflate(R.layout.fragment_public_request, root, false);
        if (attachToParent) {
            // root must be non-null when attachToParent is true.
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PublicRequestBinding bind(View rootView) {
        String missingId;
        // id is set before each lookup, so the exception below names the first id that is
        // not found.
        int id = R.id.clEmpty;
        ConstraintLayout clEmpty = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clEmpty);
        if (clEmpty != null) {
            id = R.id.clProgressBar;
            ConstraintLayout clProgressBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clProgressBar);
            if (clProgressBar != null) {
                id = R.id.etSearch;
                // etSearch is typed as AppCompatEditText, so the layout must use that class or a
                // subclass under this id.
                AppCompatEditText etSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.etSearch);
                if (etSearch != null) {
                    id = R.id.ivEmpty;
                    // ivEmpty is required for bind to succeed, like every id in the chain, and the
                    // same holds for tvEmpty2 below.
                    AppCompatImageView ivEmpty = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivEmpty);
                    if (ivEmpty != null) {
                        id = R.id.progressBar;
                        // Cast to ProgressBar, so the view under this id must be one, else a
                        // ClassCastException is thrown.
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                        if (progressBar != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                            if (recyclerView != null) {
                                id = R.id.tvEmpty1;
                                TextViewCustom tvEmpty1 = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvEmpty1);
                                if (tvEmpty1 != null) {
                                    id = R.id.tvEmpty2;
                                    TextViewCustom tvEmpty2 = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvEmpty2);
                                    if (tvEmpty2 != null) {
                                        // Built only after all eight lookups succeed; casting the
                                        // root requires the layout's top element to be a
                                        // ConstraintLayout.
                                        return new PublicRequestBinding((ConstraintLayout) rootView, clEmpty, clProgressBar, etSearch, ivEmpty, progressBar, recyclerView, tvEmpty1, tvEmpty2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if clEmpty exists but clProgressBar does not, id still holds clProgressBar
        // here and the message ends with its resource name.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

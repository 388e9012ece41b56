/*
 * Binds the view_competency_detail_search layout. inflate creates it, and bind requires four child
 * views, all with ids ending in Reviewing, before building the holder. The public fields drop that
 * suffix: etSearch, layoutEtSearch and tvFilter map to etSearchReviewing, layoutEtSearchReviewing
 * and tvFilterReviewing. If any of the four is missing, bind throws a NullPointerException naming
 * the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewCompetencySearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditTextCustom etSearch;

    @NonNull
    public final TextInputLayout layoutEtSearch;

    @NonNull
    public final TextViewCustom tvFilter;

    /**
     * Called only from bind, after all four lookups succeed, so no argument is null.
     */
    private ViewCompetencySearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditTextCustom etSearch, @NonNull TextInputLayout layoutEtSearch,
            @NonNull LinearLayout layoutSearchReviewing, @NonNull TextViewCustom tvFilter) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.layoutEtSearch = layoutEtSearch;
        this.tvFilter = tvFilter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCompetencySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; attaching follows and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_competency_detail_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCompetencySearchBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, used in the error message
        int id;
        // A null from any lookup breaks out to the throw below; the return is reached only when
        // all four views are found.
        missingId: {
            id = R.id.etSearchReviewing;
            TextInputEditTextCustom etSearch = (TextInputEditTextCustom) ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.layoutEtSearchReviewing;
            TextInputLayout layoutEtSearch = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEtSearch == null) {
                break missingId;
            }

            // Required like the other three; a missing one aborts bind with this id in the
            // message.
            id = R.id.layoutSearchReviewing;
            LinearLayout layoutSearchReviewing = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchReviewing == null) {
                break missingId;
            }

            id = R.id.tvFilterReviewing;
            TextViewCustom tvFilter = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvFilter == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root, otherwise a ClassCastException is thrown.
            return new ViewCompetencySearchBinding((ConstraintLayout) rootView, etSearch,
                    layoutEtSearch, layoutSearchReviewing, tvFilter);
        }
        // id is the id of the lookup that failed, since each step assigns it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

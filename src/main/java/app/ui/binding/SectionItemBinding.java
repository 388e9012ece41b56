/*
 * Binds a vh_item_section row that holds a single name text under a ConstraintLayout root. inflate
 * creates the row unattached and calls bind, which requires the tvName child and throws naming it
 * if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustom nameText;

    private SectionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustom nameText) {
        this.rootView = rootView;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the row root for bind, with parent used for layout params only; a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.vh_item_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // With only one lookup, a failure can only be tvName, so the message always names that id.
        missingId: {
            id = R.id.tvName;
            TextViewCustom nameText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The row root must be a ConstraintLayout or this cast throws.
            return new SectionItemBinding((ConstraintLayout) rootView, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

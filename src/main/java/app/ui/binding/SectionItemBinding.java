package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import g2.a_2;
import g2.b_2;

/**
 * Typed views for vh_item_section. Only tvName is required.
 */
public final class SectionItemBinding implements a_2 {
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
    public ConstraintLayout b() {
        return rootView;
    }

    @NonNull
    public static SectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout's root comes back. Parent must be non-null if
        // attachToParent is true.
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
        // Single lookup: if tvName is absent, control falls to the throw.
        missingId: {
            id = R.id.tvName;
            TextViewCustom nameText = (TextViewCustom) b_2.a(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new SectionItemBinding((ConstraintLayout) rootView, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

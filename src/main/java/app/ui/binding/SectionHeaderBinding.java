/*
 * View binding for an expandable section header whose ConstraintLayout root holds one header text
 * view. inflate builds it from its layout and calls bind, which finds the text view by id and
 * wraps it with the root. If the text view is absent, bind throws a NullPointerException naming
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class SectionHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextViewCustom tvHeader;

    private SectionHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustom tvHeader) {
        this.root = rootView;
        this.tvHeader = tvHeader;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; it is added to the parent only when attachToParent is
        // set, while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.vh_section_header_expend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the error path after the block reports this view.
            id = R.id.tvHeader;
            TextViewCustom tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top-level element must be one.
            return new SectionHeaderBinding((ConstraintLayout) rootView, tvHeader);
        }
        // Reached only when the header is missing; the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a date layout whose root must be a ConstraintLayout, after confirming that its day and
 * month text views exist. Unlike the label-and-break style, bind throws right after each failed
 * lookup. It checks the day view before the month view, so when both are absent the day view is
 * the one reported.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class LayoutDateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutDateBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustom tvDate_layoutDate, @NonNull TextViewCustom tvMonth_layoutDate) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDateBinding bind(@NonNull View rootView) {
        // Both locals serve every check. id is overwritten before each lookup, so the message
        // names the view currently being searched.
        String missingId;
        int id;

        id = R.id.tvDate_layoutDate;
        TextViewCustom tvDate_layoutDate = ViewBindings.findChildViewById(rootView, id);
        if (tvDate_layoutDate == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.tvMonth_layoutDate;
        TextViewCustom tvMonth_layoutDate = ViewBindings.findChildViewById(rootView, id);
        if (tvMonth_layoutDate == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException when the root is some other view type.
        return new LayoutDateBinding((ConstraintLayout) rootView, tvDate_layoutDate, tvMonth_layoutDate);
    }
}

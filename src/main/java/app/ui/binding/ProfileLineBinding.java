/*
 * View binding for a list item that exposes only its ConstraintLayout root, with no id'd children.
 * inflate builds the item from its layout and passes it to bind, which checks for null and wraps
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsazo.kha.R;

public final class ProfileLineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    private ProfileLineBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; the caller's flag decides whether it is added to the
        // parent.
        View root = inflater.inflate(R.layout.vh_profile5_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileLineBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only validation bind performs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails this cast with ClassCastException.
        return new ProfileLineBinding((ConstraintLayout) rootView);
    }
}

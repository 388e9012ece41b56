/*
 * Binds the activity_shared layout, whose root is a ConstraintLayout holding a
 * FragmentContainerView with id nav_shared. Both inflate forms end in bind. bind throws if the
 * container is absent, so a layout edit that drops or renames nav_shared fails on the first
 * inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class ActivitySharedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * navShared is checked for presence by bind but is not stored, so this binding exposes only
     * the root.
     */
    private ActivitySharedBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView navShared) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySharedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySharedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false gives the root layout params from parent without
        // adding it; it is added below only when asked. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_shared, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySharedBinding bind(@NonNull View rootView) {
        // Only the container's presence is checked here; the exception message carries the
        // resource name from getResourceName.
        int id = R.id.nav_shared;
        FragmentContainerView navShared = ViewBindings.findChildViewById(rootView, id);
        if (navShared == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
        return new ActivitySharedBinding((ConstraintLayout) rootView, navShared);
    }
}

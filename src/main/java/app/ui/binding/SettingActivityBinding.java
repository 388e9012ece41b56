/*
 * Binds the activity_setting layout, whose ConstraintLayout root must contain a
 * FragmentContainerView with id navHost. bind checks that one child and throws
 * NullPointerException naming navHost when it is absent. The binding keeps only the root, which
 * getRoot returns.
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

public final class SettingActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;


    /**
     * navHost is received but not stored, so a caller that needs it must look it up from the root.
     */
    private SettingActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView navHost) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingActivityBinding bind(@NonNull View rootView) {
        // With a single required view no labeled block is needed; the check and the error sit
        // inline.
        int id = R.id.navHost;
        FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
        if (navHost == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SettingActivityBinding((ConstraintLayout) rootView, navHost);
    }
}

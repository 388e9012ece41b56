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

/**
 * The type Preview activity binding.
 */
public final class PreviewActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * navPreview must be found for bind to succeed, but no field keeps it.
     */
    private PreviewActivityBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull FragmentContainerView navPreview) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate preview activity binding.
     *
     * @param inflater the inflater
     * @return the preview activity binding
     */
    @NonNull
    public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate preview activity binding.
     *
     * @param inflater         the inflater
     * @param parent           the parent
     * @param attachToParent   the attach to parent
     * @return the preview activity binding
     */
    @NonNull
    public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_preview, parent, false);
        // Passing attachToParent as true requires a non-null parent, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind preview activity binding.
     *
     * @param rootView         the root view
     * @return the preview activity binding
     */
    @NonNull
    public static PreviewActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // nav_preview must exist and be a FragmentContainerView, or bind fails.
            id = R.id.nav_preview;
            FragmentContainerView navPreview = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (navPreview == null) {
                break missingId;
            }

            return new PreviewActivityBinding((ConstraintLayout) rootView, navPreview);
        }
        // id holds the nav_preview id, the only one tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

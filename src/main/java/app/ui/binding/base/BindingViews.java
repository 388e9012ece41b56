package app.ui.binding.base;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Looks up the views of a binding.
 */
public final class BindingViews {
    private BindingViews() {
    }

    /**
     * Finds the child view with the given id under the root.
     */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}

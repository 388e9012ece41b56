/*
 * View binding that wraps a FrameLayout root with no child views; bind rejects null and casts the
 * given view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RootFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    private RootFrameBinding(@NonNull FrameLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RootFrameBinding bind(@NonNull View rootView) {
        // A null root throws here rather than at the cast below, so the error names the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RootFrameBinding((FrameLayout) rootView);
    }
}

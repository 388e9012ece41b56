/*
 * Wraps an inflated layout whose root is a LinearLayout after checking that it contains the
 * progressBar child. The constructor is private, so bind is the only way to build an instance, and
 * getRoot hands back that same root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class ControlsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ControlsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
    }

    @NonNull
    public static ControlsBinding bind(@NonNull View rootView) {
        // A null result means no descendant of rootView carries this id.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            // getResourceName turns the numeric id into its resource name so the exception message
            // says which view is absent.
            String missingId = rootView.getResources().getResourceName(R.id.progressBar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the view passed in is not a LinearLayout.
        return new ControlsBinding((LinearLayout) rootView, progressBar);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

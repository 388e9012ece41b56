/*
 * Binds the vh_external_training_learning_result_progress layout under a ConstraintLayout root. It
 * holds progress and status text with their titles, a progress count, and two plain views for a
 * divider and a progress indicator. inflate creates the tree unattached, optionally adds it to
 * parent, then calls bind. bind looks up eight required ids in order and builds the holder only
 * when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustom progressText;

    @NonNull
    public final TextViewCustom progressCountText;

    @NonNull
    public final TextViewCustom progressTitleText;

    @NonNull
    public final TextViewCustom statusText;

    @NonNull
    public final TextViewCustom statusTitleText;

    /**
     * dividerView and progressView are typed as plain View, so only View methods are available on
     * them without a cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final View progressView;

    private ProgressResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView progressCard, @NonNull TextViewCustom progressText,
            @NonNull TextViewCustom progressCountText, @NonNull TextViewCustom progressTitleText,
            @NonNull TextViewCustom statusText, @NonNull TextViewCustom statusTitleText,
            @NonNull View dividerView, @NonNull View progressView) {
        this.rootView = rootView;
        this.progressText = progressText;
        this.progressCountText = progressCountText;
        this.progressTitleText = progressTitleText;
        this.statusText = statusText;
        this.statusTitleText = statusTitleText;
        this.dividerView = dividerView;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root for bind and uses parent only for layout params;
        // attaching is done below when asked.
        View root = inflater.inflate(R.layout.vh_external_training_learning_result_progress, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressResultBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run from cvProgress to viewProgress. With seven found and viewProgress absent,
        // id is R.id.viewProgress at the break and that is the id named in the exception.
        missingId: {
            id = R.id.cvProgress;
            CardView progressCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (progressCard == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            TextViewCustom progressText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.tvProgressCount;
            TextViewCustom progressCountText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (progressCountText == null) {
                break missingId;
            }

            id = R.id.tvProgressTitle;
            TextViewCustom progressTitleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (progressTitleText == null) {
                break missingId;
            }

            // The search only covers views below this root, so the tvStatus id used by other
            // layouts, such as the status layout, does not clash here.
            id = R.id.tvStatus;
            TextViewCustom statusText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tvStatusTitle;
            TextViewCustom statusTitleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (statusTitleText == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            // There is no cast here, so any view type under viewDivider satisfies bind.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.viewProgress;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ProgressResultBinding((ConstraintLayout) rootView, progressCard, progressText,
                    progressCountText, progressTitleText, statusText, statusTitleText, dividerView,
                    progressView);
        }
        // getResourceName gives the id's package:id/entry name for the message; an id with no
        // resource throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

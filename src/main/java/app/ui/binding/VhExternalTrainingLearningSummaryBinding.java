/*
 * Binds a learning-summary row that holds a title and a summary text under a ConstraintLayout
 * root. inflate builds the row from its layout without attaching it, adds it to the parent when
 * asked, and then passes it to bind. bind finds the summary view first and the title second, and
 * throws for the first one that is absent.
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

public final class VhExternalTrainingLearningSummaryBinding implements ViewBinding {
    /**
     * Root passed to bind, returned by getRoot.
     */
    private final ConstraintLayout root;

    public final TextViewCustom tvSummary;

    public final TextViewCustom tvSummaryTitle;

    private VhExternalTrainingLearningSummaryBinding(ConstraintLayout root,
            TextViewCustom tvSummary, TextViewCustom tvSummaryTitle) {
        this.root = root;
        this.tvSummary = tvSummary;
        this.tvSummaryTitle = tvSummaryTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VhExternalTrainingLearningSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the row itself, which bind needs as the tree to
        // search. The parent only supplies layout params.
        View view = inflater.inflate(R.layout.vh_external_training_learning_summary, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VhExternalTrainingLearningSummaryBinding bind(@NonNull View rootView) {
        int id;
        // A missing child breaks out of this block to the throw below, with id naming it. For
        // example, if tvSummary is absent, tvSummaryTitle is never searched.
        missingId:
        {
            id = R.id.tvSummary;
            TextViewCustom tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }

            id = R.id.tvSummaryTitle;
            TextViewCustom tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSummaryTitle == null) {
                break missingId;
            }

            // The two text views are passed in lookup order, which matches the constructor's
            // parameter order.
            return new VhExternalTrainingLearningSummaryBinding((ConstraintLayout) rootView, tvSummary, tvSummaryTitle);
        }
        // Resolves the failed ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

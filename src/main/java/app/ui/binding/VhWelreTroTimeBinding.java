/*
 * Binds a time row with a clock icon, an answer text, a view-answer text and a ConstraintLayout
 * Group. inflate builds the row from the vh_learning_request_time layout, attaches it only on
 * request, and calls bind. bind looks up the four IDs in order and throws for the first one it
 * cannot find. On success it returns a binding whose root is the ConstraintLayout it received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhWelreTroTimeBinding implements ViewBinding {
    /**
     * Root of the row, returned by getRoot.
     */
    private final ConstraintLayout root;

    /**
     * A ConstraintLayout Group. Setting its visibility changes the visibility of every view it
     * references in the layout.
     */
    public final Group groupAnswer;

    public final TextViewCustom tvAnswer;

    public final TextViewCustom tvViewAnswer;

    private VhWelreTroTimeBinding(ConstraintLayout root, Group groupAnswer,
            AppCompatImageView ivClock, TextViewCustom tvAnswer, TextViewCustom tvViewAnswer) {
        this.root = root;
        this.groupAnswer = groupAnswer;
        this.tvAnswer = tvAnswer;
        this.tvViewAnswer = tvViewAnswer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VhWelreTroTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the row for bind to search. The parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.vh_learning_request_time, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VhWelreTroTimeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the throw below. For example, a missing clock icon is
        // reported by its ID, and tvAnswer and tvViewAnswer are not searched.
        missingId:
        {
            id = R.id.groupAnswer;
            Group groupAnswer = ViewBindings.findChildViewById(rootView, id);
            if (groupAnswer == null) {
                break missingId;
            }

            id = R.id.ivClock;
            AppCompatImageView ivClock = ViewBindings.findChildViewById(rootView, id);
            if (ivClock == null) {
                break missingId;
            }

            id = R.id.tvAnswer;
            TextViewCustom tvAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer == null) {
                break missingId;
            }

            id = R.id.tvViewAnswer;
            TextViewCustom tvViewAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAnswer == null) {
                break missingId;
            }

            // The cast throws ClassCastException for any root that is not a ConstraintLayout.
            return new VhWelreTroTimeBinding((ConstraintLayout) rootView, groupAnswer, ivClock, tvAnswer, tvViewAnswer);
        }
        // Looks up the resource name of the ID that failed, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

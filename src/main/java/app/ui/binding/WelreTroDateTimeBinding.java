/*
 * View binding for a date-and-time row whose ConstraintLayout root holds a constraint Group, a
 * clock icon and two text views. inflate builds the row from its layout and calls bind, which
 * resolves the four ids in a fixed order. The first missing one stops bind and throws a
 * NullPointerException naming it; otherwise all four views reach the constructor together.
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

public final class WelreTroDateTimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Group groupAnswer;

    @NonNull
    public final TextViewCustom tvAnswer;

    @NonNull
    public final TextViewCustom tvViewAnswer;

    /**
     * ivClock is passed in here, but the constructor stores no field for it.
     */
    private WelreTroDateTimeBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group groupAnswer, @NonNull AppCompatImageView ivClock,
            @NonNull TextViewCustom tvAnswer,
            @NonNull TextViewCustom tvViewAnswer) {
        this.root = rootView;
        this.groupAnswer = groupAnswer;
        this.tvAnswer = tvAnswer;
        this.tvViewAnswer = tvViewAnswer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WelreTroDateTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent supplies layout params; attaching is the caller's
        // choice.
        View root = inflater.inflate(R.layout.vh_learning_request_date_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelreTroDateTimeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.groupAnswer;
            // groupAnswer is a ConstraintLayout Group, which only ties the visibility of the views
            // it references together; it draws nothing of its own.
            Group groupAnswer = ViewBindings.findChildViewById(rootView, id);
            if (groupAnswer == null) {
                break missingId;
            }

            id = R.id.ivClock;
            // The clock icon is required: if it is absent, bind fails even when the other three
            // views are present.
            AppCompatImageView ivClock = ViewBindings.findChildViewById(rootView, id);
            if (ivClock == null) {
                break missingId;
            }

            id = R.id.tvAnswer;
            TextViewCustom tvAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer == null) {
                break missingId;
            }

            // As the last lookup, tvViewAnswer is reported only if every view before it was found.
            id = R.id.tvViewAnswer;
            TextViewCustom tvViewAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAnswer == null) {
                break missingId;
            }

            return new WelreTroDateTimeBinding((ConstraintLayout) rootView, groupAnswer,
                    ivClock, tvAnswer, tvViewAnswer);
        }
        // Example: if tvAnswer is missing, id still holds R.id.tvAnswer after the break, and its
        // resource name is what the message shows.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the vh_learning_request_text_area layout: an editable answer field and a text view under a
 * ConstraintLayout root. inflate creates the view unattached, optionally adds it to parent, then
 * calls bind. bind checks etAnswer before tvViewAnswer and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WelreTroBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under id etAnswer, and viewAnswerText under tvViewAnswer.
     */
    @NonNull
    public final EditTextCustom answerEdit;

    @NonNull
    public final TextViewCustom viewAnswerText;

    private WelreTroBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditTextCustom answerEdit, @NonNull TextViewCustom viewAnswerText) {
        this.rootView = rootView;
        this.answerEdit = answerEdit;
        this.viewAnswerText = viewAnswerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelreTroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root for bind while parent supplies layout params;
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.vh_learning_request_text_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelreTroBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // If etAnswer is absent, id is R.id.etAnswer at the break, so the message names etAnswer
        // and tvViewAnswer is never checked.
        missingId: {
            id = R.id.etAnswer;
            EditTextCustom answerEdit = (EditTextCustom) ViewBindings.findChildViewById(rootView, id);
            if (answerEdit == null) {
                break missingId;
            }

            id = R.id.tvViewAnswer;
            TextViewCustom viewAnswerText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (viewAnswerText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new WelreTroBinding((ConstraintLayout) rootView, answerEdit,
                    viewAnswerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

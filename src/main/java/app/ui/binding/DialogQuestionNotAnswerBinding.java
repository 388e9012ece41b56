/*
 * Gives typed access to seven child views of the dialog_question_not_answer layout under a
 * ConstraintLayout root. inflate creates the layout and passes it to bind. bind looks up each
 * required child by id in a fixed order. It either returns a binding holding all seven or throws
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class DialogQuestionNotAnswerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextViewCustom btnOk;
    /**
     * icon is filled from the view with id ivWarning, so search the layout for that id, not for
     * icon.
     */
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextViewCustom tvQuestionNumber;
    @NonNull
    public final TextViewCustom tvTitle;
    @NonNull
    public final TextViewCustom tvWarning;
    @NonNull
    public final View view;
    @NonNull
    public final View viewDivider;

    private DialogQuestionNotAnswerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustom btnOk, @NonNull ImageView icon,
            @NonNull TextViewCustom tvQuestionNumber, @NonNull TextViewCustom tvTitle,
            @NonNull TextViewCustom tvWarning, @NonNull View view, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.icon = icon;
        this.tvQuestionNumber = tvQuestionNumber;
        this.tvTitle = tvTitle;
        this.tvWarning = tvWarning;
        this.view = view;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; with a null parent the inflater builds no layout
     * params for the root, so its layout_ attributes are not applied.
     */
    @NonNull
    public static DialogQuestionNotAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuestionNotAnswerBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the parent only supplies layout params and the
        // inflater returns the inflated view itself; the view is added by hand below. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_question_not_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuestionNotAnswerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that lookup's id, so
        // the code after the block reports exactly which view is missing; reaching the return
        // means all seven were found.
        missingId: {
            id = R.id.btnOk;
            TextViewCustom btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.ivWarning;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvQuestionNumber;
            TextViewCustom tvQuestionNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionNumber == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvWarning;
            TextViewCustom tvWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvWarning == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            return new DialogQuestionNotAnswerBinding((ConstraintLayout) rootView, btnOk, icon,
                    tvQuestionNumber, tvTitle, tvWarning, view, viewDivider);
        }
        // Reached only through a break; getResourceName turns the failing int id into its
        // package:id/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

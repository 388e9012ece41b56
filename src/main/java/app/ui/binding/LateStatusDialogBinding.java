/*
 * Binds the late-status dialog layout: a confirm button, an editable status field, a close icon
 * and four text views under a ConstraintLayout root. Either inflate overload produces the root and
 * passes it to bind, which requires all seven children and stops with a NullPointerException
 * naming the first absent one. The one-argument inflate passes no parent and never attaches, so
 * the caller decides where the root goes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

/**
 * The type Late status dialog binding.
 */
public final class LateStatusDialogBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; the public fields below give access to the children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Btn confirm.
     */
    @NonNull
    public final MaterialButton btnConfirm;

    /**
     * The Et late status.
     */
    @NonNull
    public final EditTextCustom etLateStatus;

    /**
     * The Iv close.
     */
    @NonNull
    public final AppCompatImageView ivClose;

    /**
     * The Tv comment.
     */
    @NonNull
    public final TextViewCustom tvComment;

    /**
     * Required like the other text views; bind fails if the layout lacks tvCommentStart.
     */
    @NonNull
    public final TextViewCustom tvCommentStart;

    /**
     * The Tv late status length.
     */
    @NonNull
    public final TextViewCustom tvLateStatusLength;

    /**
     * The Tv title.
     */
    @NonNull
    public final TextViewCustom tvTitle;

    private LateStatusDialogBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull MaterialButton btnConfirm,
                                    @NonNull EditTextCustom etLateStatus, @NonNull AppCompatImageView ivClose,
                                    @NonNull TextViewCustom tvComment, @NonNull TextViewCustom tvCommentStart,
                                    @NonNull TextViewCustom tvLateStatusLength,
                                    @NonNull TextViewCustom tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etLateStatus = etLateStatus;
        this.ivClose = ivClose;
        this.tvComment = tvComment;
        this.tvCommentStart = tvCommentStart;
        this.tvLateStatusLength = tvLateStatusLength;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate late status dialog binding.
     *
     * @param inflater the inflater
     * @return the late status dialog binding
     */
    @NonNull
    public static LateStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false means the root gets no layout parameters from a
        // parent and addView is never reached, so the null is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate late status dialog binding.
     *
     * @param inflater         the inflater
     * @param parent           the parent
     * @param attachToParent   the attach to parent
     * @return the late status dialog binding
     */
    @NonNull
    public static LateStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the return value as the inflated root; passing parent still lets the
        // inflater apply its layout parameters.
        View root = inflater.inflate(R.layout.dialog_late_status, parent, false);
        // True with a null parent throws NullPointerException here, since addView is called on
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind late status dialog binding.
     *
     * @param rootView         the root view
     * @return the late status dialog binding
     */
    @NonNull
    public static LateStatusDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that after a break it still names the missing view.
        // Lookups follow the order btnConfirm, etLateStatus, ivClose, tvComment, tvCommentStart,
        // tvLateStatusLength, tvTitle, and the first miss ends the block.
        missingId:
        {
            id = R.id.btnConfirm;
            MaterialButton btnConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.etLateStatus;
            EditTextCustom etLateStatus = (EditTextCustom) ViewBindings.findChildViewById(rootView, id);
            if (etLateStatus == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvComment;
            TextViewCustom tvComment = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvCommentStart;
            TextViewCustom tvCommentStart = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvCommentStart == null) {
                break missingId;
            }

            id = R.id.tvLateStatusLength;
            TextViewCustom tvLateStatusLength = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvLateStatusLength == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeeded; the root must be a ConstraintLayout
            // or the cast throws ClassCastException.
            return new LateStatusDialogBinding((ConstraintLayout) rootView, btnConfirm,
                    etLateStatus, ivClose, tvComment, tvCommentStart, tvLateStatusLength, tvTitle);
        }
        // Turns the integer id into its resource name so the exception tells which view the layout
        // lacks, for example the name of tvCommentStart if only that one is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

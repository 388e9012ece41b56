/*
 * Binds the dialog_file_confirm layout, with its accept and cancel buttons, file-size, title and
 * file-count texts and a divider line, to typed fields. inflate creates the tree and hands its
 * root to bind. bind looks up seven children in a fixed order and builds the holder only when
 * every one is found. Otherwise it throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFileConfirmBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Bound from the view whose id is btnAccept; the field name differs from the id.
     */
    public final TextViewCustom tvBtnAccept;

    /**
     * Bound from the view whose id is btnCancel.
     */
    public final TextViewCustom tvBtnCancel;

    public final TextViewCustom tvFileSize;

    public final TextViewCustom tvTitle;

    public final TextViewCustom tvTotalFile;

    /**
     * Kept as a plain View because only its presence and id are needed, not a subtype.
     */
    public final View viewLine;

    /**
     * Besides the stored views, the constructor takes layoutMessage, which bind must find before
     * it can reach this call.
     */
    private DialogFileConfirmBinding(ConstraintLayout rootView, TextViewCustom btnAccept,
            TextViewCustom btnCancel, FlexboxLayout layoutMessage, TextViewCustom tvFileSize,
            TextViewCustom tvTitle, TextViewCustom tvTotalFile, View viewLine) {
        this.rootView = rootView;
        this.tvBtnAccept = btnAccept;
        this.tvBtnCancel = btnCancel;
        this.tvFileSize = tvFileSize;
        this.tvTitle = tvTitle;
        this.tvTotalFile = tvTotalFile;
        this.viewLine = viewLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogFileConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFileConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes parent so the root gets layout params that match it, but never attaches it here;
        // adding it by hand when attachToParent is true keeps root as the layout's own top view.
        View root = inflater.inflate(R.layout.dialog_file_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFileConfirmBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Lookups run in the order btnAccept, btnCancel, layoutMessage, tvFileSize, tvTitle,
        // tvTotalFile, viewLine. If both tvTitle and viewLine are absent, the error names tvTitle
        // because the search stops at the first miss.
        missingId: {
            id = R.id.btnAccept;
            TextViewCustom btnAccept = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            TextViewCustom btnCancel = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            // layoutMessage is required: if it is missing, bind throws just as it does for the
            // stored views.
            id = R.id.layoutMessage;
            FlexboxLayout layoutMessage = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMessage == null) {
                break missingId;
            }
            id = R.id.tvFileSize;
            TextViewCustom tvFileSize = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvTotalFile;
            TextViewCustom tvTotalFile = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalFile == null) {
                break missingId;
            }
            id = R.id.viewLine;
            // No cast here, because any View type satisfies the field.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other root type fails with
            // ClassCastException after all lookups succeed.
            return new DialogFileConfirmBinding((ConstraintLayout) rootView, btnAccept, btnCancel,
                    layoutMessage, tvFileSize, tvTitle, tvTotalFile, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

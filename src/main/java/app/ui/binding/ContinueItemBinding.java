/*
 * Binds the views of the vh_continue5 layout into typed fields so callers reach each child without
 * repeated lookups. inflate builds the layout and hands its root to bind; a caller holding an
 * already inflated root can call bind directly. bind looks up each required child, casts it to its
 * expected type, and constructs the binding only when all are present; otherwise it throws with
 * the resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances come only from bind, since the constructor is private, so every public field holds a
 * view found under the root.
 */
public final class ContinueItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView imgPicture;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextViewCustom tvContentType;

    @NonNull
    public final TextViewCustom tvInprogressTitle;

    @NonNull
    public final TextViewCustom tvPercent;

    @NonNull
    public final TextViewCustom tvTitle;

    private ContinueItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
                                @NonNull ShapeableImageView imgPicture, @NonNull ProgressBar progressBar,
                                @NonNull TextViewCustom tvContentType,
                                @NonNull TextViewCustom tvInprogressTitle, @NonNull TextViewCustom tvPercent,
                                @NonNull TextViewCustom tvTitle) {
        this.rootView = rootView;
        this.imgPicture = imgPicture;
        this.progressBar = progressBar;
        this.tvContentType = tvContentType;
        this.tvInprogressTitle = tvInprogressTitle;
        this.tvPercent = tvPercent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContinueItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater give the root layout params from it, while attachToRoot
        // false makes inflate return the layout root itself rather than the parent; attaching is
        // then done by hand below.
        View root = inflater.inflate(R.layout.vh_continue5, parent, false);
        // A true attachToParent with a null parent ends in a NullPointerException at addView, so a
        // parent is required whenever attaching is asked for.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContinueItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break out of this labeled block skips the return and lands on the error path with id
        // still set to the lookup that failed; for example, if tvPercent is absent, the five
        // lookups before it succeed and the message names tvPercent.
        missingId: {
            // The card view is checked like the other children, so a layout without it fails to
            // bind.
            id = R.id.cardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.imgPicture;
            ShapeableImageView imgPicture = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPicture == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvContentType;
            TextViewCustom tvContentType = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvContentType == null) {
                break missingId;
            }

            id = R.id.tvInprogressTitle;
            TextViewCustom tvInprogressTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvInprogressTitle == null) {
                break missingId;
            }

            id = R.id.tvPercent;
            TextViewCustom tvPercent = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a ConstraintLayout
            // throws ClassCastException here, after all child lookups have passed.
            return new ContinueItemBinding((ConstraintLayout) rootView, cardView, imgPicture,
                    progressBar, tvContentType, tvInprogressTitle, tvPercent, tvTitle);
        }
        // getResourceName turns the numeric ID into its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the vh_public_request_item_list layout, rooted at a ConstraintLayout, into typed fields
 * for a detail icon and seven text views. inflate builds the layout and passes its root to bind;
 * bind checks each required child in order, including a layoutInfoTop LinearLayout, and constructs
 * the binding only when every one is present. A missing child raises a NullPointerException with
 * its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * Built only through bind, since the constructor is private, so each public field is non-null once
 * an instance exists.
 */
public final class PublicRequestItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icDetail;

    @NonNull
    public final TextViewCustom tvContentPovider;

    @NonNull
    public final TextViewCustom tvName;

    @NonNull
    public final TextViewCustom tvNumber;

    @NonNull
    public final TextViewCustom tvStatusTitle;

    @NonNull
    public final TextViewCustom tvStatusValue;

    @NonNull
    public final TextViewCustom tvTimeEnd;

    @NonNull
    public final TextViewCustom tvTimeStart;

    private PublicRequestItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icDetail,
                                     @NonNull LinearLayout layoutInfoTop, @NonNull ConstraintLayout rootLayout,
                                     @NonNull TextViewCustom tvContentPovider, @NonNull TextViewCustom tvName,
                                     @NonNull TextViewCustom tvNumber, @NonNull TextViewCustom tvStatusTitle,
                                     @NonNull TextViewCustom tvStatusValue, @NonNull TextViewCustom tvTimeEnd,
                                     @NonNull TextViewCustom tvTimeStart) {
        this.rootView = rootView;
        this.icDetail = icDetail;
        this.tvContentPovider = tvContentPovider;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvStatusTitle = tvStatusTitle;
        this.tvStatusValue = tvStatusValue;
        this.tvTimeEnd = tvTimeEnd;
        this.tvTimeStart = tvTimeStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicRequestItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params for the root, and attachToRoot false keeps the return
        // value the root itself rather than the parent.
        View root = inflater.inflate(R.layout.vh_public_request_item_list, parent, false);
        // With attachToParent true the parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicRequestItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break exits this block to the error path with id still set to the failed lookup; for
        // example, a missing tvStatusTitle leaves id equal to R.id.tvStatusTitle after icDetail,
        // layoutInfoTop, tvContentPovider, tvName and tvNumber were found.
        missingId: {
            id = R.id.icDetail;
            ImageView icDetail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icDetail == null) {
                break missingId;
            }

            // layoutInfoTop is a required child: a layout without it fails to bind just like one
            // missing a text view.
            id = R.id.layoutInfoTop;
            LinearLayout layoutInfoTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutInfoTop == null) {
                break missingId;
            }

            // The root is cast in place of a lookup, so it cannot be reported missing; a root of
            // another type throws ClassCastException here, before the text views are searched.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tvContentPovider;
            TextViewCustom tvContentPovider = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvContentPovider == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextViewCustom tvNumber = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tvStatusTitle;
            TextViewCustom tvStatusTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvStatusTitle == null) {
                break missingId;
            }

            id = R.id.tvStatusValue;
            TextViewCustom tvStatusValue = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvStatusValue == null) {
                break missingId;
            }

            id = R.id.tvTimeEnd;
            TextViewCustom tvTimeEnd = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvTimeEnd == null) {
                break missingId;
            }

            id = R.id.tvTimeStart;
            TextViewCustom tvTimeStart = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvTimeStart == null) {
                break missingId;
            }

            // rootView is cast a second time for the first constructor argument; both casts act on
            // the same object, so this one passes whenever the earlier one did.
            return new PublicRequestItemBinding((ConstraintLayout) rootView, icDetail, layoutInfoTop,
                    rootLayout, tvContentPovider, tvName, tvNumber, tvStatusTitle, tvStatusValue,
                    tvTimeEnd, tvTimeStart);
        }
        // getResourceName yields the package-qualified name of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

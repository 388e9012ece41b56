/*
 * Holds sixteen required child views found by id under a ConstraintLayout root. inflate builds the
 * view tree and passes its root to bind. bind checks the ids one at a time in field order, stops
 * at the first missing one and throws a NullPointerException with its resource name. Once bind
 * returns, every field is final and non-null.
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

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VhWaitingApproveBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnInfo;

    @NonNull
    public final ImageView imgProgress;

    @NonNull
    public final LinearLayout layoutApprove;

    @NonNull
    public final LinearLayout layoutCountDate;

    @NonNull
    public final LinearLayout layoutDate;

    @NonNull
    public final LinearLayout layoutStatus;

    /**
     * Typed as plain View, so bind applies no cast and accepts any view class at this id.
     */
    @NonNull
    public final View lineBottom;

    /**
     * Like lineBottom, only its presence is checked, not its type.
     */
    @NonNull
    public final View lineTop;

    @NonNull
    public final TextViewCustom tvApprove;

    @NonNull
    public final TextViewCustom tvApproveTitle;

    @NonNull
    public final TextViewCustom tvCountDate;

    @NonNull
    public final TextViewCustom tvCountDateTitle;

    @NonNull
    public final TextViewCustom tvDate;

    @NonNull
    public final TextViewCustom tvDateTitle;

    @NonNull
    public final TextViewCustom tvStatus;

    @NonNull
    public final TextViewCustom tvStatusTitle;

    /**
     * Private, so instances come only from bind after all sixteen lookups succeed.
     */
    private VhWaitingApproveBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnInfo, @NonNull ImageView imgProgress,
            @NonNull LinearLayout layoutApprove, @NonNull LinearLayout layoutCountDate,
            @NonNull LinearLayout layoutDate, @NonNull LinearLayout layoutStatus,
            @NonNull View lineBottom, @NonNull View lineTop, @NonNull TextViewCustom tvApprove,
            @NonNull TextViewCustom tvApproveTitle, @NonNull TextViewCustom tvCountDate,
            @NonNull TextViewCustom tvCountDateTitle, @NonNull TextViewCustom tvDate,
            @NonNull TextViewCustom tvDateTitle, @NonNull TextViewCustom tvStatus,
            @NonNull TextViewCustom tvStatusTitle) {
        this.rootView = rootView;
        this.btnInfo = btnInfo;
        this.imgProgress = imgProgress;
        this.layoutApprove = layoutApprove;
        this.layoutCountDate = layoutCountDate;
        this.layoutDate = layoutDate;
        this.layoutStatus = layoutStatus;
        this.lineBottom = lineBottom;
        this.lineTop = lineTop;
        this.tvApprove = tvApprove;
        this.tvApproveTitle = tvApproveTitle;
        this.tvCountDate = tvCountDate;
        this.tvCountDateTitle = tvCountDateTitle;
        this.tvDate = tvDate;
        this.tvDateTitle = tvDateTitle;
        this.tvStatus = tvStatus;
        this.tvStatusTitle = tvStatusTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VhWaitingApproveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; attaching is a separate
        // step.
        View root = inflater.inflate(R.layout.vh_waiting_approve, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VhWaitingApproveBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, used in the error message
        int id;
        // Each failed lookup breaks to the throw after this block; the return inside is reached
        // only when none of the sixteen lookups returned null.
        missingId: {
            id = R.id.btnInfo;
            // The cast throws ClassCastException if the layout uses another class for this id,
            // which is a different failure from the missing-view exception below.
            ImageView btnInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnInfo == null) {
                break missingId;
            }

            id = R.id.imgProgress;
            ImageView imgProgress = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgProgress == null) {
                break missingId;
            }

            id = R.id.layoutApprove;
            LinearLayout layoutApprove = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutApprove == null) {
                break missingId;
            }

            id = R.id.layoutCountDate;
            LinearLayout layoutCountDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCountDate == null) {
                break missingId;
            }

            id = R.id.layoutDate;
            LinearLayout layoutDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDate == null) {
                break missingId;
            }

            id = R.id.layoutStatus;
            LinearLayout layoutStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutStatus == null) {
                break missingId;
            }

            id = R.id.lineBottom;
            // No cast here, so only presence is checked.
            View lineBottom = ViewBindings.findChildViewById(rootView, id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.lineTop;
            View lineTop = ViewBindings.findChildViewById(rootView, id);
            if (lineTop == null) {
                break missingId;
            }

            id = R.id.tvApprove;
            TextViewCustom tvApprove = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvApprove == null) {
                break missingId;
            }

            id = R.id.tvApproveTitle;
            TextViewCustom tvApproveTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvApproveTitle == null) {
                break missingId;
            }

            id = R.id.tvCountDate;
            TextViewCustom tvCountDate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvCountDate == null) {
                break missingId;
            }

            id = R.id.tvCountDateTitle;
            TextViewCustom tvCountDateTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvCountDateTitle == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextViewCustom tvDate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDateTitle;
            TextViewCustom tvDateTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvDateTitle == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextViewCustom tvStatus = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Last check; passing it means all sixteen views exist and the constructor can run.
            id = R.id.tvStatusTitle;
            TextViewCustom tvStatusTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvStatusTitle == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout; any other root class throws
            // ClassCastException.
            return new VhWaitingApproveBinding((ConstraintLayout) rootView, btnInfo, imgProgress,
                    layoutApprove, layoutCountDate, layoutDate, layoutStatus, lineBottom, lineTop,
                    tvApprove, tvApproveTitle, tvCountDate, tvCountDateTitle, tvDate, tvDateTitle,
                    tvStatus, tvStatusTitle);
        }
        // For example, if tvDate is absent, the lookups from btnInfo through tvCountDateTitle have
        // succeeded and id still equals R.id.tvDate here, so the message names tvDate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

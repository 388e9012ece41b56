/*
 * Binds the fragment_pathway_information layout: cancel and enroll buttons, a bottom bar, a
 * RecyclerView of details and two text views, all under a ConstraintLayout root. inflate creates
 * the tree without attaching it, optionally adds it to parent, then calls bind. bind finds each
 * required child by id in a fixed order and builds the holder only if all six are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PathwayInformationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under id btnCancel, so the field name differs from the id. The same holds for
     * enrollButton (btnEnroll), detailList (rvDetail) and descriptionText (tvDescriptionEnroll).
     */
    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton enrollButton;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final RecyclerView detailList;

    @NonNull
    public final TextViewCustom descriptionText;

    @NonNull
    public final TextViewCustom tvWaiting;

    private PathwayInformationBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton cancelButton, @NonNull MaterialButton enrollButton,
            @NonNull LinearLayout bottomLayout, @NonNull RecyclerView detailList,
            @NonNull TextViewCustom descriptionText, @NonNull TextViewCustom waitingText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.enrollButton = enrollButton;
        this.layoutBottom = bottomLayout;
        this.detailList = detailList;
        this.descriptionText = descriptionText;
        this.tvWaiting = waitingText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PathwayInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root for bind, with parent used only
        // for layout params.
        View root = inflater.inflate(R.layout.fragment_pathway_information, parent, false);
        if (attachToParent) {
            // This addView needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PathwayInformationBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The checks go btnCancel, btnEnroll, layoutBottom, rvDetail, tvDescriptionEnroll,
        // tvWaiting. If the first three pass and rvDetail is absent, id is R.id.rvDetail at the
        // break and the last two are never looked up.
        missingId: {
            id = R.id.btnCancel;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btnEnroll;
            MaterialButton enrollButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (enrollButton == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.rvDetail;
            RecyclerView detailList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (detailList == null) {
                break missingId;
            }

            // The description view lives under id tvDescriptionEnroll; renaming that id in the
            // layout without changing it here makes bind throw for it.
            id = R.id.tvDescriptionEnroll;
            TextViewCustom descriptionText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tvWaiting;
            TextViewCustom waitingText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (waitingText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. The arguments follow the constructor's order,
            // which matches the lookup order.
            return new PathwayInformationBinding((ConstraintLayout) rootView, cancelButton,
                    enrollButton, bottomLayout, detailList, descriptionText, waitingText);
        }
        // getResourceName gives the id's package:id/entry name for the message; an id with no
        // resource throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

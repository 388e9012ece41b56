/*
 * Binds one vh_people row: a selection checkbox, a profile image, and name and position text under
 * a ConstraintLayout root. inflate creates the row unattached and hands it to bind. bind requires
 * cbSelected, imgProfile, layoutBody, tvName and tvPosition in that order, and otherwise throws
 * with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PeopleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under id cbSelected, and avatarImage under imgProfile, so these fields and their ids
     * do not share names.
     */
    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final TextViewCustom nameText;

    @NonNull
    public final TextViewCustom positionText;

    private PeopleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCheckBox checkBox, @NonNull ShapeableImageView avatarImage,
            @NonNull ConstraintLayout bodyLayout, @NonNull TextViewCustom nameText,
            @NonNull TextViewCustom positionText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.positionText = positionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeopleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the row layout params from that container, while false
        // leaves attaching to the caller and returns the row root for bind.
        View root = inflater.inflate(R.layout.vh_people, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeopleItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // If cbSelected and imgProfile are found but layoutBody is not, id is R.id.layoutBody at
        // the break, the message names it, and tvName and tvPosition are never searched.
        missingId: {
            id = R.id.cbSelected;
            MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.imgProfile;
            ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.layoutBody;
            ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextViewCustom nameText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tvPosition;
            TextViewCustom positionText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (positionText == null) {
                break missingId;
            }

            // The row's root must be a ConstraintLayout or this cast throws ClassCastException.
            return new PeopleItemBinding((ConstraintLayout) rootView, checkBox, avatarImage,
                    bodyLayout, nameText, positionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

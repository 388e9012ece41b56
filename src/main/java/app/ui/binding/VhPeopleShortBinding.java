/*
 * Binds a compact person row with a close button, a profile image and a name under a
 * ConstraintLayout root. inflate creates the row detached from the parent, attaches it only when
 * asked, and hands it to bind. bind searches for the three children in a fixed order and builds
 * the binding only when all three exist. Otherwise it throws an exception naming the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class VhPeopleShortBinding implements ViewBinding {
    /**
     * Root of the row, returned by getRoot.
     */
    private final ConstraintLayout root;

    /**
     * The frame layout of close button.
     */
    public final FrameLayout btnClose;

    /**
     * The image view of profile.
     */
    public final ShapeableImageView imgProfile;

    /**
     * The text view of name.
     */
    public final TextViewCustom tvName;

    /**
     * Called only from bind with non-null children, so callers of the public fields need no null
     * checks.
     */
    private VhPeopleShortBinding(ConstraintLayout root, FrameLayout btnClose,
            ShapeableImageView imgProfile, TextViewCustom tvName) {
        this.root = root;
        this.btnClose = btnClose;
        this.imgProfile = imgProfile;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VhPeopleShortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the row, not the parent, and still applies the
        // parent's layout params.
        View view = inflater.inflate(R.layout.vh_people_short, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VhPeopleShortBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run as close button, profile image, then name. If btnClose is missing, the
        // break comes right away, the other two are never searched, and the message names
        // R.id.btnClose.
        missingId:
        {
            id = R.id.btnClose;
            FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.imgProfile;
            ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
            return new VhPeopleShortBinding((ConstraintLayout) rootView, btnClose, imgProfile, tvName);
        }
        // Reached only through a break, when id holds the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

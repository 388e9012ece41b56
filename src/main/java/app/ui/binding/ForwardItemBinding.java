/*
 * View binding for a forward-target list item: a send button, three shaped images, a body
 * container and three text views under a ConstraintLayout root. inflate builds the item from its
 * layout and calls bind, which resolves the children one by one in a fixed order. The first
 * missing child ends the lookups and produces a NullPointerException naming its id; otherwise all
 * views go to the constructor at once and the fields are set from them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ForwardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton btnSend;

    @NonNull
    public final ShapeableImageView imgBackground;

    @NonNull
    public final ShapeableImageView imgProfile;

    @NonNull
    public final ShapeableImageView imgProfileSmall;

    @NonNull
    public final TextViewCustom tvDefaultPic;

    @NonNull
    public final TextViewCustom tvName;

    @NonNull
    public final TextViewCustom tvType;

    private ForwardItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSend,
            @NonNull ShapeableImageView imgBackground, @NonNull ShapeableImageView imgProfile,
            @NonNull ShapeableImageView imgProfileSmall,
            @NonNull ConstraintLayout layoutBody,
            @NonNull TextViewCustom tvDefaultPic,
            @NonNull TextViewCustom tvName, @NonNull TextViewCustom tvType) {
        this.root = rootView;
        this.btnSend = btnSend;
        this.imgBackground = imgBackground;
        this.imgProfile = imgProfile;
        this.imgProfileSmall = imgProfileSmall;
        this.tvDefaultPic = tvDefaultPic;
        this.tvName = tvName;
        this.tvType = tvType;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ForwardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation without the item being attached;
        // attaching follows only when requested.
        View root = inflater.inflate(R.layout.vh_forward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForwardItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Eight lookups run in this order, and id is overwritten before each one so the
            // failure path reports the exact id that failed.
            id = R.id.btnSend;
            MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.imgBackground;
            ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.imgProfile;
            ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            id = R.id.imgProfileSmall;
            ShapeableImageView imgProfileSmall = ViewBindings.findChildViewById(rootView, id);
            if (imgProfileSmall == null) {
                break missingId;
            }

            // layoutBody is required like every other child here: if it is absent, bind fails even
            // when all other views are present.
            id = R.id.layoutBody;
            ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
            if (layoutBody == null) {
                break missingId;
            }

            id = R.id.tvDefaultPic;
            TextViewCustom tvDefaultPic = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultPic == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvType;
            TextViewCustom tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast; any other top-level element
            // throws ClassCastException.
            return new ForwardItemBinding((ConstraintLayout) rootView, btnSend, imgBackground,
                    imgProfile, imgProfileSmall, layoutBody, tvDefaultPic, tvName, tvType);
        }
        // Example: with btnSend and the three images present but layoutBody absent, the fifth
        // lookup breaks out with id equal to R.id.layoutBody, and that name ends up in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

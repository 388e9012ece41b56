/*
 * Binds one vh_room_member row: online-status, profile and settings images plus name and position
 * text under a ConstraintLayout root. inflate creates the row unattached and passes it to bind.
 * bind requires imgOnline, imgProfile, imgSetting, layoutBody, tvName and tvPosition in that
 * order, builds the holder when all are present, and otherwise throws naming the first one
 * missing.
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
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomMemberBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView imgOnline;

    /**
     * Read from id imgProfile, while imgOnline and imgSetting keep their id names as field names.
     */
    @NonNull
    public final ShapeableImageView profileImage;

    @NonNull
    public final ShapeableImageView imgSetting;

    @NonNull
    public final TextViewCustom nameText;

    @NonNull
    public final TextViewCustom positionText;

    private RoomMemberBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView onlineImage, @NonNull ShapeableImageView profileImage,
            @NonNull ShapeableImageView settingImage, @NonNull ConstraintLayout bodyLayout,
            @NonNull TextViewCustom nameText, @NonNull TextViewCustom positionText) {
        this.rootView = rootView;
        this.imgOnline = onlineImage;
        this.profileImage = profileImage;
        this.imgSetting = settingImage;
        this.nameText = nameText;
        this.positionText = positionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomMemberBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the row root for bind; parent only supplies layout params unless
        // attachToParent asks for addView.
        View root = inflater.inflate(R.layout.vh_room_member, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent makes this call throw.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomMemberBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // If the three images are found but layoutBody is not, id holds R.id.layoutBody when the
        // block is left and the exception names layoutBody.
        missingId: {
            id = R.id.imgOnline;
            ShapeableImageView onlineImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (onlineImage == null) {
                break missingId;
            }

            // imgProfile, layoutBody, tvName and tvPosition share id names with the people row,
            // but each lookup searches only below this root, so the two layouts do not interfere.
            id = R.id.imgProfile;
            ShapeableImageView profileImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.imgSetting;
            ShapeableImageView settingImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (settingImage == null) {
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

            // The root must be a ConstraintLayout for this cast to succeed.
            return new RoomMemberBinding2((ConstraintLayout) rootView, onlineImage, profileImage,
                    settingImage, bodyLayout, nameText, positionText);
        }
        // getResourceName turns the id into its package:id/entry name for the message, and throws
        // Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

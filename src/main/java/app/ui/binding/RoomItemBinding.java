/*
 * Binds the vh_room layout, a ConstraintLayout root with ten image and text children that callers
 * reach directly. inflate builds the layout and hands it to bind. bind looks up twelve ids in a
 * fixed order, stops at the first one missing and throws NullPointerException naming it; otherwise
 * it passes all twelve views to the private constructor. layoutBody and layoutImage must be
 * present for bind to succeed, yet only the other ten are kept as fields.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class RoomItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView imgBackground;
    @NonNull
    public final ShapeableImageView imgCoordinator;
    @NonNull
    public final ShapeableImageView imgOnline;
    @NonNull
    public final ShapeableImageView imgProfile;
    @NonNull
    public final ShapeableImageView imgUnRead;
    @NonNull
    public final TextViewCustom tvDatetime;
    @NonNull
    public final TextViewCustom tvDefaultPic;
    @NonNull
    public final TextViewCustom tvMessage;
    @NonNull
    public final TextViewCustom tvName;
    @NonNull
    public final TextViewCustom tvType;

    private RoomItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ShapeableImageView imgBackground, @NonNull ShapeableImageView imgCoordinator,
                            @NonNull ShapeableImageView imgOnline, @NonNull ShapeableImageView imgProfile,
                            @NonNull ShapeableImageView imgUnRead, @NonNull ConstraintLayout layoutBody,
                            @NonNull ConstraintLayout layoutImage, @NonNull TextViewCustom tvDatetime,
                            @NonNull TextViewCustom tvDefaultPic, @NonNull TextViewCustom tvMessage,
                            @NonNull TextViewCustom tvName, @NonNull TextViewCustom tvType) {
        this.rootView = rootView;
        this.imgBackground = imgBackground;
        this.imgCoordinator = imgCoordinator;
        this.imgOnline = imgOnline;
        this.imgProfile = imgProfile;
        this.imgUnRead = imgUnRead;
        this.tvDatetime = tvDatetime;
        this.tvDefaultPic = tvDefaultPic;
        this.tvMessage = tvMessage;
        this.tvName = tvName;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists here, so callers always pass a parent or null and say
     * whether to attach.
     */
    @NonNull
    public static RoomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // With attachToRoot false, parent is used only to build layout params for the root, which
        // keeps the item's layout_ size attributes, and the inflater returns the item view rather
        // than the parent.
        View root = inflater.inflate(R.layout.vh_room, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here, so pass a parent whenever
            // attachment is requested.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress: if imgOnline is absent, the first two lookups succeed,
        // the third breaks out, and the message names R.id.imgOnline.
        missingId: {
            id = R.id.imgBackground;
            ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.imgCoordinator;
            ShapeableImageView imgCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (imgCoordinator == null) {
                break missingId;
            }

            id = R.id.imgOnline;
            ShapeableImageView imgOnline = ViewBindings.findChildViewById(rootView, id);
            if (imgOnline == null) {
                break missingId;
            }

            id = R.id.imgProfile;
            ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            id = R.id.imgUnRead;
            ShapeableImageView imgUnRead = ViewBindings.findChildViewById(rootView, id);
            if (imgUnRead == null) {
                break missingId;
            }

            // These two ConstraintLayouts are required like the others, but they go only to the
            // constructor, which does not keep them.
            id = R.id.layoutBody;
            ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
            if (layoutBody == null) {
                break missingId;
            }

            id = R.id.layoutImage;
            ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutImage == null) {
                break missingId;
            }

            id = R.id.tvDatetime;
            TextViewCustom tvDatetime = ViewBindings.findChildViewById(rootView, id);
            if (tvDatetime == null) {
                break missingId;
            }

            id = R.id.tvDefaultPic;
            TextViewCustom tvDefaultPic = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultPic == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextViewCustom tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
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

            // The root is cast only after all twelve views are found, so a root of another type
            // throws ClassCastException here.
            return new RoomItemBinding((ConstraintLayout) rootView, imgBackground, imgCoordinator,
                    imgOnline, imgProfile, imgUnRead, layoutBody, layoutImage, tvDatetime,
                    tvDefaultPic, tvMessage, tvName, tvType);
        }
        // Reached only through a break; getResourceName turns the failing id into its
        // package:id/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

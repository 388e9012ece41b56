/*
 * Binds the vh_room_file_item layout, which has two ShapeableImageView children (a background and
 * a file image) and text views for the file name and size. bind requires all four children and
 * reports the first missing one. Only the file image and the two texts are kept as public fields.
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

public final class RoomFileItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView imgFile;

    @NonNull
    public final TextViewCustom tvFileName;

    @NonNull
    public final TextViewCustom tvFileSize;

    /**
     * imgBackground is checked for presence in bind but is not stored.
     */
    private RoomFileItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView imgBackground, @NonNull ShapeableImageView imgFile,
            @NonNull TextViewCustom tvFileName, @NonNull TextViewCustom tvFileSize) {
        this.rootView = rootView;
        this.imgFile = imgFile;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomFileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the row gets layout params from parent without being added; it
        // is added below only when attachToParent is true.
        View root = inflater.inflate(R.layout.vh_room_file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomFileItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order background, file image, name, size. A missing view breaks out
        // with id still naming it, so the exception always reports the earliest absent child.
        // Example: with only tvFileSize missing, the first three lookups pass and the message
        // names tvFileSize.
        missingId: {
            id = R.id.imgBackground;
            ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.imgFile;
            ShapeableImageView imgFile = ViewBindings.findChildViewById(rootView, id);
            if (imgFile == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            TextViewCustom tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tvFileSize;
            TextViewCustom tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException.
            return new RoomFileItemBinding((ConstraintLayout) rootView, imgBackground, imgFile,
                    tvFileName, tvFileSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

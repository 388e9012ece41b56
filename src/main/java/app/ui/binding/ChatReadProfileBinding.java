/*
 * View binding for a list item with a LinearLayout root holding one profile image. inflate builds
 * the item from its layout and passes it to bind, which finds the image by id and wraps root and
 * image together. If the image is absent, bind throws a NullPointerException naming the id rather
 * than returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatReadProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ShapeableImageView imgProfile;

    private ChatReadProfileBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeableImageView imgProfile) {
        this.root = rootView;
        this.imgProfile = imgProfile;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatReadProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout params, which a list item
        // needs, while the attach decision stays with the caller.
        View root = inflater.inflate(R.layout.vh_chat_read_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatReadProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the error path after the block knows which view was
            // missing.
            id = R.id.imgProfile;
            ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's top-level element must be a
            // LinearLayout or this throws ClassCastException.
            return new ChatReadProfileBinding((LinearLayout) rootView, imgProfile);
        }
        // Reached only when the break above fires; the message carries the resource name of the
        // missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

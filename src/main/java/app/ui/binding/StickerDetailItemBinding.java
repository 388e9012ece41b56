package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talsazo.kha.R;

/**
 * The type Sticker detail item binding.
 */
public final class StickerDetailItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Img sticker.
     */
    @NonNull
    public final ImageView imgSticker;

    /**
     * Holds only views that bind has already found. Build it through inflate or bind, not
     * directly.
     */
    private StickerDetailItemBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView imgSticker) {
        this.rootView = rootView;
        this.imgSticker = imgSticker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate sticker detail item binding.
     *
     * @param inflater         the inflater
     * @param parent           the parent
     * @param attachToParent   the attach to parent
     * @return the sticker detail item binding
     */
    @NonNull
    public static StickerDetailItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added by hand afterwards. That way
        // the layout root, not the parent, is what reaches bind.
        View root = inflater.inflate(R.layout.vh_sticker_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind sticker detail item binding.
     *
     * @param rootView         the root view
     * @return the sticker detail item binding
     */
    @NonNull
    public static StickerDetailItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block to one shared error path. At that point, id
        // still holds the id that was not found.
        missingId:
        {
            id = R.id.imgSticker;
            ImageView imgSticker = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSticker == null) {
                break missingId;
            }

            // Assumes the layout root is a ConstraintLayout. Any other root type throws
            // ClassCastException here.
            return new StickerDetailItemBinding((ConstraintLayout) rootView, imgSticker);
        }
        // Turns the missing id into its resource name, so the exception names the view rather than
        // a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Forwards the image binding to adapters.BindingAdapters.loadImage unchanged, so both classes load
 * images the same way.
 */
package adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Image binding of the data-binding layouts; loads as {@link adapters.BindingAdapters#loadImage}.
 */
public final class BindingAdapters {
    /**
     * Static methods only; the class is never instantiated.
     */
    private BindingAdapters() {
    }

    public static void setImageUrl(ImageView view, @Nullable String url, @Nullable Drawable placeholder,
            @Nullable @DrawableRes Integer errorRes, boolean circleCrop, boolean centerCrop) {
        // The arguments pass through in the same order.
        adapters.BindingAdapters.loadImage(view, url, placeholder, errorRes, circleCrop, centerCrop);
    }
}

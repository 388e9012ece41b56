package adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * The image binding of the data-binding layouts: loads a URL into an ImageView.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /**
     * Loads url into view. placeholder shows while loading, errorRes when the load fails or url is
     * null; circleCrop crops the image to a circle, centerCrop fills the view.
     */
    public static void loadImage(ImageView view, @Nullable String url, @Nullable Drawable placeholder,
            @Nullable @DrawableRes Integer errorRes, boolean circleCrop, boolean centerCrop) {
        RequestBuilder<Drawable> request = Glide.with(view).load(url);
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        }
        if (errorRes != null) {
            request = request.error(errorRes.intValue()).fallback(errorRes.intValue());
        }
        if (circleCrop) {
            request = request.circleCrop();
        } else if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(view);
    }
}

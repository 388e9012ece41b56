/*
 * Abstract data binding for a layout holding a text label and a YouTubePlayerView. Only the label
 * is kept as a field, and concrete subclasses supply the binding logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class YouTubePlayerBinding extends ViewDataBinding {
    @NonNull
    public final TextViewCustom label;

    protected YouTubePlayerBinding(@NonNull Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull TextViewCustom label,
            @NonNull YouTubePlayerView youTubePlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
}

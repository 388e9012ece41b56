/*
 * Abstract data-binding base for a chat item layout that exposes an icon, a body container and
 * title and subtitle text as final fields. The constructor forwards the binding component, root
 * and local field count to ViewDataBinding, then stores the views it is handed once.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;

public abstract class ChatItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final LinearLayoutCompat bodyLayout;

    @NonNull
    public final TextViewCustom titleText;

    @NonNull
    public final TextViewCustom subtitleText;

    protected ChatItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull AppCompatImageView iconImage, @NonNull LinearLayoutCompat bodyLayout,
            @NonNull TextViewCustom titleText, @NonNull TextViewCustom subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}

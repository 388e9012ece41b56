/*
 * Abstract data-binding base whose stored field is the content LinearLayout. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding, then keeps
 * contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;

public abstract class LinearLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;

    protected LinearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull LinearLayout contentLayout, @NonNull TextViewCustom nameText,
            @NonNull TextViewCustom positionText, @NonNull TextViewCustom viewText,
            @NonNull TextViewCustom viewCountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
    }

}

/*
 * Abstract data binding for the item_e_certificate_internal row. It holds the nine views of a
 * certificate entry and the CertificateItem that a concrete subclass binds into them through
 * setItem. The static inflate methods go through ViewDataBinding.inflateInternal, which inflates
 * the layout and returns the binding created for it, cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;

import model.CertificateItem;

public abstract class ItemObsaRenInternalBinding extends ViewDataBinding {
    /**
     * Nullable, so binding code must handle a row that has no item yet.
     */
    @Nullable
    protected CertificateItem item;
    @NonNull
    public final TextViewCustom subtitleText;
    @NonNull
    public final TextViewCustom dateText;
    @NonNull
    public final TextViewCustom statusText;
    @NonNull
    public final TextViewCustom issuerText;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final TextViewCustom valueText;
    @NonNull
    public final TextViewCustom valueLabel;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextViewCustom titleText;

    /**
     * _localFieldCount is the number of observed values the concrete subclass tracks, and it is
     * passed straight to ViewDataBinding.
     */
    protected ItemObsaRenInternalBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull TextViewCustom titleText, @NonNull TextViewCustom subtitleText,
        @NonNull TextViewCustom dateText, @NonNull TextViewCustom statusText,
        @NonNull TextViewCustom issuerText, @NonNull AppCompatImageView iconImage,
        @NonNull TextViewCustom valueText, @NonNull TextViewCustom valueLabel,
        @NonNull ConstraintLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.issuerText = issuerText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.valueLabel = valueLabel;
        this.root = root;
    }

    public abstract void setItem(@Nullable CertificateItem item);

    @NonNull
    public static ItemObsaRenInternalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemObsaRenInternalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root parameter is the intended parent, not this layout's root; attachToRoot decides
        // whether the row is added to it.
        return ViewDataBinding.<ItemObsaRenInternalBinding>inflateInternal(inflater, com.talsazo.kha.R.layout.item_e_certificate_internal, root, attachToRoot, component);
    }
}

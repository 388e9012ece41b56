/*
 * Abstract base for the data-bound item_e_certificate_external row. It holds the view fields and
 * the bound certificate, while the concrete binding returned by inflateInternal implements setItem
 * and the binding logic.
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
import com.talsazo.kha.R;

import model.CertificateItem;

public abstract class ItemObsaRenExternalBinding extends ViewDataBinding {

    @NonNull
    public final TextViewCustom tvTitle;

    @NonNull
    public final TextViewCustom tvSubtitle;

    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final TextViewCustom tvStatus;

    @NonNull
    public final ConstraintLayout layoutRoot;

    /**
     * Nullable and initially null; protected so subclasses can read and assign it.
     */
    @Nullable
    protected CertificateItem item;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged and sets how many observable slots a
     * subclass may register.
     */
    protected ItemObsaRenExternalBinding(Object dataBindingComponent, View root, int localFieldCount,
                                              TextViewCustom tvTitle, TextViewCustom tvSubtitle,
                                              AppCompatImageView imgIcon, TextViewCustom tvStatus,
                                              ConstraintLayout layoutRoot) {
        super(dataBindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.imgIcon = imgIcon;
        this.tvStatus = tvStatus;
        this.layoutRoot = layoutRoot;
    }

    public static ItemObsaRenExternalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the application-wide default component from DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemObsaRenExternalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast requires the layout to be a data binding layout whose binding is a subclass of
        // this type. inflateInternal applies attachToParent itself, unlike the view-binding
        // classes that add the view by hand.
        return (ItemObsaRenExternalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_e_certificate_external, parent, attachToParent, component);
    }

    public abstract void setItem(@Nullable CertificateItem item);
}

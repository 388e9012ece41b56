/*
 * Declares the data-binding holder for a layout with a nested certificate child binding and a
 * ViewPager2, both fixed at construction. The abstract setPresenter is left to a subclass, and
 * mPresenter is the protected slot that subclass can use.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenViewModel;

public abstract class CertificateBinding extends ViewDataBinding {
  @NonNull
  public final CertificateChildBinding certificateView;

  @NonNull
  public final ViewPager2 pager;

  protected ObsaRenViewModel mPresenter;

  protected CertificateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CertificateChildBinding certificateView, ViewPager2 pager) {
    // super must run before the fields are set; it records the binding component, the root and the
    // count of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.certificateView = certificateView;
    this.pager = pager;
  }

  public abstract void setPresenter(@Nullable ObsaRenViewModel presenter);
}

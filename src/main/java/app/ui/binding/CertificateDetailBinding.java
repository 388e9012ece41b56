/*
 * Declares the view references of a data-binding layout for certificate details; the constructor
 * fills them once. The presenter lives in mPresenter and is supplied through the abstract
 * setPresenter, which a concrete subclass implements.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.ButtonCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailViewModel;

public abstract class CertificateDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCustom titleText;

  @NonNull
  public final TextViewCustom subtitleText;

  @NonNull
  public final TextViewCustom dateText;

  @NonNull
  public final TextViewCustom codeText;

  @NonNull
  public final ButtonCustom actionButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextViewCustom statusText;

  @NonNull
  public final View divider;

  /**
   * Binding of an included layout, so the header's own views are reached through this object
   * rather than as direct fields here.
   */
  @NonNull
  public final IconLabelBinding headerBinding;

  /**
   * Stays null until a subclass stores a value here, and setPresenter accepts null, so code
   * reading it must allow for that.
   */
  protected ObsaRenDetailViewModel mPresenter;

  protected CertificateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewCustom titleText, TextViewCustom subtitleText, TextViewCustom dateText,
      TextViewCustom codeText, ButtonCustom actionButton, AppCompatImageView iconImage,
      TextViewCustom statusText, View divider, IconLabelBinding headerBinding) {
    // The base class receives the binding component, the root view and the count of locally
    // observed fields before any view reference is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.codeText = codeText;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.statusText = statusText;
    this.divider = divider;
    this.headerBinding = headerBinding;
  }

  /**
   * Accepts null, which leaves the layout with no presenter to read from.
   */
  public abstract void setPresenter(@Nullable ObsaRenDetailViewModel presenter);
}

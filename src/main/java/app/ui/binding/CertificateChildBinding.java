/*
 * Declares the view fields and two string variables of a data-bound layout, and leaves setTitle
 * and setSubtitle abstract so a concrete subclass decides how each value reaches the views. The
 * constructor hands the binding component, root and local field count to ViewDataBinding. It then
 * stores the ten views it receives, so every view field is set once and never changes.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;

public abstract class CertificateChildBinding extends ViewDataBinding {

  public abstract void setTitle(@Nullable String title);
  public abstract void setSubtitle(@Nullable String subtitle);
  /**
   * Backing fields for a subclass's setTitle and setSubtitle; both start as null until assigned.
   */
  protected String title;
  protected String subtitle;
  @NonNull
  public final AppCompatImageView imgBack;
  @NonNull
  public final AppCompatImageView imgShare;
  @NonNull
  public final TextViewCustom tvTitle;
  @NonNull
  public final AppCompatImageView imgMore;
  @NonNull
  public final ConstraintLayout layoutBody;
  @NonNull
  public final AppCompatImageView imgAvatar;
  @NonNull
  public final AppCompatImageView imgStatus;
  @NonNull
  public final TextViewCustom tvSubtitle;

  protected CertificateChildBinding(Object _bindingComponent, View _root, int _localFieldCount,@NonNull ConstraintLayout layoutTop, @NonNull AppCompatImageView imgBack,
                                    @NonNull AppCompatImageView imgShare, @NonNull TextViewCustom tvTitle, @NonNull AppCompatImageView imgMore,
                                    @NonNull ConstraintLayout layoutBody, @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatImageView imgStatus,
                                    @NonNull TextViewCustom tvSubtitle, @NonNull AppCompatImageView imgClose) {

    // ViewDataBinding is set up before the final view fields are assigned, because Java requires
    // the super call to come first.
    super(_bindingComponent, _root,  _localFieldCount);
    this.layoutTop = layoutTop;
    this.imgBack = imgBack ;
    this.imgShare =imgShare;
    this.tvTitle = tvTitle ;
    this.imgMore = imgMore ;
    this.layoutBody = layoutBody ;
    this.imgAvatar = imgAvatar ;
    this.imgStatus = imgStatus ;
    this.tvSubtitle = tvSubtitle ;
    this.imgClose = imgClose ;
  }

  @NonNull
  public final ConstraintLayout layoutTop;
  @NonNull
  public final AppCompatImageView imgClose;

}

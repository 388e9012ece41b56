/*
 * Abstract data-binding base for one row that shows an avatar, a name, a subtitle and a check
 * button. Concrete subclasses apply three bindable strings through the abstract setters. The
 * static inflate methods create instances: the short one delegates to the longer one with the
 * library's default binding component, and the longer one inflates the row layout through
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("unused")
public abstract class ItemShareToCollabListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCheck;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvSubtitle;

  @Bindable
  protected String avatarUrl;

  @Bindable
  protected String name;

  @Bindable
  protected String subtitle;

  protected ItemShareToCollabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imgAvatar, LinearLayout layout, LinearLayout layout1, TextViewCustom tvName,
      TextViewCustom tvSubtitle, ImageView btnCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.tvName = tvName;
    this.tvSubtitle = tvSubtitle;
    this.btnCheck = btnCheck;
  }

  @NonNull
  public static ItemShareToCollabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns null when no global component was set, so that
    // null is what gets passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static ItemShareToCollabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout and binds it. attachToRoot decides whether the
    // result is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_share_to_collab_list, root, attachToRoot, component);
  }

  /**
   * Each setter accepts null, per its Nullable mark, so a row may be bound without an avatar URL,
   * name or subtitle.
   */
  public abstract void setAvatarUrl(@Nullable String avatarUrl);

  public abstract void setName(@Nullable String name);

  public abstract void setSubtitle(@Nullable String subtitle);
}

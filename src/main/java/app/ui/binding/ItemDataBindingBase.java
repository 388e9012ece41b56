/*
 * Abstract data-binding base holding two optional views, an avatar and a name, plus a title that
 * subclasses can set. The constructor forwards the binding component, root and local field count
 * to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDataBindingBase extends ViewDataBinding {
  @Nullable
  public final de.hdodenhof.circleimageview.CircleImageView avatar;

  @Nullable
  public final com.talsazo.core.view.TextViewCustom name;

  protected String title;

  protected ItemDataBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, @Nullable de.hdodenhof.circleimageview.CircleImageView avatar,
      @Nullable com.talsazo.core.view.TextViewCustom name) {
    super(bindingComponent, root, localFieldCount);
    this.avatar = avatar;
    this.name = name;
  }
}

/*
 * A data binding class for the toolbar layout with a close button and a title text, both exposed
 * as fields. It extends ViewDataBinding and is abstract, so bind does not construct it directly:
 * it asks ViewDataBinding's static lookup for the binding registered for toolbar_close_layout and
 * casts the result. Its constructor also passes the binding component and the count of observed
 * fields to the base class.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public abstract class ToolbarCloseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TextViewCustom tvTitle;

  protected ToolbarCloseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnClose, TextViewCustom tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
  }

  public static ToolbarCloseLayoutBinding bind(@NonNull View view) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarCloseLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind checks the view against the given layout ID and returns its
    // binding, and the cast requires that binding to be of this type.
    return (ToolbarCloseLayoutBinding)bind(component, view, R.layout.toolbar_close_layout);
  }
}

/*
 * Abstract data-binding base for a row layout; subclasses pass in the views they map, and this
 * class keeps the divider view as a public field for callers.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;

public abstract class ContentBinding extends ViewDataBinding {

  @NonNull
  public final View divider;

  protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView endImage, View divider, TextViewCustom endText,
      TextViewCustom middleText, AppCompatImageView startImage, TextViewCustom startText,
      AppCompatImageView person, TextViewCustom personText) {
    // The binding component, root and local field count go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }

}

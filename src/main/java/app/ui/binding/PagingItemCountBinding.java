/*
 * Wraps the paging item count layout, whose root is a single TextViewCustom. The binding holds
 * only that root and performs no child lookups, so bind reduces to a null check and a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class PagingItemCountBinding implements ViewBinding {
  @NonNull
  private final TextViewCustom root;

  private PagingItemCountBinding(@NonNull TextViewCustom rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextViewCustom getRoot() {
    return root;
  }

  @NonNull
  public static PagingItemCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; the flag below decides whether the parent gets it.
    View root = inflater.inflate(R.layout.vh_paging_item_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagingItemCountBinding bind(@NonNull View rootView) {
    // No child lookup would touch rootView first, and casting null succeeds, so without this check
    // a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextViewCustom throws ClassCastException here.
    return new PagingItemCountBinding((TextViewCustom) rootView);
  }
}

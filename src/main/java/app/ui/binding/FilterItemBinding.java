/*
 * Binds a filter selector's name text and selected-value text from an existing view. bind resolves
 * nameText first and tvSelectFilter second, creates the binding only if both are found, and
 * otherwise throws naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * A filter selector showing the chosen value.
 * Bound only from an existing view (layout filter_item); this class has no inflate method.
 */
public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom nameText;

  @NonNull
  public final TextViewCustom tvSelectFilter;

  private FilterItemBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustom nameText,
      @NonNull TextViewCustom tvSelectFilter) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.tvSelectFilter = tvSelectFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks straight out of this block and skips the later lookups; id keeps
    // the failing one, so with both views absent the message names nameText.
    missingId: {
      id = R.id.nameText;
      TextViewCustom nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvSelectFilter;
      TextViewCustom tvSelectFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFilter == null) {
        break missingId;
      }

      return new FilterItemBinding((LinearLayout) rootView, nameText, tvSelectFilter);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

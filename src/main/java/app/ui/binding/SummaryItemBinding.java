/*
 * Binds one key-value row from the vh_learning_request_header_summary_item layout. bind finds
 * tvKey, then tvValue, maps them to keyView and valueView, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class SummaryItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the tvKey id.
   */
  public final TextViewCustom keyView;

  /**
   * Filled from the tvValue id.
   */
  public final TextViewCustom valueView;

  private SummaryItemBinding(ConstraintLayout rootView, TextViewCustom keyView,
      TextViewCustom valueView) {
    this.rootView = rootView;
    this.keyView = keyView;
    this.valueView = valueView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SummaryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so bind receives the inflated row rather than parent. A null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.vh_learning_request_header_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SummaryItemBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tvKey;
      TextViewCustom keyView = ViewBindings.findChildViewById(rootView, id);
      if (keyView == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextViewCustom valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // keyView and valueView are both TextViewCustom, so their order here is the only thing
      // keeping key and value from being swapped.
      return new SummaryItemBinding((ConstraintLayout) rootView, keyView, valueView);
    }
    // If tvKey is missing, tvValue is never checked and the message names tvKey.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

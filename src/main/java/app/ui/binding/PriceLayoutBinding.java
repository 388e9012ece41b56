/*
 * Wraps an already inflated price row whose root is a LinearLayout. bind confirms that two
 * TextViewCustom children, tvDiscountPrice_layoutPrice and then tvPrice_layoutPrice, are both
 * present. The binding keeps only the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class PriceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Receives both text views after bind has checked them, but stores only the root.
   */
  private PriceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustom tvDiscountPrice_layoutPrice,
      @NonNull TextViewCustom tvPrice_layoutPrice) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // When both ids are missing, this one is checked first and is the one named in the
      // exception.
      id = R.id.tvDiscountPrice_layoutPrice;
      TextViewCustom tvDiscountPrice_layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice_layoutPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice_layoutPrice;
      TextViewCustom tvPrice_layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice_layoutPrice == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout, otherwise a ClassCastException is
      // thrown.
      return new PriceLayoutBinding((LinearLayout) rootView, tvDiscountPrice_layoutPrice,
          tvPrice_layoutPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated row whose root is a LinearLayout holding one required text view,
 * tvDateTime; there is no inflate method, so the caller supplies the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DateTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom tvDateTime;

  private DateTimeItemBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustom dateTime) {
    this.rootView = rootView;
    this.tvDateTime = dateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeItemBinding bind(@NonNull View rootView) {
    int id = R.id.tvDateTime;
    TextViewCustom dateTime = ViewBindings.findChildViewById(rootView, id);
    // If no view under the root has this ID, the resource name is looked up so the exception names
    // the ID that was expected.
    if (dateTime == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DateTimeItemBinding((LinearLayout) rootView, dateTime);
  }
}

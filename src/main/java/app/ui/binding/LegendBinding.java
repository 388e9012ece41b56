/*
 * Binds a legend row made of a color icon and a name label inside a LinearLayout root. Only bind
 * is offered, so the caller supplies a view already inflated from the legend layout. The two
 * lookups run in order, and the first absent id ends binding with an exception naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView colorIcon;

  @NonNull
  public final TextViewCustom nameText;

  private LegendBinding(@NonNull LinearLayout rootView, @NonNull ImageView colorIcon,
      @NonNull TextViewCustom nameText) {
    this.rootView = rootView;
    this.colorIcon = colorIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // The ids use snake_case while the fields do not; colorIcon comes from ic_color_legend, and
      // nameText from tv_legend_name.
      id = R.id.ic_color_legend;
      ImageView colorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colorIcon == null) {
        break missingId;
      }

      id = R.id.tv_legend_name;
      TextViewCustom nameText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a LinearLayout, not merely to contain one.
      return new LegendBinding((LinearLayout) rootView, colorIcon, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

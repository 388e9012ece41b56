/*
 * Wraps an already-inflated empty-result view: bind is the only factory here, so the caller
 * inflates or includes the layout and passes its LinearLayout root. All three children are
 * mandatory and are exposed as public fields.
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

public final class NoResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustom resultText;

  @NonNull
  public final TextViewCustom titleText;

  private NoResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextViewCustom resultText, @NonNull TextViewCustom titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.resultText = resultText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the reported ID. If imgIcon exists but tvResultSearchNotFound does
      // not, the message names tvResultSearchNotFound, and tvTitleNotFound is never searched.
      id = R.id.imgIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvResultSearchNotFound;
      TextViewCustom resultText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.tvTitleNotFound;
      TextViewCustom titleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new NoResultBinding((LinearLayout) rootView, icon, resultText, titleText);
    }
    // Runs only after a break, with id still set to the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout root to its two required text children, tvCount and tvName, by looking each
 * one up by ID. If a child is missing, it fails with a NullPointerException that names the first
 * missing one. Callers run bind on an already-inflated view and then read countText and nameText
 * directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class CountNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom countText;

  @NonNull
  public final TextViewCustom nameText;

  private CountNameBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustom countText,
      @NonNull TextViewCustom nameText) {
    this.rootView = rootView;
    this.countText = countText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountNameBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // holds that view's ID for the error message.
    int id;
    // Breaks out with the ID of the first required view that is missing.
    missingId: {
      id = R.id.tvCount;
      TextViewCustom countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CountNameBinding((LinearLayout) rootView, countText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

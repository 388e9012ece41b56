/*
 * Binds an already inflated empty-search view, exposing its search icon and no-content text. There
 * is no inflate here, so the caller must supply a view whose children include imgSearch,
 * tvNoContent and tvNoResults, or bind throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class EmptySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextViewCustom noContentText;

  private EmptySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
      @NonNull TextViewCustom noContentText, @NonNull TextViewCustom noResultsText) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.noContentText = noContentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static EmptySearchBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in the order imgSearch, tvNoContent, tvNoResults, so when several are missing
    // the error names the first of them, and all three must exist for bind to succeed.
    missingId: {
      id = R.id.imgSearch;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextViewCustom noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      TextViewCustom noResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      return new EmptySearchBinding((LinearLayout) rootView, searchIcon, noContentText,
          noResultsText);
    }
    // getResourceName turns the failing id into a readable package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

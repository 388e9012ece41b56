/*
 * Binds an already inflated search bar, exposing the etSearch input and its layoutEtSearch
 * wrapper. There are no inflate methods, so callers must pass an existing view to bind. That view
 * must itself be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.kha.R;
import com.google.android.material.textfield.TextInputLayout;

public final class SearchBarBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextInputEditTextCustom searchInput;

  public final TextInputLayout searchLayout;

  private SearchBarBinding2(ConstraintLayout rootView, TextInputEditTextCustom searchInput,
      TextInputLayout searchLayout) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up etSearch before layoutEtSearch, so if both are absent the error names etSearch. The
   * search covers rootView's descendants only.
   */
  public static SearchBarBinding2 bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.etSearch;
      TextInputEditTextCustom searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.layoutEtSearch;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed in is not a ConstraintLayout,
      // even when both children were found.
      return new SearchBarBinding2((ConstraintLayout) rootView, searchInput, searchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

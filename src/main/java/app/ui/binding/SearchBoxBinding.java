/*
 * Typed holder for an edit text and two TextInputLayout views under a ConstraintLayout root. bind
 * looks up etSearch, tilSearch and layoutSearch in that order and stops at the first missing one,
 * throwing NullPointerException with its resource name. All fields are final and set once, so a
 * binding always refers to the views found at bind time.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.kha.R;

/**
 * A search box: the text field and its input layouts.
 * Bound only from an existing view (layout search_bar); this class has no inflate method.
 */
public final class SearchBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditTextCustom etSearch;

  /**
   * tilSearch and layoutSearch share the TextInputLayout type, and only their ids tell them apart.
   * If the ids were swapped in the layout, the fields would swap with no compile error.
   */
  @NonNull
  public final TextInputLayout tilSearch;

  @NonNull
  public final TextInputLayout layoutSearch;

  private SearchBoxBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditTextCustom etSearch, @NonNull TextInputLayout tilSearch, @NonNull TextInputLayout layoutSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tilSearch = tilSearch;
    this.layoutSearch = layoutSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etSearch;
      TextInputEditTextCustom etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tilSearch;
      TextInputLayout tilSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilSearch == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      TextInputLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // after all three lookups have passed.
      return new SearchBoxBinding((ConstraintLayout) rootView, etSearch, tilSearch, layoutSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

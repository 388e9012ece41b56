/*
 * Binds a screen layout with an action bar, a search field, a progress overlay and a list. inflate
 * or inflateWithParent builds the ConstraintLayout root, and bind resolves each required child by
 * ID before constructing the binding. An absent child stops construction with a
 * NullPointerException naming its resource. Callers then use the public fields to drive the
 * screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WelreTroDuplicateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private WelreTroDuplicateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ConstraintLayout progressLayout,
      @NonNull AppCompatEditText searchInput, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.progressLayout = progressLayout;
    this.searchInput = searchInput;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreTroDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is never attached here.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static WelreTroDuplicateBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean addToParent) {
    // The parent is given to the inflater only for layout params. With addToParent true, the view
    // is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_learning_request_duplicate_form, parent, false);
    if (addToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroDuplicateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for error reporting: with actionBarView and etSearch both absent, the
      // exception names actionBarView, because the first break ends the search.
      id = R.id.actionBarView;
      ActionBarView actionBar = (ActionBarView) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // progressLayout is the clProgressBar container, while progressBar below is a separate
      // ProgressBar looked up under its own ID; both are required.
      id = R.id.clProgressBar;
      ConstraintLayout progressLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.etSearch;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and the arguments follow the
      // constructor's parameter order one to one.
      return new WelreTroDuplicateBinding((ConstraintLayout) rootView, actionBar,
          progressLayout, searchInput, progressBar, recyclerView);
    }
    // id holds the ID of the failed lookup, and getResourceName renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

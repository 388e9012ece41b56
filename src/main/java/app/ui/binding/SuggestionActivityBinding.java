/*
 * Gives typed access to the views of the activity_suggestion layout. These are a toolbar with
 * title and description, a progress bar, a suggestion list, and a no-result panel with icon and
 * text. The one-argument inflate needs no parent, while the three-argument form can also attach to
 * one; both end in bind. bind looks up nine ids in a fixed order and either builds the object or
 * throws with the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuggestionActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconNoResult;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextViewCustom descriptionText;

  @NonNull
  public final TextViewCustom noContentText;

  @NonNull
  public final TextViewCustom titleText;

  private SuggestionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconNoResult, @NonNull AppBarLayout layoutBar,
      @NonNull LinearLayout noContentLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView suggestionList, @NonNull MaterialToolbar toolbar,
      @NonNull TextViewCustom descriptionText, @NonNull TextViewCustom noContentText,
      @NonNull TextViewCustom titleText) {
    this.rootView = rootView;
    this.iconNoResult = iconNoResult;
    this.noContentLayout = noContentLayout;
    this.progressBar = progressBar;
    this.suggestionList = suggestionList;
    this.toolbar = toolbar;
    this.descriptionText = descriptionText;
    this.noContentText = noContentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, which skips the addView branch, so no parent is needed on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent must be false when parent is null, since the branch below calls
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing view a single exit: the break skips the constructor
    // call and lands on the throw with id still set to the failing lookup.
    missingId: {
      id = R.id.icIconNoResult;
      ImageView iconNoResult = ViewBindings.findChildViewById(rootView, id);
      if (iconNoResult == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      AppBarLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.layoutNoContent;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSuggestion;
      RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDecs;
      TextViewCustom descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextViewCustom noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every child
      // was already found.
      return new SuggestionActivityBinding((ConstraintLayout) rootView, iconNoResult, layoutBar,
          noContentLayout, progressBar, suggestionList, toolbar, descriptionText, noContentText,
          titleText);
    }
    // getResourceName gives the id's full resource name for the message; the error is a
    // NullPointerException, so code catching that type also catches a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

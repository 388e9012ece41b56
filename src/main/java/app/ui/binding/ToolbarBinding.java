/*
 * Typed access to a toolbar, two title text views and a left image view under an AppBarLayout
 * root. bind looks up toolBar, title, tvTitle and btnLeft in that order. The first one absent ends
 * the search, and its resource name goes into a NullPointerException. Only when all four exist is
 * the root cast to AppBarLayout and the binding built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The included app bar of a screen: its toolbar, title texts and left button.
 * Bound only from an existing view (layout toolbar2); this class has no inflate method.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolBar;

  /**
   * title and tvTitle are both TextViewCustom. Which of them a screen writes to depends only on
   * the ids in the layout.
   */
  @NonNull
  public final TextViewCustom title;

  @NonNull
  public final TextViewCustom tvTitle;

  @NonNull
  public final ImageView btnLeft;

  private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolBar, @NonNull TextViewCustom title, @NonNull TextViewCustom tvTitle, @NonNull ImageView btnLeft) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.title = title;
    this.tvTitle = tvTitle;
    this.btnLeft = btnLeft;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // If the lookups fail partway, say at tvTitle, the toolbar and title already found are
    // discarded and no binding is returned.
    missingId: {
      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustom title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) rootView, toolBar, title, tvTitle, btnLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_form layout: two TextViewCustom buttons, the ConstraintLayout that holds
 * them, a FragmentContainerView nav host and a nested toolbar binding. inflate builds the view
 * tree and hands it to bind. bind resolves each child by ID in a fixed order and wraps the toolbar
 * view through ToolbarBinding.bind. Only then does it build the holder, whose fields are final and
 * never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ActivityFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom btnBack;

  /**
   * Holds the view with ID btnNext; its constructor parameter is also named next.
   */
  @NonNull
  public final TextViewCustom next;

  /**
   * Holds the view with ID clButton, not one named buttonLayout.
   */
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final FragmentContainerView navHost;

  /**
   * Built from the view with ID toolbar by ToolbarBinding.bind, so it is a binding object, not a
   * View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustom back,
      @NonNull TextViewCustom next, @NonNull ConstraintLayout buttonLayout,
      @NonNull FragmentContainerView navHost, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnBack = back;
    this.next = next;
    this.buttonLayout = buttonLayout;
    this.navHost = navHost;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root with no parent-derived layout
    // parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_form, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.btnBack;
      TextViewCustom btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextViewCustom btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clButton;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.navHost;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to exist, so ToolbarBinding.bind never gets null
      // from this method. Any exception it throws passes straight out of bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityFormBinding((ConstraintLayout) rootView, btnBack, btnNext, clButton,
          navHost, binding_toolbar);
    }
    // id still holds the last ID tried, so the message names the first missing view. If both
    // btnNext and toolbar are absent, btnNext is reported because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

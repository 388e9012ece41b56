/*
 * Binds the forward fragment layout: a done button, a title, tabs, a list and two included layouts
 * that get their own nested bindings. inflate creates the tree and calls bind, which resolves
 * every child by id in a fixed order and builds the nested bindings from the include roots it
 * finds. Any absent id stops the lookup and raises an exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.tabs.TabLayout;

public final class ForwardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom btnDone;

  /**
   * Nested binding built from the include whose root has id layoutSearchNotFound, giving access to
   * that include's own children.
   */
  @NonNull
  public final NoResultBinding searchNotFound;

  /**
   * Bound from R.id.rvForward.
   */
  @NonNull
  public final RecyclerView forwardList;

  /**
   * Nested binding over the include found at R.id.searchBox.
   */
  @NonNull
  public final SearchBarBinding searchBox;

  /**
   * Bound from R.id.tlForward.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextViewCustom titleText;

  private ForwardFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom doneButton, @NonNull NoResultBinding searchNotFound,
      @NonNull ConstraintLayout layoutToolbar, @NonNull RecyclerView forwardList,
      @NonNull SearchBarBinding searchBox, @NonNull TabLayout tabs,
      @NonNull TextViewCustom titleText) {
    this.rootView = rootView;
    this.btnDone = doneButton;
    this.searchNotFound = searchNotFound;
    this.forwardList = forwardList;
    this.searchBox = searchBox;
    this.tabs = tabs;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only on request; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardFragmentBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Order is btnDone, layoutSearchNotFound, layoutToolbar, rvForward, searchBox, tlForward,
    // tvTitle; with both rvForward and tvTitle missing, the error names rvForward.
    missingId: {
      id = R.id.btnDone;
      TextViewCustom doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.layoutSearchNotFound;
      View layoutSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchNotFound == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives the include's actual
      // root view.
      NoResultBinding searchNotFound = NoResultBinding.bind(layoutSearchNotFound);

      id = R.id.layoutToolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.rvForward;
      RecyclerView forwardList = ViewBindings.findChildViewById(rootView, id);
      if (forwardList == null) {
        break missingId;
      }

      id = R.id.searchBox;
      View searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }
      // Same pattern as the search-not-found include: locate the include root first, then bind its
      // children through the nested binding.
      SearchBarBinding searchBox_binding = SearchBarBinding.bind(searchBox);

      id = R.id.tlForward;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ForwardFragmentBinding((ConstraintLayout) rootView, doneButton, searchNotFound,
          layoutToolbar, forwardList, searchBox_binding, tabs, titleText);
    }
    // id holds whichever lookup failed last, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

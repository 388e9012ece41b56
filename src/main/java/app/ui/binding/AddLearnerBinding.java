/*
 * Binds the children of the activity_learning_request_add_learner layout to typed final fields:
 * the search input and its wrapper, the learner list, the loading view, the add button, a text
 * view and the toolbar. Both inflate overloads end in bind. bind looks up each required child by
 * id, wraps the included toolbar in its own binding, then builds the instance. If any child is
 * missing, bind throws rather than returning a partly filled binding, so every field of a returned
 * instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.emptyview.EmptyView;

public final class AddLearnerBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a
   * layout with any other root type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final TextViewCustom addButton;

  public final TextInputEditTextCustom searchInput;

  /**
   * Holds the binding for the includeToolBar include, not a raw view. It is built from that
   * include's root during bind.
   */
  public final ToolbarBinding toolbar;

  public final TextInputLayout searchLayout;

  public final EmptyView loadingView;

  public final RecyclerView learnerList;

  /**
   * Filled from the tvNameIdEmail id.
   */
  public final TextViewCustom nameIdEmail;

  private AddLearnerBinding(ConstraintLayout rootView, TextViewCustom addButton,
      TextInputEditTextCustom searchInput, ToolbarBinding toolbar, TextInputLayout searchLayout,
      EmptyView loadingView, RecyclerView learnerList, TextViewCustom nameIdEmail) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.searchLayout = searchLayout;
    this.loadingView = loadingView;
    this.learnerList = learnerList;
    this.nameIdEmail = nameIdEmail;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AddLearnerBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container. Use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  public static AddLearnerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent, and attaching is done by hand below. A non-null parent still lets the inflater build
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_learning_request_add_learner, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddLearnerBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnAdd;
      TextViewCustom addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditTextCustom searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.includeToolBar;
      View includeToolBar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolBar == null) {
        break missingId;
      }
      // The include is found as a plain View, and its root is handed to the toolbar binding's own
      // bind, whose result becomes the toolbar field.
      ToolbarBinding toolbar = ToolbarBinding.bind(includeToolBar);

      id = R.id.layoutEtSearch;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      EmptyView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvItemLearner;
      RecyclerView learnerList = ViewBindings.findChildViewById(rootView, id);
      if (learnerList == null) {
        break missingId;
      }

      id = R.id.tvNameIdEmail;
      TextViewCustom nameIdEmail = ViewBindings.findChildViewById(rootView, id);
      if (nameIdEmail == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The order of the checks above decides which
      // id is reported when several are missing.
      return new AddLearnerBinding((ConstraintLayout) rootView, addButton, searchInput, toolbar,
          searchLayout, loadingView, learnerList, nameIdEmail);
    }
    // id still holds the last id assigned before the break. For example, if etSearch and
    // rvItemLearner are both absent, the message names etSearch only. getResourceName turns the id
    // into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

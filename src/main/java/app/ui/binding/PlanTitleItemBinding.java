/*
 * Binds the vh_idp_plan_title layout, exposing the history icon and the tvName text as fields.
 * bind requires icHistory, layoutHistory, tvHistory and tvName to be present, in that order, and
 * throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class PlanTitleItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView icHistory;

  /**
   * Filled from the tvName id.
   */
  public final TextViewCustom nameView;

  private PlanTitleItemBinding(ConstraintLayout rootView, ImageView icHistory,
      LinearLayout layoutHistory, TextViewCustom tvHistory, TextViewCustom nameView) {
    this.rootView = rootView;
    this.icHistory = icHistory;
    this.nameView = nameView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlanTitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true. In that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.vh_idp_plan_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlanTitleItemBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.icHistory;
      ImageView icHistory = ViewBindings.findChildViewById(rootView, id);
      if (icHistory == null) {
        break missingId;
      }

      id = R.id.layoutHistory;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextViewCustom tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Arguments follow the constructor order: icon, history layout, history text, then the name
      // view. tvHistory and nameView are both TextViewCustom, so swapping them would compile but
      // bind the wrong view.
      return new PlanTitleItemBinding((ConstraintLayout) rootView, icHistory,  layoutHistory,
          tvHistory, nameView);
    }
    // id holds the id that failed. For example, if layoutHistory is absent, tvHistory and tvName
    // are never looked up and the message names layoutHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

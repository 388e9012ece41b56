/*
 * Binds the view_competency_detail_criterial layout, exposing a FlexboxLayout for criteria items
 * and two title texts as final fields. inflate passes the new root to bind, which finds
 * layoutCriteriaItem, tvCriteriaTitle and tvResultTitle in that order. If one is missing, bind
 * throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.flexbox.FlexboxLayout;

public final class CompetencyCriteriaBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FlexboxLayout layoutCriteriaItem;

  public final TextViewCustom tvCriteriaTitle;

  public final TextViewCustom tvResultTitle;

  /**
   * The parameter names differ from the field names. The assignments below map criteriaLayout to
   * layoutCriteriaItem and the two titles to their tv fields, and the argument order in bind must
   * match.
   */
  private CompetencyCriteriaBinding(ConstraintLayout rootView, FlexboxLayout criteriaLayout,
      TextViewCustom criteriaTitle, TextViewCustom resultTitle) {
    this.rootView = rootView;
    this.layoutCriteriaItem = criteriaLayout;
    this.tvCriteriaTitle = criteriaTitle;
    this.tvResultTitle = resultTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers always pass a parent (or null) and the
   * attach flag. If attachToParent is true, parent must be non-null.
   */
  public static CompetencyCriteriaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the code below so the inflated root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.view_competency_detail_criterial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompetencyCriteriaBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.layoutCriteriaItem;
      FlexboxLayout criteriaLayout = ViewBindings.findChildViewById(rootView, id);
      if (criteriaLayout == null) {
        break missingId;
      }

      id = R.id.tvCriteriaTitle;
      TextViewCustom criteriaTitle = ViewBindings.findChildViewById(rootView, id);
      if (criteriaTitle == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      TextViewCustom resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException rather than at inflate time.
      return new CompetencyCriteriaBinding((ConstraintLayout) rootView, criteriaLayout, criteriaTitle,
          resultTitle);
    }
    // For example, if tvCriteriaTitle is absent, id holds that id when the block is left, and the
    // message names it without checking tvResultTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

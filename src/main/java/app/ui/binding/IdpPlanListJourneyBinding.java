/*
 * Binds the plan-list journey activity layout: an action bar, a description, a plan list and a
 * no-content block with its title. Either inflate overload builds the tree and passes it to bind,
 * which looks up each child by id in order and throws on the first one missing. getRoot gives the
 * ConstraintLayout, usually handed to setContentView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.kha.R;

public final class IdpPlanListJourneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  /**
   * Bound from R.id.layoutNoContent; field names here differ from several ids, so match them
   * through bind.
   */
  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final RecyclerView planList;

  /**
   * Bound from R.id.tvDecs.
   */
  @NonNull
  public final TextViewCustom descText;

  /**
   * Bound from R.id.tvNoContent.
   */
  @NonNull
  public final TextViewCustom noContentTitle;

  private IdpPlanListJourneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull LinearLayout noContentLayout,
      @NonNull RecyclerView planList, @NonNull TextViewCustom descText,
      @NonNull TextViewCustom noContentTitle) {
    this.rootView = rootView;
    this.actionBarView = actionBar;
    this.noContentLayout = noContentLayout;
    this.planList = planList;
    this.descText = descText;
    this.noContentTitle = noContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdpPlanListJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes yield no LayoutParams and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdpPlanListJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching happens below only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_idp_plan_list_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdpPlanListJourneyBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Order is actionBarView, layoutNoContent, rvItemPlanList, tvDecs, tvNoContent; the first
    // absent one in that sequence is the one reported.
    missingId: {
      id = R.id.actionBarView;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.layoutNoContent;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.rvItemPlanList;
      RecyclerView planList = ViewBindings.findChildViewById(rootView, id);
      if (planList == null) {
        break missingId;
      }

      id = R.id.tvDecs;
      TextViewCustom descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextViewCustom noContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (noContentTitle == null) {
        break missingId;
      }

      return new IdpPlanListJourneyBinding((ConstraintLayout) rootView, actionBar, noContentLayout,
          planList, descText, noContentTitle);
    }
    // Produces a message like Missing required view with ID: <package>:id/tvDecs when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

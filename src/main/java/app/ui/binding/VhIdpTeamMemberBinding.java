/*
 * Gives typed access to the vh_idp_team_member layout, a row with a user image, a name, a plan
 * name, a detail button and two status blocks. bind finds six views under the root in a fixed
 * order. The two status blocks come from the same included layout, so each found view is wrapped
 * in its own ChatStatusBinding, giving two separate nested bindings. The first missing view stops
 * bind with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VhIdpTeamMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnViewDetail;

  @NonNull
  public final CircleImageView imgUser;

  /**
   * Nested binding for the plan status block, separate from layoutProgressStatus even though both
   * use ChatStatusBinding.
   */
  @NonNull
  public final ChatStatusBinding layoutPlanStatus;

  @NonNull
  public final ChatStatusBinding layoutProgressStatus;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvPlanName;

  private VhIdpTeamMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnViewDetail, @NonNull CircleImageView imgUser,
      @NonNull ChatStatusBinding layoutPlanStatus,
      @NonNull ChatStatusBinding layoutProgressStatus, @NonNull TextViewCustom tvName,
      @NonNull TextViewCustom tvPlanName) {
    this.rootView = rootView;
    this.btnViewDetail = btnViewDetail;
    this.imgUser = imgUser;
    this.layoutPlanStatus = layoutPlanStatus;
    this.layoutProgressStatus = layoutProgressStatus;
    this.tvName = tvName;
    this.tvPlanName = tvPlanName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhIdpTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_idp_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhIdpTeamMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnViewDetail;
      ImageView btnViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetail == null) {
        break missingId;
      }

      id = R.id.imgUser;
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layoutPlanStatus;
      // Found as a plain View and then wrapped, since the typed children are reached through the
      // nested binding.
      View layoutPlanStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlanStatus == null) {
        break missingId;
      }
      // Runs before layoutProgressStatus is looked up, so an exception from this nested bind ends
      // the method without the missing-id message.
      ChatStatusBinding binding_layoutPlanStatus = ChatStatusBinding.bind(layoutPlanStatus);

      id = R.id.layoutProgressStatus;
      View layoutProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressStatus == null) {
        break missingId;
      }
      // Bound to a different view than the plan status binding, so the two nested bindings point
      // at different views.
      ChatStatusBinding binding_layoutProgressStatus = ChatStatusBinding.bind(layoutProgressStatus);

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlanName;
      TextViewCustom tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      // The two ChatStatusBinding arguments share a type, so swapping them would compile. Their
      // order must follow the constructor's plan-then-progress order.
      return new VhIdpTeamMemberBinding((ConstraintLayout) rootView, btnViewDetail, imgUser,
          binding_layoutPlanStatus, binding_layoutProgressStatus, tvName, tvPlanName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

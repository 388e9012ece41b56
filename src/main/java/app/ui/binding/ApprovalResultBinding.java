/*
 * Holds typed references to the views of the activity_approval_result layout, so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each required child by id, wraps the toolbar include in a ToolbarBinding and
 * constructs the instance. If a child is missing, bind throws a NullPointerException naming that
 * id. All fields are final and set once in the constructor, so an instance stays tied to the one
 * tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, and getRoot returns the
 * RelativeLayout that was passed to bind.
 */
public final class ApprovalResultBinding implements ViewBinding {

@NonNull
private final RelativeLayout rootView;

/**
 * This is a nested binding over the included toolbar layout rather than a raw View, so the
 * toolbar's own children are reached as its fields.
 */
@NonNull
public final ToolbarBinding approvalResultToolBar;

@NonNull
public final ImageView imgAlert;

@NonNull
public final LinearLayout layoutTitle;

@NonNull
public final RecyclerView rvItemApprovalDetail;

@NonNull
public final TextViewCustom tvTitleApprove;

private ApprovalResultBinding(
  @NonNull RelativeLayout rootView,
  @NonNull ToolbarBinding approvalResultToolBar,
  @NonNull ImageView imgAlert,
  @NonNull LinearLayout layoutTitle,
  @NonNull RecyclerView rvItemApprovalDetail,
  @NonNull TextViewCustom tvTitleApprove
) {
  this.rootView = rootView;
  this.approvalResultToolBar = approvalResultToolBar;
  this.imgAlert = imgAlert;
  this.layoutTitle = layoutTitle;
  this.rvItemApprovalDetail = rvItemApprovalDetail;
  this.tvTitleApprove = tvTitleApprove;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ApprovalResultBinding inflate(@NonNull LayoutInflater inflater) {
  // A null parent gives the root no layout params from a parent, and with attachToParent false the
  // view is added nowhere.
  return inflate(inflater, null, false);
}

@NonNull
public static ApprovalResultBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater is told not to attach, so a given parent only supplies layout params and
  // attaching happens below. When attachToParent is true the parent must be non-null, or addView
  // throws.
  View root = inflater.inflate(R.layout.activity_approval_result, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ApprovalResultBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  missingId: {
    id = R.id.approvalResultToolBar;
    View approvalResultToolBar = ViewBindings.findChildViewById(rootView, id);
    if (approvalResultToolBar == null) {
      break missingId;
    }
    // ToolbarBinding.bind may throw on its own if the include lacks the children it requires.
    ToolbarBinding binding_approvalResultToolBar = ToolbarBinding.bind(approvalResultToolBar);

    id = R.id.imgAlert;
    ImageView imgAlert = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imgAlert == null) {
      break missingId;
    }

    id = R.id.layoutTitle;
    LinearLayout layoutTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (layoutTitle == null) {
      break missingId;
    }

    id = R.id.rvItemApprovalDetail;
    RecyclerView rvItemApprovalDetail = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (rvItemApprovalDetail == null) {
      break missingId;
    }

    id = R.id.tvTitleApprove;
    TextViewCustom tvTitleApprove = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvTitleApprove == null) {
      break missingId;
    }

    // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
    return new ApprovalResultBinding((RelativeLayout) rootView, binding_approvalResultToolBar,
        imgAlert, layoutTitle, rvItemApprovalDetail, tvTitleApprove);
  }
  // This line is reached only through a break, with id holding the first lookup that failed. For
  // example, if imgAlert is absent, id is R.id.imgAlert and the message ends with that resource
  // name.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

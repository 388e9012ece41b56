/*
 * Binds vh_learning_request_waiting_approve_item, exposing approve and reject text views, a detail
 * icon, a CircleImageView from the hdodenhof library, a divider view and nine more text views.
 * inflate hands the new tree to bind. bind looks up fifteen children by id in a fixed order and
 * throws a NullPointerException naming the first one missing. The root ConstraintLayout is not
 * looked up; bind casts it once and passes that same object as both rootView and constraintRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WaitingApproveItemBinding implements ViewBinding {

@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextViewCustom btnApprove;

@NonNull
public final TextViewCustom btnReject;

@NonNull
public final ImageView icDetail;

@NonNull
public final CircleImageView imgProfile;

/**
 * This is the same object as rootView, because bind passes its single cast root for both
 * constructor arguments.
 */
@NonNull
public final ConstraintLayout constraintRoot;

/**
 * This is typed as a plain View, so no cast is applied and any view type under the line id is
 * accepted.
 */
@NonNull
public final View line;

@NonNull
public final TextViewCustom tvAlready;

@NonNull
public final TextViewCustom tvCode;

@NonNull
public final TextViewCustom tvContentCode;

@NonNull
public final TextViewCustom tvContentName;

@NonNull
public final TextViewCustom tvEmail;

@NonNull
public final TextViewCustom tvExpireDate;

@NonNull
public final TextViewCustom tvName;

@NonNull
public final TextViewCustom tvNumber;

@NonNull
public final TextViewCustom tvRequestDate;

/**
 * The first and seventh arguments arrive as the same reference from bind. The constructor stores
 * them in separate fields without comparing them.
 */
private WaitingApproveItemBinding(
  @NonNull ConstraintLayout rootView, @NonNull TextViewCustom btnApprove,
  @NonNull TextViewCustom btnReject, @NonNull ImageView icDetail,
  @NonNull CircleImageView imgProfile, @NonNull LinearLayout layoutInfoTop,
  @NonNull ConstraintLayout constraintRoot2, @NonNull View line, @NonNull TextViewCustom tvAlready,
  @NonNull TextViewCustom tvCode, @NonNull TextViewCustom tvContentCode,
  @NonNull TextViewCustom tvContentName, @NonNull TextViewCustom tvEmail,
  @NonNull TextViewCustom tvExpireDate, @NonNull TextViewCustom tvName,
  @NonNull TextViewCustom tvNumber, @NonNull TextViewCustom tvRequestDate) {
  this.rootView = rootView;
  this.btnApprove = btnApprove;
  this.btnReject = btnReject;
  this.icDetail = icDetail;
  this.imgProfile = imgProfile;

  this.constraintRoot = constraintRoot2;
  this.line = line;
  this.tvAlready = tvAlready;

  this.tvCode = tvCode;
  this.tvContentCode = tvContentCode;
  this.tvContentName = tvContentName;
  this.tvEmail = tvEmail;
  this.tvExpireDate = tvExpireDate;
  this.tvName = tvName;
  this.tvNumber = tvNumber;
  this.tvRequestDate = tvRequestDate;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static WaitingApproveItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is used only for layout params, and attaching happens afterwards on request. That
  // path needs a non-null parent or addView throws.
  View root = inflater.inflate(R.layout.vh_learning_request_waiting_approve_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Lookups set id first, so any break leaves the failing id for the message. The order follows the
 * field order, with layoutInfoTop checked right after imgProfile.
 */
@NonNull
public static WaitingApproveItemBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  missingId: {
    id = R.id.btnApprove;
    TextViewCustom btnApprove = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (btnApprove == null) {
      break missingId;
    }

    id = R.id.btnReject;
    TextViewCustom btnReject = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (btnReject == null) {
      break missingId;
    }
    id = R.id.icDetail;
    ImageView icDetail = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (icDetail == null) {
      break missingId;
    }

    id = R.id.imgProfile;
    CircleImageView imgProfile = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
    if (imgProfile == null) {
      break missingId;
    }

    // layoutInfoTop must be present for bind to succeed.
    id = R.id.layoutInfoTop;
    LinearLayout layoutInfoTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (layoutInfoTop == null) {
      break missingId;
    }

    // The root is cast between lookups, so its type matters only once the five earlier views were
    // found. If btnApprove is missing, the result is the NullPointerException, not a
    // ClassCastException. If all five exist but the root is not a ConstraintLayout, the cast
    // throws before line and later views are checked.
    ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

    id = R.id.line;
    // Fetched without a cast, this lookup fails only by absence.
    View line = ViewBindings.findChildViewById(rootView, id);
    if (line == null) {
      break missingId;
    }

    id = R.id.tvAlready;
    TextViewCustom tvAlready = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvAlready == null) {
      break missingId;
    }

    id = R.id.tvCode;
    TextViewCustom tvCode = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvCode == null) {
      break missingId;
    }

    id = R.id.tvContentCode;
    TextViewCustom tvContentCode = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvContentCode == null) {
      break missingId;
    }

    id = R.id.tvContentName;
    TextViewCustom tvContentName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvContentName == null) {
      break missingId;
    }

    id = R.id.tvEmail;
    TextViewCustom tvEmail = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvEmail == null) {
      break missingId;
    }

    id = R.id.tvExpireDate;
    TextViewCustom tvExpireDate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvExpireDate == null) {
      break missingId;
    }

    id = R.id.tvName;
    TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvName == null) {
      break missingId;
    }

    id = R.id.tvNumber;
    TextViewCustom tvNumber = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvNumber == null) {
      break missingId;
    }

    id = R.id.tvRequestDate;
    TextViewCustom tvRequestDate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvRequestDate == null) {
      break missingId;
    }

    // constraintRoot fills both the rootView and constraintRoot slots, which is why those two
    // fields reference one view.
    return new WaitingApproveItemBinding(constraintRoot, btnApprove, btnReject, icDetail,
        imgProfile, layoutInfoTop, constraintRoot, line, tvAlready, tvCode,
        tvContentCode, tvContentName, tvEmail, tvExpireDate, tvName,
        tvNumber, tvRequestDate);
  }
  // For example, if tvExpireDate and tvNumber are both absent, the search breaks at tvExpireDate,
  // and the message names that id alone.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}

/*
 * Holds typed references to every view of the vh_approval_result_approver_status layout, so
 * callers can reach them without calling findViewById themselves. The usual path is inflate, then
 * bind, then the private constructor. inflate builds the layout and hands its root to bind. bind
 * looks up all eighteen child views by id and passes them, together with the root, to the
 * constructor. If any lookup fails, bind throws instead of returning a binding with missing views.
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

/**
 * Instances can only come from bind or inflate, because the constructor is private. So every
 * public field refers to a view that was actually found under the root.
 */
public final class ApprovalResultApproverStatusBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so the layout's top-level element must be
   * a ConstraintLayout. Any other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom btnApprove;

  @NonNull
  public final TextViewCustom btnReject;

  @NonNull
  public final ImageView icStatus;

  @NonNull
  public final ImageView iconApproveInfo;

  @NonNull
  public final ImageView iconStatusInfo;

  /**
   * Despite its layout-style name, bind looks up and types this view as an ImageView, so the XML
   * element with this id must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView layoutStatus;

  /**
   * Typed only as View, so no cast beyond View is needed, and any widget type with this id in the
   * XML is accepted.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextViewCustom tvApproverInfo;

  @NonNull
  public final TextViewCustom tvApproverTitle;

  @NonNull
  public final TextViewCustom tvCommentInfo;

  @NonNull
  public final TextViewCustom tvCommentTitle;

  @NonNull
  public final TextViewCustom tvCountDateInfo;

  @NonNull
  public final TextViewCustom tvCountDateTitle;

  @NonNull
  public final TextViewCustom tvDateInfo;

  @NonNull
  public final TextViewCustom tvDateTitle;

  @NonNull
  public final TextViewCustom tvStatusInfo;

  @NonNull
  public final TextViewCustom tvStatusTitle;

  /**
   * Only stores references and does no checking. bind has already confirmed that every argument is
   * non-null before it calls this.
   */
  private ApprovalResultApproverStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom btnApprove, @NonNull TextViewCustom btnReject,
      @NonNull ImageView icStatus, @NonNull ImageView iconApproveInfo,
      @NonNull ImageView iconStatusInfo, @NonNull ImageView layoutStatus, @NonNull View lineBottom,
      @NonNull View lineTop, @NonNull TextViewCustom tvApproverInfo,
      @NonNull TextViewCustom tvApproverTitle, @NonNull TextViewCustom tvCommentInfo,
      @NonNull TextViewCustom tvCommentTitle, @NonNull TextViewCustom tvCountDateInfo,
      @NonNull TextViewCustom tvCountDateTitle, @NonNull TextViewCustom tvDateInfo,
      @NonNull TextViewCustom tvDateTitle, @NonNull TextViewCustom tvStatusInfo,
      @NonNull TextViewCustom tvStatusTitle) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.icStatus = icStatus;
    this.iconApproveInfo = iconApproveInfo;
    this.iconStatusInfo = iconStatusInfo;
    this.layoutStatus = layoutStatus;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.tvApproverInfo = tvApproverInfo;
    this.tvApproverTitle = tvApproverTitle;
    this.tvCommentInfo = tvCommentInfo;
    this.tvCommentTitle = tvCommentTitle;
    this.tvCountDateInfo = tvCountDateInfo;
    this.tvCountDateTitle = tvCountDateTitle;
    this.tvDateInfo = tvDateInfo;
    this.tvDateTitle = tvDateTitle;
    this.tvStatusInfo = tvStatusInfo;
    this.tvStatusTitle = tvStatusTitle;
  }

  /**
   * Returns the same root object that bind received. It was cast from View to ConstraintLayout
   * there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Fails with NullPointerException when a required child is absent, and with ClassCastException
   * when a child or the root has a type other than the one declared here.
   */
  @NonNull
  public static ApprovalResultApproverStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id
    // still holding the id that failed. The return at the end of the block is reached only when
    // all lookups succeed.
    missingId: {
      // The lookups run in a fixed order, so when several views are missing, the one reported is
      // the first in this sequence. For example, if btnApprove is present but btnReject and
      // icStatus are both absent, the error names btnReject.
      id = R.id.btnApprove;
      TextViewCustom btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextViewCustom btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.icStatus;
      ImageView icStatus = ViewBindings.findChildViewById(rootView, id);
      if (icStatus == null) {
        break missingId;
      }

      id = R.id.iconApproveInfo;
      ImageView iconApproveInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconApproveInfo == null) {
        break missingId;
      }

      id = R.id.iconStatusInfo;
      ImageView iconStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconStatusInfo == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      ImageView layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tvApproverInfo;
      TextViewCustom tvApproverInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvApproverInfo == null) {
        break missingId;
      }

      id = R.id.tvApproverTitle;
      TextViewCustom tvApproverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApproverTitle == null) {
        break missingId;
      }

      id = R.id.tvCommentInfo;
      TextViewCustom tvCommentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentInfo == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextViewCustom tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvCountDateInfo;
      TextViewCustom tvCountDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDateInfo == null) {
        break missingId;
      }

      id = R.id.tvCountDateTitle;
      TextViewCustom tvCountDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDateTitle == null) {
        break missingId;
      }

      id = R.id.tvDateInfo;
      TextViewCustom tvDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateInfo == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextViewCustom tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusInfo;
      TextViewCustom tvStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextViewCustom tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups have returned non-null. This is the sole place an
      // instance is created.
      return new ApprovalResultApproverStatusBinding((ConstraintLayout) rootView, btnApprove,
          btnReject, icStatus, iconApproveInfo, iconStatusInfo, layoutStatus, lineBottom, lineTop,
          tvApproverInfo, tvApproverTitle, tvCommentInfo, tvCommentTitle, tvCountDateInfo,
          tvCountDateTitle, tvDateInfo, tvDateTitle, tvStatusInfo, tvStatusTitle);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // names the view that is missing rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Puts the view's resource name after the fixed prefix. For a missing tvDateInfo, the message
    // ends in id/tvDateInfo.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the layout and then binds it. The result's getRoot is the newly inflated view,
   * whether or not it was added to parent.
   */
  @NonNull
  public static ApprovalResultApproverStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means inflate returns the layout's own root rather than parent. A
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.vh_approval_result_approver_status, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root now exists, so any mismatch between this class and the layout XML surfaces here as
    // an exception from bind.
    return bind(root);
  }
}

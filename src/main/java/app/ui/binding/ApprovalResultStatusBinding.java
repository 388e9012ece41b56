/*
 * Gives typed, direct references to the views of the overall approval result status layout, so
 * callers do not repeat id lookups. inflate builds the layout, optionally attaches it to a parent,
 * and passes the root to bind. bind looks up eight child ids in a fixed order. If all eight are
 * found it wraps them in a new instance; otherwise it throws, naming the first id it could not
 * find. Every field is final and set once, so an instance always refers to a single inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApprovalResultStatusBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to this type when it creates the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom btnCancelRequest;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final TextViewCustom tvApprovalResult;

  @NonNull
  public final TextViewCustom tvCommentDetail;

  @NonNull
  public final TextViewCustom tvCommentTitle;

  @NonNull
  public final TextViewCustom tvOverallStatus;

  @NonNull
  public final TextViewCustom tvOverallStatusTitle;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found.
   */
  private ApprovalResultStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustom btnCancelRequest, @NonNull ImageView iconStatus,
      @NonNull LinearLayout layoutComment, @NonNull TextViewCustom tvApprovalResult,
      @NonNull TextViewCustom tvCommentDetail, @NonNull TextViewCustom tvCommentTitle,
      @NonNull TextViewCustom tvOverallStatus, @NonNull TextViewCustom tvOverallStatusTitle) {
    this.rootView = rootView;
    this.btnCancelRequest = btnCancelRequest;
    this.iconStatus = iconStatus;
    this.layoutComment = layoutComment;
    this.tvApprovalResult = tvApprovalResult;
    this.tvCommentDetail = tvCommentDetail;
    this.tvCommentTitle = tvCommentTitle;
    this.tvOverallStatus = tvOverallStatus;
    this.tvOverallStatusTitle = tvOverallStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalResultStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still gives the root layout params generated from the parent.
    // Attaching happens separately below so that bind receives the layout root, not the parent
    // that inflate with true would return.
    View root = inflater.inflate(R.layout.vh_approval_result_overall_status, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalResultStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing id. Only
    // a run in which every lookup succeeds reaches the return inside the block.
    missingId: {
      id = R.id.btnCancelRequest;
      // Searches rootView's descendants by id. The cast throws ClassCastException if the id
      // belongs to a view of another class.
      TextViewCustom btnCancelRequest = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRequest == null) {
        break missingId;
      }

      id = R.id.iconStatus;
      ImageView iconStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.layoutComment;
      LinearLayout layoutComment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.tvApprovalResult;
      TextViewCustom tvApprovalResult = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalResult == null) {
        break missingId;
      }

      id = R.id.tvCommentDetail;
      TextViewCustom tvCommentDetail = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDetail == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextViewCustom tvCommentTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvOverallStatus;
      TextViewCustom tvOverallStatus = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvOverallStatus == null) {
        break missingId;
      }

      id = R.id.tvOverallStatusTitle;
      TextViewCustom tvOverallStatusTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvOverallStatusTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new ApprovalResultStatusBinding((LinearLayout) rootView, btnCancelRequest, iconStatus,
          layoutComment, tvApprovalResult, tvCommentDetail, tvCommentTitle, tvOverallStatus,
          tvOverallStatusTitle);
    }
    // Turns the numeric id into its full resource name. For example, if the first lookup fails, id
    // is still R.id.btnCancelRequest and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

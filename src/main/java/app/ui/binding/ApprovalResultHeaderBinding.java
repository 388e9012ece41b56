/*
 * Holds direct references to the child views of the vh_approval_result_header layout, so callers
 * can reach them without looking each one up. inflate builds the view tree from that layout and
 * hands its root to bind, and bind can also be called on a tree that already exists. bind looks up
 * each required child in a fixed order and passes the six included sub-layouts through
 * TypeItemBinding2.bind. It then gives everything to the private constructor, which stores each
 * reference once in a final field. The first child that cannot be found stops the lookup, and bind
 * throws a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ApprovalResultHeaderBinding implements ViewBinding {
  /**
   * The top-level view must be a LinearLayout, because bind casts the root to that type; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnExportRequestForm;

  @NonNull
  public final LinearLayout btnPreviewInfo;

  @NonNull
  public final LinearLayout btnRequestForm;

  @NonNull
  public final LinearLayout btnReviewInfo;

  @NonNull
  public final ImageView icExportRequestForm;

  @NonNull
  public final ImageView icRequestForm;

  /**
   * Each TypeItemBinding2 field holds the result of TypeItemBinding2.bind on the matching included
   * view, not the included view itself.
   */
  @NonNull
  public final TypeItemBinding2 layoutInfoApproveType;

  @NonNull
  public final TypeItemBinding2 layoutInfoLearningPeriod;

  @NonNull
  public final TypeItemBinding2 layoutInfoRequestName;

  @NonNull
  public final TypeItemBinding2 layoutInfoRequester;

  @NonNull
  public final TypeItemBinding2 layoutInfoRequesterDate;

  @NonNull
  public final TypeItemBinding2 layoutInfoTotalExpense;

  @NonNull
  public final TextViewCustom tvExportRequestForm;

  @NonNull
  public final TextViewCustom tvPreviewInfo;

  @NonNull
  public final TextViewCustom tvRequestForm;

  @NonNull
  public final TextViewCustom tvRequestFormDetail;

  @NonNull
  public final TextViewCustom tvReviewInfo;

  /**
   * Within this class only bind calls this constructor, and only after every lookup has succeeded,
   * so each final field is set once and is never null.
   */
  private ApprovalResultHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnExportRequestForm, @NonNull LinearLayout btnPreviewInfo,
      @NonNull LinearLayout btnRequestForm, @NonNull LinearLayout btnReviewInfo,
      @NonNull ImageView icExportRequestForm, @NonNull ImageView icRequestForm,
      @NonNull TypeItemBinding2 layoutInfoApproveType,
      @NonNull TypeItemBinding2 layoutInfoLearningPeriod,
      @NonNull TypeItemBinding2 layoutInfoRequestName, @NonNull TypeItemBinding2 layoutInfoRequester,
      @NonNull TypeItemBinding2 layoutInfoRequesterDate,
      @NonNull TypeItemBinding2 layoutInfoTotalExpense,
      @NonNull TextViewCustom tvExportRequestForm, @NonNull TextViewCustom tvPreviewInfo,
      @NonNull TextViewCustom tvRequestForm, @NonNull TextViewCustom tvRequestFormDetail,
      @NonNull TextViewCustom tvReviewInfo) {
    this.rootView = rootView;
    this.btnExportRequestForm = btnExportRequestForm;
    this.btnPreviewInfo = btnPreviewInfo;
    this.btnRequestForm = btnRequestForm;
    this.btnReviewInfo = btnReviewInfo;
    this.icExportRequestForm = icExportRequestForm;
    this.icRequestForm = icRequestForm;
    this.layoutInfoApproveType = layoutInfoApproveType;
    this.layoutInfoLearningPeriod = layoutInfoLearningPeriod;
    this.layoutInfoRequestName = layoutInfoRequestName;
    this.layoutInfoRequester = layoutInfoRequester;
    this.layoutInfoRequesterDate = layoutInfoRequesterDate;
    this.layoutInfoTotalExpense = layoutInfoTotalExpense;
    this.tvExportRequestForm = tvExportRequestForm;
    this.tvPreviewInfo = tvPreviewInfo;
    this.tvRequestForm = tvRequestForm;
    this.tvRequestFormDetail = tvRequestFormDetail;
    this.tvReviewInfo = tvReviewInfo;
  }

  /**
   * Returns the same LinearLayout that bind received, typed as LinearLayout rather than the plain
   * View that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the inflater build layout
    // params from parent without adding the view. The view is added by hand only when
    // attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.vh_approval_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree matches vh_approval_result_header, whether it was inflated here
   * or elsewhere.
   */
  @NonNull
  public static ApprovalResultHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the ID that
    // was not found.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path
    // below. Control cannot reach the end of the block normally, because the block ends in a
    // return.
    missingId: {
      id = R.id.btnExportRequestForm;
      // findChildViewById searches beneath rootView and returns null when no view has this ID. Its
      // generic result is cast to the declared type, so a view of another class with this ID
      // raises ClassCastException instead of the missing-ID error.
      LinearLayout btnExportRequestForm = ViewBindings.findChildViewById(rootView, id);
      if (btnExportRequestForm == null) {
        break missingId;
      }

      id = R.id.btnPreviewInfo;
      LinearLayout btnPreviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewInfo == null) {
        break missingId;
      }

      id = R.id.btnRequestForm;
      LinearLayout btnRequestForm = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestForm == null) {
        break missingId;
      }

      id = R.id.btnReviewInfo;
      LinearLayout btnReviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewInfo == null) {
        break missingId;
      }

      id = R.id.icExportRequestForm;
      ImageView icExportRequestForm = ViewBindings.findChildViewById(rootView, id);
      if (icExportRequestForm == null) {
        break missingId;
      }

      id = R.id.icRequestForm;
      ImageView icRequestForm = ViewBindings.findChildViewById(rootView, id);
      if (icRequestForm == null) {
        break missingId;
      }

      id = R.id.layoutInfoApproveType;
      // Included sub-layouts are fetched as plain View and then given to TypeItemBinding2.bind.
      // This null check covers only the include itself, and anything TypeItemBinding2.bind needs
      // inside it is left to that method.
      View layoutInfoApproveType = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoApproveType == null) {
        break missingId;
      }
      TypeItemBinding2 binding_layoutInfoApproveType = TypeItemBinding2.bind(layoutInfoApproveType);

      id = R.id.layoutInfoLearningPeriod;
      View layoutInfoLearningPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoLearningPeriod == null) {
        break missingId;
      }
      TypeItemBinding2 binding_layoutInfoLearningPeriod = TypeItemBinding2.bind(layoutInfoLearningPeriod);

      id = R.id.layoutInfoRequestName;
      View layoutInfoRequestName = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoRequestName == null) {
        break missingId;
      }
      TypeItemBinding2 binding_layoutInfoRequestName = TypeItemBinding2.bind(layoutInfoRequestName);

      id = R.id.layoutInfoRequester;
      View layoutInfoRequester = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoRequester == null) {
        break missingId;
      }
      TypeItemBinding2 binding_layoutInfoRequester = TypeItemBinding2.bind(layoutInfoRequester);

      id = R.id.layoutInfoRequesterDate;
      View layoutInfoRequesterDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoRequesterDate == null) {
        break missingId;
      }
      TypeItemBinding2 binding_layoutInfoRequesterDate = TypeItemBinding2.bind(layoutInfoRequesterDate);

      id = R.id.layoutInfoTotalExpense;
      View layoutInfoTotalExpense = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoTotalExpense == null) {
        break missingId;
      }
      TypeItemBinding2 binding_layoutInfoTotalExpense = TypeItemBinding2.bind(layoutInfoTotalExpense);

      id = R.id.tvExportRequestForm;
      TextViewCustom tvExportRequestForm = ViewBindings.findChildViewById(rootView, id);
      if (tvExportRequestForm == null) {
        break missingId;
      }

      id = R.id.tvPreviewInfo;
      TextViewCustom tvPreviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewInfo == null) {
        break missingId;
      }

      id = R.id.tvRequestForm;
      TextViewCustom tvRequestForm = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestForm == null) {
        break missingId;
      }

      id = R.id.tvRequestFormDetail;
      TextViewCustom tvRequestFormDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestFormDetail == null) {
        break missingId;
      }

      id = R.id.tvReviewInfo;
      TextViewCustom tvReviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewInfo == null) {
        break missingId;
      }

      // This point is reached only when all seventeen lookups have succeeded. The cast of rootView
      // comes last, so a missing child is reported before a wrong root type.
      return new ApprovalResultHeaderBinding((LinearLayout) rootView, btnExportRequestForm,
          btnPreviewInfo, btnRequestForm, btnReviewInfo, icExportRequestForm, icRequestForm,
          binding_layoutInfoApproveType, binding_layoutInfoLearningPeriod,
          binding_layoutInfoRequestName, binding_layoutInfoRequester, binding_layoutInfoRequesterDate,
          binding_layoutInfoTotalExpense, tvExportRequestForm, tvPreviewInfo, tvRequestForm,
          tvRequestFormDetail, tvReviewInfo);
    }
    // Turns the failing numeric ID back into its resource name, in the form
    // package:id/tvReviewInfo when tvReviewInfo is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

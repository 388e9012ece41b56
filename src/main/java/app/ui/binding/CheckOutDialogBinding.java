/*
 * Wraps the dialog_check_id_check_out layout, giving typed access to its confirm button, header
 * images, date and time texts, detail text and divider. Callers get an instance from either
 * inflate overload, which inflates the layout and then calls bind, or they call bind directly on a
 * root that is already inflated. bind looks up thirteen ids in a fixed order and stops at the
 * first one it cannot find, throwing with that id's name. Only when every lookup succeeds is the
 * root cast to ConstraintLayout and the instance built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class CheckOutDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to all the views it references
   * together rather than to a single view.
   */
  @NonNull
  public final Group groupDateTime;

  @NonNull
  public final ShapeableImageView imgBackground;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private CheckOutDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull Group groupDateTime,
      @NonNull ShapeableImageView imgBackground, @NonNull ImageView imgLogo,
      @NonNull ScrollView layoutBody, @NonNull ConstraintLayout layoutHeader,
      @NonNull TextView tvDate, @NonNull TextView tvDateTitle, @NonNull TextView tvDetail,
      @NonNull TextView tvTime, @NonNull TextView tvTimeTitle, @NonNull TextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.groupDateTime = groupDateTime;
    this.imgBackground = imgBackground;
    this.imgLogo = imgLogo;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvDetail = tvDetail;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the returned root is detached and the caller must
   * attach it, for example as a dialog's content view.
   */
  @NonNull
  public static CheckOutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckOutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; the explicit
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_check_id_check_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckOutDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below it; the block
    // is left normally only through the return statement.
    missingId: {
      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Example: if btnConfirm is found but groupDateTime is not, id is left at R.id.groupDateTime
      // when the break runs, so the message names groupDateTime and no later ids are checked.
      id = R.id.groupDateTime;
      Group groupDateTime = ViewBindings.findChildViewById(rootView, id);
      if (groupDateTime == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layoutBody;
      ScrollView layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a ConstraintLayout; any other root type
      // raises ClassCastException here instead of the missing-view error.
      return new CheckOutDialogBinding((ConstraintLayout) rootView, btnConfirm, groupDateTime,
          imgBackground, imgLogo, layoutBody, layoutHeader, tvDate, tvDateTitle, tvDetail, tvTime,
          tvTimeTitle, tvTitle, viewDivider);
    }
    // Reached only by a break, so a missing view is reported as a NullPointerException with its
    // resource name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds an inner ConstraintLayout, a title, four image views and a badge view, all under a
 * LinearLayout root. bind searches for the seven children in declaration order and throws
 * NullPointerException naming the first missing id. The root is cast to LinearLayout only after
 * all seven lookups succeed. The fields are final, so callers change the views' state, such as
 * visibility, rather than replacing views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The continue-learning tab's toolbar (layout toolbar_continue): title, back, filter, action and
 * notification icons and the unread badge.
 */
public final class ToolbarContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The other children may sit inside this inner container. The lookups still find them because
   * findViewById searches nested views.
   */
  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextViewCustom tvTitle;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgAction;

  @NonNull
  public final ImageView imgNotification;

  /**
   * The badge is typed as a plain View, so callers can change only generic properties such as
   * visibility or background through this field.
   */
  @NonNull
  public final View viewNotificationBadge;

  private ToolbarContinueBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout layoutToolbar,
      @NonNull ImageView imgBack, @NonNull TextViewCustom tvTitle, @NonNull ImageView imgFilter,
      @NonNull ImageView imgAction, @NonNull ImageView imgNotification, @NonNull View viewNotificationBadge) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
    this.imgFilter = imgFilter;
    this.imgAction = imgAction;
    this.imgNotification = imgNotification;
    this.viewNotificationBadge = viewNotificationBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContinueBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one id variable. For example, if imgAction is absent, id holds
    // R.id.imgAction when the block breaks, and the error names it rather than the earlier views
    // that were found.
    missingId: {
      id = R.id.layoutToolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }
      id = R.id.imgAction;
      ImageView imgAction = ViewBindings.findChildViewById(rootView, id);
      if (imgAction == null) {
        break missingId;
      }
      id = R.id.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }
      id = R.id.viewNotificationBadge;
      View viewNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewNotificationBadge == null) {
        break missingId;
      }
      return new ToolbarContinueBinding((LinearLayout) rootView, layoutToolbar, imgBack, tvTitle,
          imgFilter, imgAction, imgNotification, viewNotificationBadge);
    }
    // The message carries the resource name, so a missing view can be traced to its id in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an already inflated toolbar layout whose root is a LinearLayoutCompat. It gives typed
 * fields for the calendar, filter and notification buttons, the notification badge, the inner
 * ConstraintLayout and the title. There is no inflate method, so callers inflate or include the
 * layout elsewhere and pass its root to bind. bind checks six ids in order and throws on the first
 * one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnCalendar;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final ImageView btnNotification;

  @NonNull
  public final ImageView imgBadgeNotification;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final TextViewCustom tvTitle;

  private ToolbarBinding3(@NonNull LinearLayoutCompat rootView, @NonNull ImageView btnCalendar,
      @NonNull ImageView btnFilter, @NonNull ImageView btnNotification,
      @NonNull ImageView imgBadgeNotification, @NonNull ConstraintLayout layoutToolbar,
      @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.btnCalendar = btnCalendar;
    this.btnFilter = btnFilter;
    this.btnNotification = btnNotification;
    this.imgBadgeNotification = imgBadgeNotification;
    this.layoutToolbar = layoutToolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding3 bind(@NonNull View rootView) {
    int id;
    // Each id is written to id before its lookup, so the throw below names the view that was
    // missing.
    missingId: {
      id = R.id.btnCalendar;
      ImageView btnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      ImageView btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.imgBadgeNotification;
      ImageView imgBadgeNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgBadgeNotification == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayoutCompat means binding any other root type throws
      // ClassCastException after all six children were found.
      return new ToolbarBinding3((LinearLayoutCompat) rootView, btnCalendar, btnFilter,
          btnNotification, imgBadgeNotification, layoutToolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

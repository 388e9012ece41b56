/*
 * Holds the date and month text views of a layout that has already been inflated. Only bind is
 * offered, so the caller supplies the view, and bind checks both IDs before casting the root to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class DateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * date holds the view with ID tvDate_layoutDate.
   */
  @NonNull
  public final TextViewCustom date;

  /**
   * month holds the view with ID tvMonth_layoutDate.
   */
  @NonNull
  public final TextViewCustom month;

  private DateLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustom date,
      @NonNull TextViewCustom month) {
    this.rootView = rootView;
    this.date = date;
    this.month = month;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.tvDate_layoutDate;
      // Both children must exist; with no inflate method, a missing ID shows up only when bind
      // runs on the supplied view.
      TextViewCustom tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMonth_layoutDate;
      TextViewCustom tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The supplied root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DateLayoutBinding((ConstraintLayout) rootView, tvDate, tvMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

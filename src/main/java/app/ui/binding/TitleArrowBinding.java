/*
 * Binds a ConstraintLayout root that holds an ImageView with ID imgArrow and a TextViewCustom with
 * ID tvTitle, stored as the fields arrow and title. Only bind is offered, so the view tree must
 * already exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class TitleArrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the imgArrow ID, just as title is filled from tvTitle, so the field names do not
   * match the layout IDs.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextViewCustom title;

  private TitleArrowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextViewCustom title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleArrowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The image goes first and the text second, following the constructor's parameter order.
      return new TitleArrowBinding((ConstraintLayout) rootView, imgArrow, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the date answer row: a ConstraintLayout holding a Group, a calendar image and two text
 * views. inflate builds the row detached, attaches it when asked, then calls bind. bind requires
 * all four children, in the order groupAnswer, ivCalendar, tvAnswer, tvViewAnswer, and throws a
 * NullPointerException naming the first one missing. groupAnswer, tvAnswer and tvViewAnswer are
 * kept as public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhWelreTroDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one change
   * shows or hides those views together.
   */
  @NonNull
  public final Group groupAnswer;

  @NonNull
  public final TextViewCustom tvAnswer;

  @NonNull
  public final TextViewCustom tvViewAnswer;

  /**
   * Private; only bind calls it, with the four children in lookup order.
   */
  private VhWelreTroDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupAnswer, @NonNull AppCompatImageView ivCalendar,
      @NonNull TextViewCustom tvAnswer, @NonNull TextViewCustom tvViewAnswer) {
    this.rootView = rootView;
    this.groupAnswer = groupAnswer;
    this.tvAnswer = tvAnswer;
    this.tvViewAnswer = tvViewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhWelreTroDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is vh_learning_request_date; it is inflated detached and attached by
    // hand below.
    View root = inflater.inflate(R.layout.vh_learning_request_date, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhWelreTroDateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, and id keeps the ID that failed for the
    // message below.
    missingId: {
      id = R.id.groupAnswer;
      Group groupAnswer = ViewBindings.findChildViewById(rootView, id);
      if (groupAnswer == null) {
        break missingId;
      }

      // ivCalendar is required: a layout without this ID makes bind throw, even though no field
      // holds the view afterwards.
      id = R.id.ivCalendar;
      AppCompatImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextViewCustom tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      TextViewCustom tvViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAnswer == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout, matching the return type of
      // getRoot.
      return new VhWelreTroDateBinding((ConstraintLayout) rootView, groupAnswer, ivCalendar,
          tvAnswer, tvViewAnswer);
    }
    // For example, if tvAnswer is missing, id holds R.id.tvAnswer here and tvViewAnswer was never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

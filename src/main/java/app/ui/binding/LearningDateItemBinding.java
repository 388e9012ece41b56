/*
 * Binds R.layout.vh_learning_request_learning_date, exposing a constraint Group and four text
 * views. inflate builds the tree without attaching, adds it on request, and hands off to bind.
 * bind requires seven ids, including two AppCompatImageViews, and throws on the first absent one;
 * the constructor stores the Group and the four text views, while the two image views are checked
 * for presence only.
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

public final class LearningDateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Changing a Group's visibility applies to every view it references, so one call shows or hides
   * those views together.
   */
  @NonNull
  public final Group groupAnswer;

  @NonNull
  public final TextViewCustom tvAnswer;

  @NonNull
  public final TextViewCustom tvRecommend;

  @NonNull
  public final TextViewCustom tvSelectedDate;

  @NonNull
  public final TextViewCustom tvViewAnswer;

  private LearningDateItemBinding(@NonNull ConstraintLayout root, @NonNull Group groupAnswer,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivCalendar,
      @NonNull TextViewCustom tvAnswer, @NonNull TextViewCustom tvRecommend,
      @NonNull TextViewCustom tvSelectedDate, @NonNull TextViewCustom tvViewAnswer) {
    this.root = root;
    this.groupAnswer = groupAnswer;
    this.tvAnswer = tvAnswer;
    this.tvRecommend = tvRecommend;
    this.tvSelectedDate = tvSelectedDate;
    this.tvViewAnswer = tvViewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LearningDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the root free for bind; addView runs only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_learning_request_learning_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningDateItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // The Group is looked up like any view, so the layout must give it this id or bind fails.
      id = R.id.groupAnswer;
      Group groupAnswer = ViewBindings.findChildViewById(rootView, id);
      if (groupAnswer == null) {
        break missingId;
      }

      // These two image lookups still gate construction: a layout without either id makes bind
      // throw.
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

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

      id = R.id.tvRecommend;
      TextViewCustom tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      TextViewCustom tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      TextViewCustom tvViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAnswer == null) {
        break missingId;
      }

      return new LearningDateItemBinding((ConstraintLayout) rootView, groupAnswer, ivArrow,
          ivCalendar, tvAnswer, tvRecommend, tvSelectedDate, tvViewAnswer);
    }
    // For example, with groupAnswer present but ivArrow absent, id equals R.id.ivArrow here and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

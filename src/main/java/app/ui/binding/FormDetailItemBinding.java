/*
 * Binds a form detail list item whose ConstraintLayout root holds an info icon and three text
 * views. inflate builds the view from its item layout and hands it to bind, which looks up ivInfo,
 * tvTarget, tvTargetTitle and tvTitle in that order. bind throws a NullPointerException naming the
 * first view not found. Holders read the public fields after bind returns; the only inflate takes
 * a parent argument, which may be null.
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

public final class FormDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextViewCustom targetText;

  @NonNull
  public final TextViewCustom tvTargetTitle;

  @NonNull
  public final TextViewCustom titleText;

  private FormDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView infoIcon,
      @NonNull TextViewCustom targetText, @NonNull TextViewCustom targetTitleText,
      @NonNull TextViewCustom titleText) {
    this.rootView = rootView;
    this.ivInfo = infoIcon;
    this.targetText = targetText;
    this.tvTargetTitle = targetTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in this call, so the parent, when given, only supplies
    // layout params; addView attaches afterwards and fails on a null parent if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.vh_item_form_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDetailItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break carries the failing child's ID out of the block.
    int id;
    // Breaks out with the ID of the first required view that is missing.
    missingId: {
      id = R.id.ivInfo;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextViewCustom targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.tvTargetTitle;
      TextViewCustom targetTitleText = ViewBindings.findChildViewById(rootView, id);
      if (targetTitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FormDetailItemBinding((ConstraintLayout) rootView, infoIcon, targetText,
          targetTitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an existing title bar view, which must be a ConstraintLayout, and exposes its left image,
 * right-side container, right label and title. There is no inflate method, so the view must
 * already exist before bind is called. contentRoot comes from no child lookup: it is the root
 * itself, so contentRoot and getRoot() return the same object.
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

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ConstraintLayout btnRight;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextViewCustom tvRight;

  @NonNull
  public final TextViewCustom tvTitle;

  private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnLeft,
      @NonNull ConstraintLayout btnRight, @NonNull ConstraintLayout contentRoot,
      @NonNull TextViewCustom tvRight, @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.contentRoot = contentRoot;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is btnLeft, btnRight, tvRight, tvTitle; the first missing one is the one
      // reported.
      id = R.id.btnLeft;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ConstraintLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout fails with
      // ClassCastException before tvRight and tvTitle are looked up.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.tvRight;
      TextViewCustom tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TitleBarBinding((ConstraintLayout) rootView, btnLeft, btnRight, contentRoot,
          tvRight, tvTitle);
    }
    // id holds whichever of the four ids broke the walk; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

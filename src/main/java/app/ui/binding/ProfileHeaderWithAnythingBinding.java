/*
 * Binds the vh_profile5_header_with_anything layout, with a ConstraintLayout root. It exposes
 * three images, two FrameLayouts, a LinearLayout and four text views. The only inflate method
 * takes a parent, and it always ends in bind, which checks ten ids in a fixed order before
 * constructing the binding. Each field is final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class ProfileHeaderWithAnythingBinding implements ViewBinding {
  /**
   * The object bind was given, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnArrow;

  /**
   * btnHeader and layoutAnything are both FrameLayout, so the layout must declare those ids with
   * that class or a subclass.
   */
  @NonNull
  public final FrameLayout btnHeader;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgDirection;

  @NonNull
  public final FrameLayout layoutAnything;

  @NonNull
  public final LinearLayout layoutRank;

  @NonNull
  public final TextViewCustom tvDesc;

  @NonNull
  public final TextViewCustom tvRank;

  @NonNull
  public final TextViewCustom tvSeeAll;

  @NonNull
  public final TextViewCustom tvTitle;

  /**
   * Stores the ten child views that bind has found non-null, doing no checks of its own.
   */
  private ProfileHeaderWithAnythingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnArrow, @NonNull FrameLayout btnHeader, @NonNull ImageView img,
      @NonNull ImageView imgDirection, @NonNull FrameLayout layoutAnything,
      @NonNull LinearLayout layoutRank, @NonNull TextViewCustom tvDesc,
      @NonNull TextViewCustom tvRank, @NonNull TextViewCustom tvSeeAll,
      @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.btnHeader = btnHeader;
    this.img = img;
    this.imgDirection = imgDirection;
    this.layoutAnything = layoutAnything;
    this.layoutRank = layoutRank;
    this.tvDesc = tvDesc;
    this.tvRank = tvRank;
    this.tvSeeAll = tvSeeAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderWithAnythingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no single-argument overload, so callers always pass a parent. The parent supplies
    // layout params while attachment stays under the caller's flag.
    View root = inflater.inflate(R.layout.vh_profile5_header_with_anything, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root, not the parent, because the inflater was told not to
    // attach.
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderWithAnythingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups follow the order below. For example, if both img and tvSeeAll are absent, the break
    // happens at img and only its name is reported.
    missingId: {
      id = R.id.btnArrow;
      ImageView btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.btnHeader;
      FrameLayout btnHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnHeader == null) {
        break missingId;
      }

      id = R.id.img;
      // img, btnArrow and imgDirection are all ImageView, so a different view class under any of
      // those ids fails with ClassCastException at the assignment.
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgDirection;
      ImageView imgDirection = ViewBindings.findChildViewById(rootView, id);
      if (imgDirection == null) {
        break missingId;
      }

      id = R.id.layoutAnything;
      FrameLayout layoutAnything = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnything == null) {
        break missingId;
      }

      id = R.id.layoutRank;
      LinearLayout layoutRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextViewCustom tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextViewCustom tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextViewCustom tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast requires the root to be a
      // ConstraintLayout.
      return new ProfileHeaderWithAnythingBinding((ConstraintLayout) rootView, btnArrow, btnHeader,
          img, imgDirection, layoutAnything, layoutRank, tvDesc, tvRank, tvSeeAll, tvTitle);
    }
    // id holds the last assigned value, so the message names exactly the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

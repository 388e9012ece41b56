/*
 * Binds the home screen layout, whose root is a MotionLayout, to typed fields. inflate creates the
 * layout and passes its root to bind. bind resolves nine ids in order and throws, naming the first
 * one that is absent. The root is exposed twice, through getRoot and as motionRoot, and both are
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView btnCalendar;

  @NonNull
  public final TextViewCustom btnCreate;

  @NonNull
  public final ImageView btnNoti;

  @NonNull
  public final ImageView btnQr;

  @NonNull
  public final ImageView imgBadgeNoti;

  /**
   * Typed as plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View imgLine;

  @NonNull
  public final ImageView imgLogo;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final MotionLayout motionRoot;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextViewCustom searchLayout;

  /**
   * Reached only from bind, where motionRoot and rootView are the same MotionLayout.
   */
  private HomeFragmentBinding(@NonNull MotionLayout rootView, @NonNull ImageView btnCalendar,
      @NonNull TextViewCustom btnCreate, @NonNull ImageView btnNoti, @NonNull ImageView btnQr,
      @NonNull ImageView imgBadgeNoti, @NonNull View imgLine, @NonNull ImageView imgLogo,
      @NonNull MotionLayout motionRoot, @NonNull RecyclerView rv,
      @NonNull TextViewCustom searchLayout) {
    this.rootView = rootView;
    this.btnCalendar = btnCalendar;
    this.btnCreate = btnCreate;
    this.btnNoti = btnNoti;
    this.btnQr = btnQr;
    this.imgBadgeNoti = imgBadgeNoti;
    this.imgLine = imgLine;
    this.imgLogo = imgLogo;
    this.motionRoot = motionRoot;
    this.rv = rv;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attaching off returns the layout root itself. A true flag then attaches by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind. For example, if btnQr is
    // missing, the lookups for btnCalendar, btnCreate and btnNoti have already succeeded and the
    // message names btnQr.
    missingId: {
      id = R.id.btnCalendar;
      ImageView btnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      TextViewCustom btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnNoti;
      ImageView btnNoti = ViewBindings.findChildViewById(rootView, id);
      if (btnNoti == null) {
        break missingId;
      }

      id = R.id.btnQr;
      ImageView btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.imgBadgeNoti;
      ImageView imgBadgeNoti = ViewBindings.findChildViewById(rootView, id);
      if (imgBadgeNoti == null) {
        break missingId;
      }

      id = R.id.imgLine;
      View imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // motionRoot needs no lookup or null check because it is the root itself. The cast throws
      // ClassCastException if the root is not a MotionLayout, before rv and searchLayout are
      // looked up.
      MotionLayout motionRoot = (MotionLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      TextViewCustom searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // All nine lookups passed, so every argument is non-null.
      return new HomeFragmentBinding((MotionLayout) rootView, btnCalendar, btnCreate, btnNoti,
          btnQr, imgBadgeNoti, imgLine, imgLogo, motionRoot, rv, searchLayout);
    }
    // Turns the failing integer id into its package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

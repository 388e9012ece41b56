/*
 * Binds the continue screen's views, including an included toolbar, to typed fields. inflate
 * builds the layout and hands its root to bind, which resolves each required id in a fixed order.
 * The toolbar id resolves to a plain View that is then wrapped by ToolbarContinueBinding.bind;
 * every other id resolves to its widget type. If any lookup returns null, bind throws with that
 * id's resource name instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

public final class ContinueFragmentBinding implements ViewBinding {
  /**
   * The layout root, a LinearLayoutCompat. bind casts to that type, so binding any other root
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom btnHandleNoItem;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView imgNoItem;

  @NonNull
  public final LinearLayoutCompat layoutNoItem;

  @NonNull
  public final RecyclerView rvContinue;

  @NonNull
  public final TabLayout tlRoom;

  /**
   * Holds the binding built from the included toolbar view rather than the view itself.
   */
  @NonNull
  public final ToolbarContinueBinding toolbar;

  @NonNull
  public final TextViewCustom tvNoItemTitle;

  @NonNull
  public final TextViewCustom tvNoItemTitle2;

  @NonNull
  public final TextViewCustom tvTotal;

  /**
   * Private, so bind is the only way to build one. bind calls it only after all eleven lookups
   * have returned non-null.
   */
  private ContinueFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom btnHandleNoItem, @NonNull ChipGroup chipGroup,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView imgNoItem,
      @NonNull LinearLayoutCompat layoutNoItem, @NonNull RecyclerView rvContinue,
      @NonNull TabLayout tlRoom, @NonNull ToolbarContinueBinding toolbar,
      @NonNull TextViewCustom tvNoItemTitle, @NonNull TextViewCustom tvNoItemTitle2,
      @NonNull TextViewCustom tvTotal) {
    this.rootView = rootView;
    this.btnHandleNoItem = btnHandleNoItem;
    this.chipGroup = chipGroup;
    this.imgNoItem = imgNoItem;
    this.layoutNoItem = layoutNoItem;
    this.rvContinue = rvContinue;
    this.tlRoom = tlRoom;
    this.toolbar = toolbar;
    this.tvNoItemTitle = tvNoItemTitle;
    this.tvNoItemTitle2 = tvNoItemTitle2;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the return value as the inflated root,
    // which bind needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_continue5, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup, so when a break jumps out, id names the missing view.
    // Lookups run in this fixed order, so if both chipGroup and tvTotal are absent, the error
    // reports chipGroup.
    missingId: {
      id = R.id.btnHandleNoItem;
      TextViewCustom btnHandleNoItem = ViewBindings.findChildViewById(rootView, id);
      if (btnHandleNoItem == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // A missing horizontalScrollView aborts the whole bind, like any other required view.
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imgNoItem;
      ImageView imgNoItem = ViewBindings.findChildViewById(rootView, id);
      if (imgNoItem == null) {
        break missingId;
      }

      id = R.id.layoutNoItem;
      LinearLayoutCompat layoutNoItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoItem == null) {
        break missingId;
      }

      id = R.id.rvContinue;
      RecyclerView rvContinue = ViewBindings.findChildViewById(rootView, id);
      if (rvContinue == null) {
        break missingId;
      }

      id = R.id.tlRoom;
      TabLayout tlRoom = ViewBindings.findChildViewById(rootView, id);
      if (tlRoom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar id belongs to an included layout, so it is found as a View and then wrapped by
      // ToolbarContinueBinding.bind. The field therefore holds a binding, not a view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so ToolbarContinueBinding.bind is never handed
      // null.
      ToolbarContinueBinding binding_toolbar = ToolbarContinueBinding.bind(toolbar);

      id = R.id.tvNoItemTitle;
      TextViewCustom tvNoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItemTitle == null) {
        break missingId;
      }

      id = R.id.tvNoItemTitle2;
      TextViewCustom tvNoItemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItemTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextViewCustom tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The rootView cast comes last, so a wrong root type is reported only once every child id
      // has been found.
      return new ContinueFragmentBinding((LinearLayoutCompat) rootView, btnHandleNoItem, chipGroup,
          horizontalScrollView, imgNoItem, layoutNoItem, rvContinue, tlRoom, binding_toolbar,
          tvNoItemTitle, tvNoItemTitle2, tvTotal);
    }
    // Resolves the integer id to its package:id/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

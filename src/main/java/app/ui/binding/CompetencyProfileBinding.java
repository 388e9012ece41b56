/*
 * Gives typed access to R.layout.activity_competency_profile, whose RelativeLayout root holds a
 * TabLayout, a ViewPager, several text views, a circular image and an included toolbar that is
 * wrapped in ToolbarBinding. The one-argument inflate calls the three-argument form with no
 * parent. That form inflates the layout and passes the root to bind. bind looks up thirteen child
 * IDs in a fixed alphabetical order and builds the binding only if all of them are found;
 * otherwise it throws and names the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.santalu.emptyview.EmptyView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CompetencyProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the binding for the included toolbar layout, not a toolbar view itself, so its inner
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolBarCompetencyProfile;

  @NonNull
  public final TextViewCustom tvId;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvPosition;

  @NonNull
  public final TextViewCustom tvUserIdTitle;

  private CompetencyProfileBinding(@NonNull RelativeLayout rootView, @NonNull TextViewCustom btn,
      @NonNull AppBarLayout htabAppbar, @NonNull CollapsingToolbarLayout htabCollapseToolbar,
      @NonNull CircleImageView imgProfile, @NonNull LinearLayout layoutProfile,
      @NonNull EmptyView loadingView, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding toolbarCompetencyProfile, @NonNull TextViewCustom tvId,
      @NonNull TextViewCustom tvName, @NonNull TextViewCustom tvPosition,
      @NonNull TextViewCustom tvUserIdTitle, @NonNull ViewPager vpItem) {
    this.rootView = rootView;
    this.imgProfile = imgProfile;
    this.layoutProfile = layoutProfile;
    this.tabLayout = tabLayout;
    this.toolBarCompetencyProfile = toolbarCompetencyProfile;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvUserIdTitle = tvUserIdTitle;
    this.vpItem = vpItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Declared after getRoot, but it is a final field assigned in the constructor like the rest.
   */
  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final LinearLayout layoutProfile;

  @NonNull
  public final ViewPager vpItem;

  @NonNull
  public static CompetencyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root gets no layout params from a parent and is
    // never added to one, so placing it on screen is left to the caller.
    return inflate(inflater, null, false);
  }

  /**
   * Unlike the row bindings, parent may be null here, but passing null together with
   * attachToParent true reaches parent.addView and throws NullPointerException.
   */
  @NonNull
  public static CompetencyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own RelativeLayout
    // root, which bind casts; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_competency_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups leave this labeled block at the first null, so id then holds the missing view's ID
    // and no later IDs are checked.
    missingId: {
      id = R.id.btn;
      TextViewCustom btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.htab_appbar;
      AppBarLayout htabAppbar = ViewBindings.findChildViewById(rootView, id);
      if (htabAppbar == null) {
        break missingId;
      }

      id = R.id.htab_collapse_toolbar;
      CollapsingToolbarLayout htabCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (htabCollapseToolbar == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.layoutProfile;
      LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.loadingView;
      EmptyView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Found as a plain View because it is an included layout, then wrapped so that the toolbar's
      // own children are bound as well.
      id = R.id.toolBar_competency_profile;
      View toolBarCompetencyProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolBarCompetencyProfile == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBarCompetencyProfile);

      id = R.id.tvId;
      TextViewCustom tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextViewCustom tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvUserIdTitle;
      TextViewCustom tvUserIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdTitle == null) {
        break missingId;
      }

      // vpItem is the last lookup, so the block only reaches the constructor when all thirteen IDs
      // have resolved.
      id = R.id.vpItem;
      ViewPager vpItem = ViewBindings.findChildViewById(rootView, id);
      if (vpItem == null) {
        break missingId;
      }

      // The cast to RelativeLayout means a root of any other type fails with ClassCastException
      // even after every child was found.
      return new CompetencyProfileBinding((RelativeLayout) rootView, btn, htabAppbar,
          htabCollapseToolbar, imgProfile, layoutProfile, loadingView, tabLayout, toolbarBinding,
          tvId, tvName, tvPosition, tvUserIdTitle, vpItem);
    }
    // getResourceName gives a readable package:id/entry name for the numeric ID, so a missing
    // tabLayout is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

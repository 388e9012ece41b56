/*
 * Binds the activity_competency_detail layout, which holds a TabLayout, a ViewPager and an
 * included toolbar wrapped by ToolbarBinding2.bind. Both inflate overloads lead to bind. bind
 * checks the three children in order and stores them, or throws a NullPointerException naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.talsazo.kha.R;
import com.google.android.material.tabs.TabLayout;

public final class CompetencyDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tlCompetencyDetail;

  @NonNull
  public final ToolbarBinding2 toolBarCompetencyDetail;

  @NonNull
  public final ViewPager vpItemCompetencyDetail;

  private CompetencyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tlCompetencyDetail, @NonNull ToolbarBinding2 toolBarCompetencyDetail,
      @NonNull ViewPager vpItemCompetencyDetail) {
    this.rootView = rootView;
    this.tlCompetencyDetail = tlCompetencyDetail;
    this.toolBarCompetencyDetail = toolBarCompetencyDetail;
    this.vpItemCompetencyDetail = vpItemCompetencyDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for use without a parent. The inflated root gets no layout params from a parent and
   * is not attached to anything.
   */
  @NonNull
  public static CompetencyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompetencyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_competency_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tlCompetencyDetail;
      TabLayout tlCompetencyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlCompetencyDetail == null) {
        break missingId;
      }

      id = R.id.toolBarCompetencyDetail;
      // The toolbar is an include, so it is fetched as a plain View and wrapped by
      // ToolbarBinding2.bind before the pager is checked. Any exception thrown by that bind passes
      // straight out of this method.
      View toolBarCompetencyDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolBarCompetencyDetail == null) {
        break missingId;
      }
      ToolbarBinding2 binding_toolBarCompetencyDetail = ToolbarBinding2.bind(toolBarCompetencyDetail);

      id = R.id.vpItemCompetencyDetail;
      ViewPager vpItemCompetencyDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpItemCompetencyDetail == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new CompetencyDetailBinding((RelativeLayout) rootView, tlCompetencyDetail,
          binding_toolBarCompetencyDetail, vpItemCompetencyDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

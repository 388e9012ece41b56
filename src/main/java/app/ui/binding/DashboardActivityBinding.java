/*
 * Gives typed access to the dashboard screen's views: a back button, a header, a tab strip, a
 * title and a ViewPager2, all under a ConstraintLayout root. The one-argument inflate delegates to
 * the three-argument form with no parent. That form inflates detached, adds the view to a parent
 * only when asked, then passes it to bind. bind resolves the five child IDs in order and fails
 * with a NullPointerException that names the first one not found.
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
import androidx.viewpager2.widget.ViewPager2;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.tabs.TabLayout;

public final class DashboardActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Filled from R.id.tlDashboard through the dashboardTabs parameter.
   */
  @NonNull
  public final TabLayout tlDashboard;

  @NonNull
  public final TextViewCustom titleText;

  @NonNull
  public final ViewPager2 vpDashboard;

  /**
   * The parameter names differ from the fields: dashboardTabs is stored as tlDashboard, and
   * dashboardPager as vpDashboard.
   */
  private DashboardActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout headerLayout,
      @NonNull TabLayout dashboardTabs, @NonNull TextViewCustom titleText,
      @NonNull ViewPager2 dashboardPager) {
    this.root = rootView;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.tlDashboard = dashboardTabs;
    this.titleText = titleText;
    this.vpDashboard = dashboardPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DashboardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view gets no parent layout params, and the addView branch
    // is never reached with null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so attaching is decided by the flag below alone.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardActivityBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path can report which view was missing.
    int id;
    missingId: {
      // The back button is found by R.id.btnBack.
      id = R.id.btnBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tlDashboard;
      TabLayout dashboardTabs = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTabs == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vpDashboard;
      ViewPager2 dashboardPager = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DashboardActivityBinding((ConstraintLayout) rootView, backButton, headerLayout,
          dashboardTabs, titleText, dashboardPager);
    }
    // The int ID is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

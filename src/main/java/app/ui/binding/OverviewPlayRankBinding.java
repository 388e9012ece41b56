/*
 * Binds the vh_overview_play_rank layout, whose root is a LinearLayout, exposing a header binding
 * and two image views. bind requires fifteen children, from btnLeaderboard through viewHeader, in
 * a fixed order, and throws naming the first one absent. The viewHeader include is wrapped in
 * TitleArrowBinding only after every plain view lookup has passed. inflate creates the root
 * detached and adds it to a parent only when asked, before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class OverviewPlayRankBinding implements ViewBinding {
  /**
   * The root is a LinearLayout. bind casts to it, so the layout's root must be one, and getRoot
   * returns that type.
   */
  private final LinearLayout rootView;

  /**
   * Wraps the viewHeader include. It is built last in bind, after all other lookups succeeded.
   */
  public final TitleArrowBinding header;

  /**
   * Filled from the btnSeeMore id.
   */
  public final ImageView btnSeeMore;

  /**
   * Filled from the imgMyRank id.
   */
  public final ImageView imgMyRank;

  private OverviewPlayRankBinding(LinearLayout rootView, TextViewCustom btnLeaderboard,
      ImageView btnSeeMore, ImageView imgMyRank,
      FrameLayout layoutCurrentRank, LinearLayout layoutSessionPoint,
      LinearLayout layoutSessionRank, CardView rootview,
      RecyclerView rvChallenge, RecyclerView rvTopRank,
      TextViewCustom tvCurrentRank, TextViewCustom tvLastRank,
      TextViewCustom tvMyRankTitle, TextViewCustom tvTitle,
      TextViewCustom tvTopRankTitle, TitleArrowBinding header) {
    this.rootView = rootView;
    this.header = header;
    this.btnSeeMore = btnSeeMore;
    this.imgMyRank = imgMyRank;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OverviewPlayRankBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. A non-null parent only supplies its layout parameters unless
    // attachToParent is true, and a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.vh_overview_play_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OverviewPlayRankBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run in this order, so when several ids are absent the exception names the earliest
      // one in this sequence.
      id = R.id.btnLeaderboard;
      TextViewCustom btnLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaderboard == null) {
        break missingId;
      }

      id = R.id.btnSeeMore;
      ImageView btnSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeMore == null) {
        break missingId;
      }

      id = R.id.imgMyRank;
      ImageView imgMyRank = ViewBindings.findChildViewById(rootView, id);
      if (imgMyRank == null) {
        break missingId;
      }

      id = R.id.layoutCurrentRank;
      FrameLayout layoutCurrentRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentRank == null) {
        break missingId;
      }

      id = R.id.layoutSessionPoint;
      LinearLayout layoutSessionPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutSessionPoint == null) {
        break missingId;
      }

      id = R.id.layoutSessionRank;
      LinearLayout layoutSessionRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutSessionRank == null) {
        break missingId;
      }

      // rootview is a CardView child found by id. It is distinct from the rootView parameter,
      // which is the layout root itself, and the lookup searches descendants, not rootView.
      id = R.id.rootview;
      CardView rootview = ViewBindings.findChildViewById(rootView, id);
      if (rootview == null) {
        break missingId;
      }

      id = R.id.rvChallenge;
      RecyclerView rvChallenge = ViewBindings.findChildViewById(rootView, id);
      if (rvChallenge == null) {
        break missingId;
      }

      id = R.id.rvTopRank;
      RecyclerView rvTopRank = ViewBindings.findChildViewById(rootView, id);
      if (rvTopRank == null) {
        break missingId;
      }

      id = R.id.tvCurrentRank;
      TextViewCustom tvCurrentRank = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRank == null) {
        break missingId;
      }

      id = R.id.tvLastRank;
      TextViewCustom tvLastRank = ViewBindings.findChildViewById(rootView, id);
      if (tvLastRank == null) {
        break missingId;
      }

      id = R.id.tvMyRankTitle;
      TextViewCustom tvMyRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRankTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopRankTitle;
      TextViewCustom tvTopRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRankTitle == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      // Looked up as a plain View because it is passed to TitleArrowBinding.bind instead of being
      // stored directly.
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }
      TitleArrowBinding header = TitleArrowBinding.bind(viewHeader);

      // The argument order must match the constructor's parameter list exactly, with header last.
      // Many parameters share a type, such as the five TextViewCustom and two RecyclerView, so a
      // swap would still compile.
      return new OverviewPlayRankBinding((LinearLayout) rootView, btnLeaderboard, btnSeeMore,
          imgMyRank, layoutCurrentRank, layoutSessionPoint, layoutSessionRank, rootview, rvChallenge,
          rvTopRank, tvCurrentRank, tvLastRank, tvMyRankTitle, tvTitle, tvTopRankTitle, header);
    }
    // For example, if imgMyRank and rvTopRank are both absent, id held imgMyRank when the block
    // was left, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

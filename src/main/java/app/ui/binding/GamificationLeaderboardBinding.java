/*
 * Binds the fragment_gamification_leaderboard layout, whose root is a NestedScrollView holding an
 * info ImageView, LinearLayoutCompat rows, two RecyclerViews, rank texts and a loading view.
 * inflate creates the tree and calls bind. bind checks eight ids in order, throws a
 * NullPointerException naming the first one it cannot find, and otherwise builds an instance whose
 * getRoot returns the NestedScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.santalu.emptyview.EmptyView;

public final class GamificationLeaderboardBinding implements ViewBinding {
  /**
   * The root type here is NestedScrollView, unlike the ConstraintLayout roots of the other
   * bindings in this package, so getRoot returns that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final LinearLayoutCompat layoutTitle;

  @NonNull
  public final RecyclerView rvRankList;

  @NonNull
  public final RecyclerView rvTop3Rank;

  @NonNull
  public final TextViewCustom tvNoTopRank;

  private GamificationLeaderboardBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnInfo, @NonNull LinearLayoutCompat layoutTitle,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull EmptyView loadingView,
      @NonNull RecyclerView rvRankList, @NonNull RecyclerView rvTop3Rank,
      @NonNull TextViewCustom tvNoTopRank, @NonNull TextViewCustom tvTopRank) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.layoutTitle = layoutTitle;
    this.rvRankList = rvRankList;
    this.rvTop3Rank = rvTop3Rank;
    this.tvNoTopRank = tvNoTopRank;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GamificationLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so parent only provides layout params; attachToParent
    // true still needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_gamification_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamificationLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and the first null result breaks out, leaving id set to
    // that view's id.
    missingId: {
      id = R.id.btnInfo;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayoutCompat layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // Example: with btnInfo and layoutTitle present but this id absent, the break leaves id at
      // R.id.linearLayoutCompat and the later ids are never looked up.
      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.loadingView;
      EmptyView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvRankList;
      RecyclerView rvRankList = ViewBindings.findChildViewById(rootView, id);
      if (rvRankList == null) {
        break missingId;
      }

      id = R.id.rvTop3Rank;
      RecyclerView rvTop3Rank = ViewBindings.findChildViewById(rootView, id);
      if (rvTop3Rank == null) {
        break missingId;
      }

      id = R.id.tvNoTopRank;
      TextViewCustom tvNoTopRank = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTopRank == null) {
        break missingId;
      }

      id = R.id.tvTopRank;
      TextViewCustom tvTopRank = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRank == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a NestedScrollView; a different root
      // raises ClassCastException instead of the missing-view error.
      return new GamificationLeaderboardBinding((NestedScrollView) rootView, btnInfo, layoutTitle,
          linearLayoutCompat, loadingView, rvRankList, rvTop3Rank, tvNoTopRank, tvTopRank);
    }
    // Converts the failing id to its resource name so the NullPointerException message shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the point history layout under a LinearLayoutCompat root. inflate builds the tree and
 * forwards it to bind, which looks up a loading EmptyView, a RecyclerView and a text view in that
 * order. The result is an instance only when all three are found; otherwise bind throws a
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.santalu.emptyview.EmptyView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PointHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvPointHistoryHeader;

  @NonNull
  public final TextViewCustom tvNoPointHistory;

  /**
   * Private; only bind creates instances, and only after all three lookups succeed.
   */
  private PointHistoryBinding(@NonNull LinearLayoutCompat rootView, @NonNull EmptyView loadingView,
      @NonNull RecyclerView rvPointHistoryHeader, @NonNull TextViewCustom tvNoPointHistory) {
    this.rootView = rootView;
    this.rvPointHistoryHeader = rvPointHistoryHeader;
    this.tvNoPointHistory = tvNoPointHistory;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params without attaching it. The optional
    // addView follows.
    View root = inflater.inflate(R.layout.fragment_gamification_point_history, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The lookups run in this order, so if several views are absent the message names loadingView
    // first.
    missingId: {
      id = R.id.loadingView;
      EmptyView loadingView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvPointHistoryHeader;
      RecyclerView rvPointHistoryHeader = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPointHistoryHeader == null) {
        break missingId;
      }

      id = R.id.tvNoPointHistory;
      TextViewCustom tvNoPointHistory = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvNoPointHistory == null) {
        break missingId;
      }

      // LinearLayoutCompat does not extend the platform LinearLayout, so a root of that plain type
      // fails this cast.
      return new PointHistoryBinding((LinearLayoutCompat) rootView, loadingView,
          rvPointHistoryHeader, tvNoPointHistory);
    }
    // Resolves the failing id to its resource name, for example the name for R.id.tvNoPointHistory
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a team profile row whose root is a ConstraintLayout holding an avatar, a rank image and a
 * more area. inflate builds the row and bind resolves imgAvatar, imgRank and layoutMore in that
 * order. It constructs the binding only when all three exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MyTeamProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.imgAvatar as a CircleImageView, so the layout must declare that exact view
   * class or the lookup cast fails.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ConstraintLayout layoutMore;

  private MyTeamProfileBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar,
      @NonNull CircleImageView rank, @NonNull ConstraintLayout moreLayout) {
    this.rootView = rootView;
    this.imgAvatar = avatar;
    this.layoutMore = moreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.vh_profile5_my_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamProfileBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Every id checked here, including imgRank, must exist for bind to return; the first missing
    // one in order is reported.
    missingId: {
      id = R.id.imgAvatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.imgRank;
      CircleImageView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      ConstraintLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      return new MyTeamProfileBinding((ConstraintLayout) rootView, avatar, rank, moreLayout);
    }
    // Turns the failing id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

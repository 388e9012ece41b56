/*
 * Binds the vh_room_shard_detail layout: a RecyclerView for data plus the views imgNoData,
 * layoutNoData and tvNoData. inflate creates the tree under an optional parent. bind checks the
 * four IDs in order before building the holder. The class sets no visibility or adapter, so which
 * views show, and what the list holds, is left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class RoomShardDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNoData;

  /**
   * layoutNoData is a LinearLayout, found by ID like the others and exposed separately from
   * imgNoData and tvNoData.
   */
  @NonNull
  public final LinearLayout layoutNoData;

  /**
   * rvData is returned with no adapter or layout manager set by this class.
   */
  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextViewCustom tvNoData;

  private RoomShardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgNoData,
      @NonNull LinearLayout layoutNoData, @NonNull RecyclerView rvData,
      @NonNull TextViewCustom tvNoData) {
    this.rootView = rootView;
    this.imgNoData = imgNoData;
    this.layoutNoData = layoutNoData;
    this.rvData = rvData;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomShardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; it is attached below, and only
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_room_shard_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomShardDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.imgNoData;
      ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      LinearLayout layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }

      id = R.id.rvData;
      // A view of a class other than RecyclerView under ID rvData fails this assignment with
      // ClassCastException instead of the missing-ID exception.
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextViewCustom tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new RoomShardDetailBinding((ConstraintLayout) rootView, imgNoData, layoutNoData, rvData,
          tvNoData);
    }
    // If both rvData and tvNoData are missing, rvData is reported, since the break happens at the
    // first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

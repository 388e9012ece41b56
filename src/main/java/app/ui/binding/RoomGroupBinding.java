/*
 * Binds a room-group row whose ConstraintLayout root holds a LinearLayout with ID btnGroupMember
 * and a TextViewCustom with ID tvGroupMember. inflate creates the row and hands it to bind. bind
 * requires both children and throws a NullPointerException naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Room group 
 */
public final class RoomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The field name reverses the ID's word order: btnGroupMember becomes groupMemberButton, and
   * tvGroupMember becomes groupMemberText.
   */
  @NonNull
  public final LinearLayout groupMemberButton;

  @NonNull
  public final TextViewCustom groupMemberText;

  private RoomGroupBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout groupMemberButton,
      @NonNull TextViewCustom groupMemberText) {
    this.root = root;
    this.groupMemberButton = groupMemberButton;
    this.groupMemberText = groupMemberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the row itself, not the parent, reaches bind. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.vh_room_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing required child and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnGroupMember;
      LinearLayout groupMemberButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupMemberButton == null) {
        break missingId;
      }

      id = R.id.tvGroupMember;
      TextViewCustom groupMemberText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (groupMemberText == null) {
        break missingId;
      }

      return new RoomGroupBinding((ConstraintLayout) rootView, groupMemberButton, groupMemberText);
    }
    // If btnGroupMember is missing, tvGroupMember is never checked, so the message names only
    // btnGroupMember even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

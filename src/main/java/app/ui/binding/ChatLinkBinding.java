/*
 * Binds the vh_chat_link layout. It has an avatar image, two ConstraintLayout areas named
 * layoutOther and layoutSelf, and four included layouts that are wrapped by their own binding
 * classes. bind looks up eight IDs in a fixed order and passes each included view to the matching
 * bind method. The holder is built only when every lookup succeeds; otherwise the first missing ID
 * is reported.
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

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgOtherProfile;

  @NonNull
  public final ConstraintLayout layoutOther;

  @NonNull
  public final ConstraintLayout layoutSelf;

  /**
   * Built from the view with ID viewChatDetail by DateTimeItemBinding.bind.
   */
  @NonNull
  public final DateTimeItemBinding viewChatDetail;

  @NonNull
  public final ReadListBinding viewChatRead;

  /**
   * viewOtherLink and viewSelfLink share the LinkItemBinding type but wrap different views, found
   * by the IDs viewOtherLink and viewSelfLink.
   */
  @NonNull
  public final LinkItemBinding viewOtherLink;

  @NonNull
  public final LinkItemBinding viewSelfLink;

  private ChatLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgOtherProfile, @NonNull ConstraintLayout layoutOther,
      @NonNull ConstraintLayout layoutSelf, @NonNull TextViewCustom tvOtherName,
      @NonNull DateTimeItemBinding viewChatDetail, @NonNull ReadListBinding viewChatRead,
      @NonNull LinkItemBinding viewOtherLink, @NonNull LinkItemBinding viewSelfLink) {
    this.rootView = rootView;
    this.imgOtherProfile = imgOtherProfile;
    this.layoutOther = layoutOther;
    this.layoutSelf = layoutSelf;
    this.viewChatDetail = viewChatDetail;
    this.viewChatRead = viewChatRead;
    this.viewOtherLink = viewOtherLink;
    this.viewSelfLink = viewSelfLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so a caller must always give a parent (or null) and
   * choose whether to attach.
   */
  @NonNull
  public static ChatLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; the view is attached below, and
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_chat_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLinkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.imgOtherProfile;
      ShapeableImageView imgOtherProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherProfile == null) {
        break missingId;
      }

      id = R.id.layoutOther;
      ConstraintLayout layoutOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.layoutSelf;
      ConstraintLayout layoutSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelf == null) {
        break missingId;
      }

      // tvOtherName is checked like the others; if it is absent, bind throws.
      id = R.id.tvOtherName;
      TextViewCustom tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = R.id.viewChatDetail;
      View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewChatDetail == null) {
        break missingId;
      }
      // Any exception from DateTimeItemBinding.bind propagates unchanged. The missing-ID message
      // below covers only the IDs checked in this method.
      DateTimeItemBinding binding_viewChatDetail = DateTimeItemBinding.bind(viewChatDetail);

      id = R.id.viewChatRead;
      View viewChatRead = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRead == null) {
        break missingId;
      }
      ReadListBinding binding_viewChatRead = ReadListBinding.bind(viewChatRead);

      id = R.id.viewOtherLink;
      View viewOtherLink = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherLink == null) {
        break missingId;
      }
      // Each included link view gets its own LinkItemBinding, so the two never share child
      // lookups.
      LinkItemBinding binding_viewOtherLink = LinkItemBinding.bind(viewOtherLink);

      id = R.id.viewSelfLink;
      View viewSelfLink = ViewBindings.findChildViewById(rootView, id);
      if (viewSelfLink == null) {
        break missingId;
      }
      LinkItemBinding binding_viewSelfLink = LinkItemBinding.bind(viewSelfLink);

      // Arguments are positional. Both LinkItemBinding arguments share a type, so swapping them
      // would compile but bind the wrong area.
      return new ChatLinkBinding((ConstraintLayout) rootView, imgOtherProfile, layoutOther,
          layoutSelf, tvOtherName, binding_viewChatDetail, binding_viewChatRead,
          binding_viewOtherLink, binding_viewSelfLink);
    }
    // If viewChatRead is missing, id equals R.id.viewChatRead when the break jumps here, and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

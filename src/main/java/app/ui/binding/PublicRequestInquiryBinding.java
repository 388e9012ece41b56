/*
 * Binds vh_public_request_inquiry, a layout whose root is a CardView, to final fields for a
 * request card with profile and form images, approve and reject buttons, and text views for
 * content, user and dates. inflate builds the tree and passes it to bind. bind looks up nineteen
 * IDs under the root, then calls the private constructor, which maps some parameters onto fields
 * with other names. Every public field is non-null once construction completes, and the binding
 * keeps no state besides these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PublicRequestInquiryBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * The field is named bgContentId but is filled from the bgContent parameter, which bind resolves
   * through R.id.bgContentId.
   */
  public final ShapeableImageView bgContentId;

  public final TextViewCustom btnApprove;

  public final TextViewCustom btnReject;

  public final ImageView imgForm;

  public final CircleImageView imgProfile;

  public final LinearLayout layoutApprove;

  /**
   * Holds the LinearLayout found under R.id.layoutForm, not the CardView root; the constructor
   * assigns it from layoutForm1.
   */
  public final LinearLayout layoutForm;

  /**
   * Typed as a plain View, so any view class placed under this ID satisfies the lookup.
   */
  public final View lineType;

  public final TextViewCustom tvAlready;

  public final TextViewCustom tvContentId;

  public final TextViewCustom tvContentName;

  public final TextViewCustom tvExpireDate;

  public final TextViewCustom tvExpireDateTitle;

  public final TextViewCustom tvName;

  public final TextViewCustom tvRequestDate;

  public final TextViewCustom tvRequestDateTitle;

  public final TextViewCustom tvUserId;

  public final ConstraintLayout viewContentId;

  /**
   * Parameter order mirrors the lookup order in bind; layoutForm receives the root cast to
   * CardView and layoutForm1 the inner LinearLayout, which is what the layoutForm field stores.
   */
  private PublicRequestInquiryBinding(CardView rootView, ShapeableImageView bgContent,
      TextViewCustom btnApprove, TextViewCustom btnReject, ImageView imgForm,
      CircleImageView imgProfile, LinearLayout layoutApprove, CardView layoutForm,
      LinearLayout layoutForm1, View lineType, TextViewCustom tvAlready, TextViewCustom tvContentId,
      TextViewCustom tvContentName, TextViewCustom tvExpireDate, TextViewCustom tvExpireDateTitle,
      TextViewCustom tvName, TextViewCustom tvRequestDate, TextViewCustom tvRequestDateTitle,
      TextViewCustom tvUserId, ConstraintLayout viewContentId, LinearLayout viewExpire) {
    this.rootView = rootView;
    this.bgContentId = bgContent;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.imgForm = imgForm;
    this.imgProfile = imgProfile;
    this.layoutApprove = layoutApprove;
    this.layoutForm = layoutForm1;
    this.lineType = lineType;
    this.tvAlready = tvAlready;
    this.tvContentId = tvContentId;
    this.tvContentName = tvContentName;
    this.tvExpireDate = tvExpireDate;
    this.tvExpireDateTitle = tvExpireDateTitle;
    this.tvName = tvName;
    this.tvRequestDate = tvRequestDate;
    this.tvRequestDateTitle = tvRequestDateTitle;
    this.tvUserId = tvUserId;
    this.viewContentId = viewContentId;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * attachToRoot false makes the inflater return the card itself while parent still supplies
   * layout params; attachToParent true then adds it by hand and requires a non-null parent.
   */
  public static PublicRequestInquiryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_public_request_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PublicRequestInquiryBinding bind(View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.bgContentId;
      ShapeableImageView bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.btnApprove;
      TextViewCustom btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextViewCustom btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.imgForm;
      ImageView imgForm = ViewBindings.findChildViewById(rootView, id);
      if (imgForm == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.layoutApprove;
      LinearLayout layoutApprove = ViewBindings.findChildViewById(rootView, id);
      if (layoutApprove == null) {
        break missingId;
      }

      // The root is taken as the layoutForm argument without any ID lookup, so no missing-view
      // check applies to it; the cast throws ClassCastException if the root is not a CardView.
      CardView layoutForm = (CardView) rootView;

      // The same name is also an ID under the root, resolved as a LinearLayout; this second lookup
      // is the view that ends up in the layoutForm field.
      id = R.id.layoutForm;
      LinearLayout layoutForm1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutForm1 == null) {
        break missingId;
      }

      id = R.id.lineType;
      View lineType = ViewBindings.findChildViewById(rootView, id);
      if (lineType == null) {
        break missingId;
      }

      id = R.id.tvAlready;
      TextViewCustom tvAlready = ViewBindings.findChildViewById(rootView, id);
      if (tvAlready == null) {
        break missingId;
      }

      id = R.id.tvContentId;
      TextViewCustom tvContentId = ViewBindings.findChildViewById(rootView, id);
      if (tvContentId == null) {
        break missingId;
      }

      id = R.id.tvContentName;
      TextViewCustom tvContentName = ViewBindings.findChildViewById(rootView, id);
      if (tvContentName == null) {
        break missingId;
      }

      id = R.id.tvExpireDate;
      TextViewCustom tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tvExpireDateTitle;
      TextViewCustom tvExpireDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDateTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRequestDate;
      TextViewCustom tvRequestDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDate == null) {
        break missingId;
      }

      id = R.id.tvRequestDateTitle;
      TextViewCustom tvRequestDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDateTitle == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextViewCustom tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // viewContentId must be a ConstraintLayout under this ID, matching the type of the public
      // field it fills.
      id = R.id.viewContentId;
      ConstraintLayout viewContentId = ViewBindings.findChildViewById(rootView, id);
      if (viewContentId == null) {
        break missingId;
      }

      // viewExpire must be present for bind to succeed, even though no public field exposes it.
      id = R.id.viewExpire;
      LinearLayout viewExpire = ViewBindings.findChildViewById(rootView, id);
      if (viewExpire == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the first argument repeats the root cast
      // already done for layoutForm.
      return new PublicRequestInquiryBinding((CardView) rootView, bgContent, btnApprove, btnReject,
          imgForm, imgProfile, layoutApprove, layoutForm, layoutForm1, lineType, tvAlready,
          tvContentId, tvContentName, tvExpireDate, tvExpireDateTitle, tvName, tvRequestDate,
          tvRequestDateTitle, tvUserId, viewContentId, viewExpire);
    }
    // Example: if tvAlready is absent, id still holds R.id.tvAlready, so the message names that
    // resource and no later ID is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

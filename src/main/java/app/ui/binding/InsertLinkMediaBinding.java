/*
 * Binds an inflated activity_insert_link_media tree, a ConstraintLayout root holding the
 * containers viewLink, viewImage and viewEmbed with their edit fields, error texts and submit
 * controls. Either inflate overload inflates the layout unattached, attaches it on request and
 * hands it to bind. bind resolves twenty-five children in a fixed order and constructs the binding
 * only when every one is present. The child layoutBar is wrapped in a nested ArrowTitleBinding
 * instead of being kept as a plain view. All fields are final and set once in the private
 * constructor, so each binding matches exactly one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class InsertLinkMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSubmit;

  @NonNull
  public final LinearLayout btnUplpad;

  @NonNull
  public final EditTextCustom edtContent;

  @NonNull
  public final EditTextCustom edtEmbed;

  @NonNull
  public final EditTextCustom edtHeight;

  @NonNull
  public final EditTextCustom edtUrl;

  @NonNull
  public final EditTextCustom edtWidth;

  @NonNull
  public final ShapeableImageView imgBtnCreate;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ShapeableImageView imgSelect;

  /**
   * This field holds a binding, not a View; reach its view through layoutBar.getRoot().
   */
  @NonNull
  public final ArrowTitleBinding layoutBar;

  @NonNull
  public final CardView layoutbtnSubmit;

  @NonNull
  public final TextViewCustom tvErrorEmbed;

  @NonNull
  public final TextViewCustom tvErrorImage;

  @NonNull
  public final TextViewCustom tvErrorURL;

  @NonNull
  public final TextViewCustom tvHeight;

  @NonNull
  public final TextViewCustom tvSubmit;

  @NonNull
  public final TextViewCustom tvWidth;

  @NonNull
  public final ConstraintLayout viewEmbed;

  @NonNull
  public final ConstraintLayout viewImage;

  @NonNull
  public final ConstraintLayout viewLink;

  /**
   * Parameters come in the same order that bind looks the views up. Many share the type
   * TextViewCustom or EditTextCustom, so two swapped arguments in the call at the end of bind
   * would still compile and bind the wrong views.
   */
  private InsertLinkMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnSubmit, @NonNull LinearLayout btnUplpad,
      @NonNull EditTextCustom edtContent, @NonNull EditTextCustom edtEmbed,
      @NonNull EditTextCustom edtHeight, @NonNull EditTextCustom edtUrl,
      @NonNull EditTextCustom edtWidth, @NonNull ShapeableImageView imgBtnCreate,
      @NonNull ImageView imgIcon, @NonNull ShapeableImageView imgSelect,
      @NonNull ArrowTitleBinding layoutBar, @NonNull CardView layoutbtnSubmit,
      @NonNull TextViewCustom tvContent, @NonNull TextViewCustom tvEmbed,
      @NonNull TextViewCustom tvErrorEmbed, @NonNull TextViewCustom tvErrorImage,
      @NonNull TextViewCustom tvErrorURL, @NonNull TextViewCustom tvHeight,
      @NonNull TextViewCustom tvSubmit, @NonNull TextViewCustom tvUpload,
      @NonNull TextViewCustom tvUrl, @NonNull TextViewCustom tvWidth,
      @NonNull ConstraintLayout viewEmbed, @NonNull ConstraintLayout viewImage,
      @NonNull ConstraintLayout viewLink) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnUplpad = btnUplpad;
    this.edtContent = edtContent;
    this.edtEmbed = edtEmbed;
    this.edtHeight = edtHeight;
    this.edtUrl = edtUrl;
    this.edtWidth = edtWidth;
    this.imgBtnCreate = imgBtnCreate;
    this.imgIcon = imgIcon;
    this.imgSelect = imgSelect;
    this.layoutBar = layoutBar;
    this.layoutbtnSubmit = layoutbtnSubmit;
    this.tvErrorEmbed = tvErrorEmbed;
    this.tvErrorImage = tvErrorImage;
    this.tvErrorURL = tvErrorURL;
    this.tvHeight = tvHeight;
    this.tvSubmit = tvSubmit;
    this.tvWidth = tvWidth;
    this.viewEmbed = viewEmbed;
    this.viewImage = viewImage;
    this.viewLink = viewLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsertLinkMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come only from the layout itself, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsertLinkMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this root instead of parent, and the addView below
    // attaches it when asked. With attachToParent true, parent must be non-null, or addView is
    // called on null.
    View root = inflater.inflate(R.layout.activity_insert_link_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsertLinkMediaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups run in alphabetical ID order, and that order decides the reported ID: with both
      // edtUrl and tvUrl absent, the message names edtUrl.
      id = R.id.btnSubmit;
      LinearLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnUplpad;
      LinearLayout btnUplpad = ViewBindings.findChildViewById(rootView, id);
      if (btnUplpad == null) {
        break missingId;
      }

      id = R.id.edtContent;
      EditTextCustom edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.edtEmbed;
      EditTextCustom edtEmbed = ViewBindings.findChildViewById(rootView, id);
      if (edtEmbed == null) {
        break missingId;
      }

      id = R.id.edtHeight;
      EditTextCustom edtHeight = ViewBindings.findChildViewById(rootView, id);
      if (edtHeight == null) {
        break missingId;
      }

      id = R.id.edtUrl;
      EditTextCustom edtUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtUrl == null) {
        break missingId;
      }

      id = R.id.edtWidth;
      EditTextCustom edtWidth = ViewBindings.findChildViewById(rootView, id);
      if (edtWidth == null) {
        break missingId;
      }

      id = R.id.imgBtnCreate;
      ShapeableImageView imgBtnCreate = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnCreate == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      ShapeableImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      // Fetched as a plain View and handed to ArrowTitleBinding.bind, which produces the nested
      // binding stored in layoutBar.
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      // This runs right after the null check. If ArrowTitleBinding.bind throws, its exception
      // leaves this method before any later ID is checked.
      ArrowTitleBinding binding_layoutBar = ArrowTitleBinding.bind(layoutBar);

      id = R.id.layoutbtnSubmit;
      CardView layoutbtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (layoutbtnSubmit == null) {
        break missingId;
      }

      // From here on, each label is fetched with its declared custom type. A plain TextView under
      // one of these IDs fails with ClassCastException at the assignment instead of going through
      // the missing-ID path.
      id = R.id.tvContent;
      TextViewCustom tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvEmbed;
      TextViewCustom tvEmbed = ViewBindings.findChildViewById(rootView, id);
      if (tvEmbed == null) {
        break missingId;
      }

      id = R.id.tvErrorEmbed;
      TextViewCustom tvErrorEmbed = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorEmbed == null) {
        break missingId;
      }

      id = R.id.tvErrorImage;
      TextViewCustom tvErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorImage == null) {
        break missingId;
      }

      id = R.id.tvErrorURL;
      TextViewCustom tvErrorURL = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorURL == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextViewCustom tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextViewCustom tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextViewCustom tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextViewCustom tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tvWidth;
      TextViewCustom tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      // The three section containers are checked last, so a layout lacking only viewLink passes
      // every earlier lookup before failing here.
      id = R.id.viewEmbed;
      ConstraintLayout viewEmbed = ViewBindings.findChildViewById(rootView, id);
      if (viewEmbed == null) {
        break missingId;
      }

      id = R.id.viewImage;
      ConstraintLayout viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.viewLink;
      ConstraintLayout viewLink = ViewBindings.findChildViewById(rootView, id);
      if (viewLink == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout, to match getRoot's return type.
      return new InsertLinkMediaBinding((ConstraintLayout) rootView, btnSubmit, btnUplpad,
          edtContent, edtEmbed, edtHeight, edtUrl, edtWidth, imgBtnCreate, imgIcon, imgSelect,
          binding_layoutBar, layoutbtnSubmit, tvContent, tvEmbed, tvErrorEmbed, tvErrorImage,
          tvErrorURL, tvHeight, tvSubmit, tvUpload, tvUrl, tvWidth, viewEmbed, viewImage, viewLink);
    }
    // Every break comes right after its own id assignment, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns layout resource ids into data-binding objects for inflated views. A static SparseIntArray
 * maps each of 26 layout ids to a small local index. getDataBinder switches on that index, checks
 * that the root view's tag names the expected layout, and builds the matching binding from the
 * component and the view. Layouts that are not registered yield null. collectDependencies names
 * one further mapper, from the androidx base adapters library. The tag-to-layout and BR-id lookups
 * hold nothing and return 0 or null.
 */
package com.talsazo.hrd;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActionTitleBinding;
import app.ui.binding.AvatarNameBinding;
import app.ui.binding.BackTitleBinding;
import app.ui.binding.CertificateDetailBinding2;
import app.ui.binding.CertificateDetailBinding3;
import app.ui.binding.CertificateFilterBinding;
import app.ui.binding.CertificateFragmentBinding;
import app.ui.binding.CertificateSelectionBinding;
import app.ui.binding.CertificateUploadBinding;
import app.ui.binding.CoverBinding;
import app.ui.binding.DocumentViewBinding;
import app.ui.binding.ObsaRenSeeDetailBinding;
import app.ui.binding.ExternalCertificateListBinding;
import app.ui.binding.ExternalVideoBinding2;
import app.ui.binding.ItemPublishBinding;
import app.ui.binding.MaterialInfoBinding;
import app.ui.binding.PdfViewerBindingImpl;
import app.ui.binding.RemoveAccountBinding;
import app.ui.binding.ScoreStatusBinding;
import app.ui.binding.ShareCollabBinding;
import app.ui.binding.UgcImageVideoBinding;
import app.ui.binding.UploadDocumentBindingImpl;
import app.ui.binding.UploadUrlBinding;
import app.ui.binding.UrlLinkBinding2;
import app.ui.binding.UserRoleItemBinding;
import app.ui.binding.VideoPlayerBinding;

import com.talsazo.kha.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 26 without gaps, one per case in getDataBinder. They must stay
   * above 0, because SparseIntArray.get returns 0 for a missing key and 0 is read as not
   * registered.
   */
  private static final int LAYOUT_ACTIVITYECERTIFICATEUPLOADFILE = 1;
  private static final int LAYOUT_ACTIVITYECERTIFICATEURLLINK = 2;
  private static final int LAYOUT_ACTIVITYFLASHCARDUGC = 3;
  private static final int LAYOUT_ACTIVITYLEARNINGPLAYLISTSHARE = 4;
  private static final int LAYOUT_ACTIVITYMATERIALDOCUMENTUPLOAD = 5;
  private static final int LAYOUT_ACTIVITYMATERIALEXTERNALPREVIEW = 6;
  private static final int LAYOUT_ACTIVITYMATERIALEXTERNALVIDEO = 7;
  private static final int LAYOUT_ACTIVITYMATERIALPREVIEWDOCUMENT = 8;
  private static final int LAYOUT_ACTIVITYMATERIALUPLOADCOVER = 9;
  private static final int LAYOUT_DIALOGADDECERTIFICATE = 10;
  private static final int LAYOUT_FRAGMENTECERTIFICATE = 11;
  private static final int LAYOUT_FRAGMENTECERTIFICATEDETAIL = 12;
  private static final int LAYOUT_FRAGMENTECERTIFICATEEXTERNAL = 13;
  private static final int LAYOUT_FRAGMENTECERTIFICATEINTERNAL = 14;
  private static final int LAYOUT_ITEMACCOUNTFILTERLIST = 15;
  private static final int LAYOUT_ITEMACCOUNTLIST = 16;
  private static final int LAYOUT_ITEMECERTIFICATEEXTERNAL = 17;
  private static final int LAYOUT_ITEMECERTIFICATEINTERNAL = 18;
  private static final int LAYOUT_ITEMPASSSCORE = 19;
  private static final int LAYOUT_ITEMSHARETOCOLLABLIST = 20;
  private static final int LAYOUT_TOOLBARCLOSELAYOUT = 21;
  private static final int LAYOUT_VHUGCDOCIMAGECOVER = 22;
  private static final int LAYOUT_VIEWCARDMYMATERIALLIST = 23;
  private static final int LAYOUT_VIEWFRAGMENTECERTIFICATETOPIC = 24;
  private static final int LAYOUT_VIEWTOOLBARLAYOUT = 25;
  private static final int LAYOUT_VIEWUPLOADDOCUMENT = 26;
  /**
   * Maps each R.layout id to its local index. The initial capacity of 26 equals the number of put
   * calls in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);
  static {
    // Each layout id must map to a distinct index that has a matching case in getDataBinder. An
    // entry without a case would fall through the switch and return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_e_certificate_upload_file, LAYOUT_ACTIVITYECERTIFICATEUPLOADFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_e_certificate_url_link, LAYOUT_ACTIVITYECERTIFICATEURLLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flash_card_ugc, LAYOUT_ACTIVITYFLASHCARDUGC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_learning_playlist_share, LAYOUT_ACTIVITYLEARNINGPLAYLISTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material_document_upload, LAYOUT_ACTIVITYMATERIALDOCUMENTUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material_external_preview, LAYOUT_ACTIVITYMATERIALEXTERNALPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material_external_video, LAYOUT_ACTIVITYMATERIALEXTERNALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material_preview_document, LAYOUT_ACTIVITYMATERIALPREVIEWDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material_upload_cover, LAYOUT_ACTIVITYMATERIALUPLOADCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_e_certificate, LAYOUT_DIALOGADDECERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_e_certificate, LAYOUT_FRAGMENTECERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_e_certificate_detail, LAYOUT_FRAGMENTECERTIFICATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_e_certificate_external, LAYOUT_FRAGMENTECERTIFICATEEXTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_e_certificate_internal, LAYOUT_FRAGMENTECERTIFICATEINTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_filter_list, LAYOUT_ITEMACCOUNTFILTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_list, LAYOUT_ITEMACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_e_certificate_external, LAYOUT_ITEMECERTIFICATEEXTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_e_certificate_internal, LAYOUT_ITEMECERTIFICATEINTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pass_score, LAYOUT_ITEMPASSSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_to_collab_list, LAYOUT_ITEMSHARETOCOLLABLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_close_layout, LAYOUT_TOOLBARCLOSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_ugc_doc_image_cover, LAYOUT_VHUGCDOCIMAGECOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_my_material_list, LAYOUT_VIEWCARDMYMATERIALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_fragment_e_certificate_topic, LAYOUT_VIEWFRAGMENTECERTIFICATETOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_toolbar_layout, LAYOUT_VIEWTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_upload_document, LAYOUT_VIEWUPLOADDOCUMENT);
  }
  /**
   * Returns a new one-element list on each call, naming the mapper from androidx's base adapters
   * library as the only dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  /**
   * Builds the binding for a layout with a single root view. Example: R.layout.item_pass_score
   * looks up index 19, the root's tag must equal layout/item_pass_score_0, and a
   * ScoreStatusBinding is built. An unregistered layoutId returns null without reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // get returns 0 for any id that was never put, and the test below treats 0 as not handled
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts. A null tag throws RuntimeException before any
      // binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 26 indices have a case, and each case either returns a binding or throws. A registered
      // layout therefore never reaches the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYECERTIFICATEUPLOADFILE: {
          // equals is called on the literal, so a tag of another type or text just fails the match
          // and leads to the IllegalArgumentException. It never causes a ClassCastException or
          // NullPointerException.
          if ("layout/activity_e_certificate_upload_file_0".equals(tag)) {
            return new CertificateUploadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_e_certificate_upload_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYECERTIFICATEURLLINK: {
          if ("layout/activity_e_certificate_url_link_0".equals(tag)) {
            // Binding class names here do not follow the layout names (url_link gets
            // UrlLinkBinding2), so find a layout's class through this switch, not by its name.
            return new UrlLinkBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_e_certificate_url_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLASHCARDUGC: {
          if ("layout/activity_flash_card_ugc_0".equals(tag)) {
            return new MaterialInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_flash_card_ugc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEARNINGPLAYLISTSHARE: {
          if ("layout/activity_learning_playlist_share_0".equals(tag)) {
            return new ShareCollabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_learning_playlist_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATERIALDOCUMENTUPLOAD: {
          if ("layout/activity_material_document_upload_0".equals(tag)) {
            // activity_material_document_upload gets DocumentViewBinding, and
            // activity_flash_card_ugc above gets MaterialInfoBinding. Every case passes the same
            // two constructor arguments.
            return new DocumentViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_material_document_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATERIALEXTERNALPREVIEW: {
          if ("layout/activity_material_external_preview_0".equals(tag)) {
            // activity_material_external_preview is bound by VideoPlayerBinding, while the next
            // case, activity_material_external_video, uses ExternalVideoBinding2. The two are easy
            // to swap by mistake.
            return new VideoPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_material_external_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATERIALEXTERNALVIDEO: {
          if ("layout/activity_material_external_video_0".equals(tag)) {
            return new ExternalVideoBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_material_external_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATERIALPREVIEWDOCUMENT: {
          if ("layout/activity_material_preview_document_0".equals(tag)) {
            return new PdfViewerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_material_preview_document is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATERIALUPLOADCOVER: {
          if ("layout/activity_material_upload_cover_0".equals(tag)) {
            return new CoverBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_material_upload_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDECERTIFICATE: {
          if ("layout/dialog_add_e_certificate_0".equals(tag)) {
            // A dialog layout goes through the same tag check and construction as the activity and
            // fragment layouts; only the tag text differs.
            return new UploadUrlBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_e_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTECERTIFICATE: {
          if ("layout/fragment_e_certificate_0".equals(tag)) {
            return new CertificateFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_e_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTECERTIFICATEDETAIL: {
          if ("layout/fragment_e_certificate_detail_0".equals(tag)) {
            // fragment_e_certificate_detail uses CertificateDetailBinding2 and
            // item_e_certificate_internal uses CertificateDetailBinding3; the numeric suffix is
            // part of each class name.
            return new CertificateDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_e_certificate_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTECERTIFICATEEXTERNAL: {
          if ("layout/fragment_e_certificate_external_0".equals(tag)) {
            return new ExternalCertificateListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_e_certificate_external is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTECERTIFICATEINTERNAL: {
          if ("layout/fragment_e_certificate_internal_0".equals(tag)) {
            // fragment_e_certificate_internal is bound by CertificateFilterBinding, and
            // fragment_e_certificate_external above by ExternalCertificateListBinding.
            return new CertificateFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_e_certificate_internal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCOUNTFILTERLIST: {
          if ("layout/item_account_filter_list_0".equals(tag)) {
            return new AvatarNameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_account_filter_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCOUNTLIST: {
          if ("layout/item_account_list_0".equals(tag)) {
            return new RemoveAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_account_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMECERTIFICATEEXTERNAL: {
          if ("layout/item_e_certificate_external_0".equals(tag)) {
            return new ObsaRenSeeDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_e_certificate_external is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMECERTIFICATEINTERNAL: {
          if ("layout/item_e_certificate_internal_0".equals(tag)) {
            return new CertificateDetailBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_e_certificate_internal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPASSSCORE: {
          if ("layout/item_pass_score_0".equals(tag)) {
            return new ScoreStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pass_score is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHARETOCOLLABLIST: {
          if ("layout/item_share_to_collab_list_0".equals(tag)) {
            return new UserRoleItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_share_to_collab_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARCLOSELAYOUT: {
          if ("layout/toolbar_close_layout_0".equals(tag)) {
            // The two toolbar layouts bind to different classes: toolbar_close_layout to
            // ActionTitleBinding, and view_toolbar_layout further down to BackTitleBinding.
            return new ActionTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_close_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VHUGCDOCIMAGECOVER: {
          if ("layout/vh_ugc_doc_image_cover_0".equals(tag)) {
            return new UgcImageVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for vh_ugc_doc_image_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCARDMYMATERIALLIST: {
          if ("layout/view_card_my_material_list_0".equals(tag)) {
            return new ItemPublishBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_card_my_material_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFRAGMENTECERTIFICATETOPIC: {
          if ("layout/view_fragment_e_certificate_topic_0".equals(tag)) {
            return new CertificateSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_fragment_e_certificate_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTOOLBARLAYOUT: {
          if ("layout/view_toolbar_layout_0".equals(tag)) {
            return new BackTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUPLOADDOCUMENT: {
          if ("layout/view_upload_document_0".equals(tag)) {
            return new UploadDocumentBindingImpl(bindingComponent, view);
          }
          // Like every case's error, this message names the expected layout and repeats the
          // received tag, so a mismatch can be read straight from the exception.
          throw new IllegalArgumentException("The tag for view_upload_document is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, for a layout this mapper does not register.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array returns null, and for a registered layout the first
   * view must carry a tag or a RuntimeException is thrown. Every path past these checks returns
   * null, since no binding is built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns 0 for every tag; this mapper keeps no tag-to-layout table.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Returns null for every id, since this mapper stores no BR id names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}

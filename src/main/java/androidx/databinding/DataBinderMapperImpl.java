/*
 * Connects data-binding layouts to their binding classes through two lookup tables kept in step.
 * getLayoutId turns a root tag of the form layout/<name>_0 into a layout id. getDataBinder turns
 * that id into a new binding built on the inflated view. Both tables cover the same 26 layouts in
 * the same order, so a layout added to one needs its entry in the other, or the lookup for it
 * comes back empty.
 */
package androidx.databinding;

import android.view.View;

import com.talsazo.kha.R;

/**
 * The app's data-binding mapper, which the data-binding runtime (DataBindingUtil) loads under this
 * name: each layout that has a binding class (root tagged "layout/<name>_0") gets that binding,
 * built on the inflated view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Picks the binding by layoutId alone; the component and view go unchanged to the binding's
   * constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is never compared here; it only has to be present.
    Object tag = view.getTag();
    // A null tag throws before any layout is matched.
    if (tag == null) throw new RuntimeException("view must have a tag");
    // The checks run top to bottom and the first match returns. Resource layout ids are distinct,
    // so the order does not change the result.
    if (layoutId == R.layout.activity_e_certificate_upload_file) return new app.ui.binding.CertificateUploadBinding(component, view);
    if (layoutId == R.layout.activity_e_certificate_url_link) return new app.ui.binding.UrlLinkBinding2(component, view);
    if (layoutId == R.layout.activity_flash_card_ugc) return new app.ui.binding.MaterialInfoBinding(component, view);
    if (layoutId == R.layout.activity_learning_playlist_share) return new app.ui.binding.ShareCollabBinding(component, view);
    if (layoutId == R.layout.activity_material_document_upload) return new app.ui.binding.DocumentViewBinding(component, view);
    if (layoutId == R.layout.activity_material_external_preview) return new app.ui.binding.VideoPlayerBinding(component, view);
    if (layoutId == R.layout.activity_material_external_video) return new app.ui.binding.ExternalVideoBinding2(component, view);
    if (layoutId == R.layout.activity_material_preview_document) return new app.ui.binding.PdfViewerBindingImpl(component, view);
    if (layoutId == R.layout.activity_material_upload_cover) return new app.ui.binding.CoverBinding(component, view);
    if (layoutId == R.layout.dialog_add_e_certificate) return new app.ui.binding.UploadUrlBinding(component, view);
    if (layoutId == R.layout.fragment_e_certificate) return new app.ui.binding.CertificateFragmentBinding(component, view);
    if (layoutId == R.layout.fragment_e_certificate_detail) return new app.ui.binding.CertificateDetailBinding2(component, view);
    if (layoutId == R.layout.fragment_e_certificate_external) return new app.ui.binding.ExternalCertificateListBinding(component, view);
    if (layoutId == R.layout.fragment_e_certificate_internal) return new app.ui.binding.CertificateFilterBinding(component, view);
    if (layoutId == R.layout.item_account_filter_list) return new app.ui.binding.AvatarNameBinding(component, view);
    if (layoutId == R.layout.item_account_list) return new app.ui.binding.RemoveAccountBinding(component, view);
    if (layoutId == R.layout.item_e_certificate_external) return new app.ui.binding.ObsaRenSeeDetailBinding(component, view);
    if (layoutId == R.layout.item_e_certificate_internal) return new app.ui.binding.CertificateDetailBinding3(component, view);
    if (layoutId == R.layout.item_pass_score) return new app.ui.binding.ScoreStatusBinding(component, view);
    if (layoutId == R.layout.item_share_to_collab_list) return new app.ui.binding.UserRoleItemBinding(component, view);
    if (layoutId == R.layout.toolbar_close_layout) return new app.ui.binding.ActionTitleBinding(component, view);
    if (layoutId == R.layout.vh_ugc_doc_image_cover) return new app.ui.binding.UgcImageVideoBinding(component, view);
    if (layoutId == R.layout.view_card_my_material_list) return new app.ui.binding.ItemPublishBinding(component, view);
    if (layoutId == R.layout.view_fragment_e_certificate_topic) return new app.ui.binding.CertificateSelectionBinding(component, view);
    if (layoutId == R.layout.view_toolbar_layout) return new app.ui.binding.BackTitleBinding(component, view);
    if (layoutId == R.layout.view_upload_document) return new app.ui.binding.UploadDocumentBindingImpl(component, view);
    // A layout missing from this table gets null, meaning no binding.
    return null;
  }

  /**
   * Never builds a binding, whatever views or layoutId it gets.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No binding layout has a <merge> root.
    return null;
  }

  /**
   * Reverse of the table above: the tag string names the layout, and its _0 suffix is part of the
   * match.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) return 0;
    // Plain string equality, so the layout/ prefix and _0 suffix must match exactly. For example,
    // layout/item_pass_score_0 gives R.layout.item_pass_score, while item_pass_score alone gives
    // 0.
    if ("layout/activity_e_certificate_upload_file_0".equals(tag)) return R.layout.activity_e_certificate_upload_file;
    if ("layout/activity_e_certificate_url_link_0".equals(tag)) return R.layout.activity_e_certificate_url_link;
    if ("layout/activity_flash_card_ugc_0".equals(tag)) return R.layout.activity_flash_card_ugc;
    if ("layout/activity_learning_playlist_share_0".equals(tag)) return R.layout.activity_learning_playlist_share;
    if ("layout/activity_material_document_upload_0".equals(tag)) return R.layout.activity_material_document_upload;
    if ("layout/activity_material_external_preview_0".equals(tag)) return R.layout.activity_material_external_preview;
    if ("layout/activity_material_external_video_0".equals(tag)) return R.layout.activity_material_external_video;
    if ("layout/activity_material_preview_document_0".equals(tag)) return R.layout.activity_material_preview_document;
    if ("layout/activity_material_upload_cover_0".equals(tag)) return R.layout.activity_material_upload_cover;
    if ("layout/dialog_add_e_certificate_0".equals(tag)) return R.layout.dialog_add_e_certificate;
    if ("layout/fragment_e_certificate_0".equals(tag)) return R.layout.fragment_e_certificate;
    if ("layout/fragment_e_certificate_detail_0".equals(tag)) return R.layout.fragment_e_certificate_detail;
    if ("layout/fragment_e_certificate_external_0".equals(tag)) return R.layout.fragment_e_certificate_external;
    if ("layout/fragment_e_certificate_internal_0".equals(tag)) return R.layout.fragment_e_certificate_internal;
    if ("layout/item_account_filter_list_0".equals(tag)) return R.layout.item_account_filter_list;
    if ("layout/item_account_list_0".equals(tag)) return R.layout.item_account_list;
    if ("layout/item_e_certificate_external_0".equals(tag)) return R.layout.item_e_certificate_external;
    if ("layout/item_e_certificate_internal_0".equals(tag)) return R.layout.item_e_certificate_internal;
    if ("layout/item_pass_score_0".equals(tag)) return R.layout.item_pass_score;
    if ("layout/item_share_to_collab_list_0".equals(tag)) return R.layout.item_share_to_collab_list;
    if ("layout/toolbar_close_layout_0".equals(tag)) return R.layout.toolbar_close_layout;
    if ("layout/vh_ugc_doc_image_cover_0".equals(tag)) return R.layout.vh_ugc_doc_image_cover;
    if ("layout/view_card_my_material_list_0".equals(tag)) return R.layout.view_card_my_material_list;
    if ("layout/view_fragment_e_certificate_topic_0".equals(tag)) return R.layout.view_fragment_e_certificate_topic;
    if ("layout/view_toolbar_layout_0".equals(tag)) return R.layout.view_toolbar_layout;
    if ("layout/view_upload_document_0".equals(tag)) return R.layout.view_upload_document;
    // 0 is never a valid resource id, so callers can read it as not found.
    return 0;
  }

  /**
   * Binding variable ids map to no names.
   */
  @Override
  public String convertBrIdToString(int id) {
    // The bindings name their variables by field id 0 only; there is no BR table.
    return null;
  }
}

/*
 * Binds one view tree built from R.layout.vh_pathway_detail_content_provider, exposing a
 * FlexboxLayout and five text views. inflate creates the tree without attaching it, adds it to the
 * parent only on request, and hands the root to bind. bind resolves six ids in order and returns a
 * binding only if all are present, so every public field is non-null. Because fields are final and
 * set once, a binding stays tied to the view tree it was made from.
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
import com.google.android.flexbox.FlexboxLayout;

public final class ContentProviderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FlexboxLayout fbTag;

  @NonNull
  public final TextViewCustom tvCategory;

  @NonNull
  public final TextViewCustom tvContentProvider;

  @NonNull
  public final TextViewCustom tvTitleCategory;

  @NonNull
  public final TextViewCustom tvTitleContentProvider;

  @NonNull
  public final TextViewCustom tvTitleTag;

  private ContentProviderItemBinding(@NonNull ConstraintLayout root,
      @NonNull FlexboxLayout fbTag, @NonNull TextViewCustom tvCategory,
      @NonNull TextViewCustom tvContentProvider, @NonNull TextViewCustom tvTitleCategory,
      @NonNull TextViewCustom tvTitleContentProvider, @NonNull TextViewCustom tvTitleTag) {
    this.root = root;
    this.fbTag = fbTag;
    this.tvCategory = tvCategory;
    this.tvContentProvider = tvContentProvider;
    this.tvTitleCategory = tvTitleCategory;
    this.tvTitleContentProvider = tvTitleContentProvider;
    this.tvTitleTag = tvTitleTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true the parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ContentProviderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_pathway_detail_content_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProviderItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so the reported id is the earliest
      // missing one in that order.
      id = R.id.fbTag;
      FlexboxLayout fbTag = ViewBindings.findChildViewById(rootView, id);
      if (fbTag == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextViewCustom tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvContentProvider;
      TextViewCustom tvContentProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvContentProvider == null) {
        break missingId;
      }

      id = R.id.tvTitleCategory;
      TextViewCustom tvTitleCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCategory == null) {
        break missingId;
      }

      id = R.id.tvTitleContentProvider;
      TextViewCustom tvTitleContentProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContentProvider == null) {
        break missingId;
      }

      id = R.id.tvTitleTag;
      TextViewCustom tvTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTag == null) {
        break missingId;
      }

      // Reached only after six successful lookups; the root cast requires the inflated top view to
      // be a ConstraintLayout.
      return new ContentProviderItemBinding((ConstraintLayout) rootView, fbTag, tvCategory,
          tvContentProvider, tvTitleCategory, tvTitleContentProvider, tvTitleTag);
    }
    // id holds whichever lookup broke out; with only fbTag missing, the message reports fbTag's
    // resource name and the remaining five ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

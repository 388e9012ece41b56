/*
 * Binds the selector dialog layout: inflate creates the LinearLayout root, and bind looks up each
 * required child by ID. If any child is absent, bind fails at once with a NullPointerException, so
 * a returned binding always has all four views set. Callers then reach the list, the two texts and
 * the top bar through the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView selectorList;

  @NonNull
  public final TextViewCustom descText;

  @NonNull
  public final TextViewCustom titleText;

  @NonNull
  public final View viewTopBar;

  private ListSelectorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView selectorList,
      @NonNull TextViewCustom descText, @NonNull TextViewCustom titleText, @NonNull View topBar) {
    this.rootView = rootView;
    this.selectorList = selectorList;
    this.descText = descText;
    this.titleText = titleText;
    this.viewTopBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from parent's layout
    // params. The view is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_list_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path. id holds the ID
    // just tried, so the message names the first absent view in this order: for example, with
    // rvSelector present and tvDesc absent, it reports tvDesc.
    missingId: {
      id = R.id.rvSelector;
      RecyclerView selectorList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selectorList == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextViewCustom descText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom titleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewTopBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ListSelectorBinding((LinearLayout) rootView, selectorList, descText, titleText,
          topBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

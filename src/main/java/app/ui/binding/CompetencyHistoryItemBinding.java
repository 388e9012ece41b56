/*
 * Binds one vh_item_competency_history item: a LinearLayout root holding a FlexboxLayout and six
 * text views, so callers can fill them without repeated lookups. inflate creates the item without
 * letting the inflater attach it, optionally adds it to the parent, and passes it to bind. bind
 * checks all seven ids in a fixed order and builds the binding only when every one is found;
 * otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompetencyHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout layoutItemTag;

  @NonNull
  public final TextViewCustom tvCompletedDate;

  @NonNull
  public final TextViewCustom tvCompletedDateTitle;

  @NonNull
  public final TextViewCustom tvContentCode;

  @NonNull
  public final TextViewCustom tvCurrentTitle;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvNumber;

  private CompetencyHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout layoutItemTag, @NonNull TextViewCustom tvCompletedDate,
      @NonNull TextViewCustom tvCompletedDateTitle, @NonNull TextViewCustom tvContentCode,
      @NonNull TextViewCustom tvCurrentTitle, @NonNull TextViewCustom tvName,
      @NonNull TextViewCustom tvNumber) {
    this.rootView = rootView;
    this.layoutItemTag = layoutItemTag;
    this.tvCompletedDate = tvCompletedDate;
    this.tvCompletedDateTitle = tvCompletedDateTitle;
    this.tvContentCode = tvContentCode;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetencyHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used here only for layout params; the item is added to it only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_item_competency_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The seven lookups run in declaration order and stop at the first failure, so when both
    // tvName and tvNumber are missing the message names only tvName.
    missingId: {
      id = R.id.layoutItemTag;
      // The lookup is generic, so a view with this id that is not a FlexboxLayout throws
      // ClassCastException at this assignment instead of breaking out.
      FlexboxLayout layoutItemTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemTag == null) {
        break missingId;
      }

      id = R.id.tvCompletedDate;
      TextViewCustom tvCompletedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedDate == null) {
        break missingId;
      }

      id = R.id.tvCompletedDateTitle;
      TextViewCustom tvCompletedDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedDateTitle == null) {
        break missingId;
      }

      id = R.id.tvContentCode;
      TextViewCustom tvContentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCode == null) {
        break missingId;
      }

      id = R.id.tvCurrentTitle;
      TextViewCustom tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextViewCustom tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Every argument is non-null here because any failed lookup leaves the block; the root must
      // be a LinearLayout for the cast to succeed.
      return new CompetencyHistoryItemBinding((LinearLayout) rootView, layoutItemTag,
          tvCompletedDate, tvCompletedDateTitle, tvContentCode, tvCurrentTitle, tvName, tvNumber);
    }
    // id still holds the last attempted id, which is the missing one; getResourceName turns it
    // into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

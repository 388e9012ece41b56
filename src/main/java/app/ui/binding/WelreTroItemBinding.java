/*
 * Binds one row of the learning request list: a ConstraintLayout with a detail icon, a status icon
 * and eleven text views. Five of the text views pair with a same-named ...Title view, and
 * tvPosition stands alone. inflate builds the row from its layout and passes it to bind, which
 * resolves all thirteen views in declaration order. The first id that cannot be found stops the
 * lookups and goes into a NullPointerException message; otherwise a binding holding every view is
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WelreTroItemBinding implements ViewBinding {
  /**
   * The row root, as passed to bind after its cast.
   */
  private final ConstraintLayout root;

  /**
   * Typed as AppCompatImageView, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView icDetail;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final TextViewCustom tvContentProvider;

  @NonNull
  public final TextViewCustom tvContentProviderTitle;

  @NonNull
  public final TextViewCustom tvDate;

  @NonNull
  public final TextViewCustom tvDateTitle;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvNameTitle;

  /**
   * The only text field without a matching ...Title field.
   */
  @NonNull
  public final TextViewCustom tvPosition;

  @NonNull
  public final TextViewCustom tvStatus;

  @NonNull
  public final TextViewCustom tvStatusTitle;

  @NonNull
  public final TextViewCustom tvUpdate;

  @NonNull
  public final TextViewCustom tvUpdateTitle;

  private WelreTroItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView icDetail, @NonNull ImageView iconStatus,
      @NonNull TextViewCustom tvContentProvider,
      @NonNull TextViewCustom tvContentProviderTitle, @NonNull TextViewCustom tvDate,
      @NonNull TextViewCustom tvDateTitle, @NonNull TextViewCustom tvName,
      @NonNull TextViewCustom tvNameTitle, @NonNull TextViewCustom tvPosition,
      @NonNull TextViewCustom tvStatus, @NonNull TextViewCustom tvStatusTitle,
      @NonNull TextViewCustom tvUpdate, @NonNull TextViewCustom tvUpdateTitle) {
    // Stores each view as given. No lookups or checks happen here, because bind does them all.
    this.root = root;
    this.icDetail = icDetail;
    this.iconStatus = iconStatus;
    this.tvContentProvider = tvContentProvider;
    this.tvContentProviderTitle = tvContentProviderTitle;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvPosition = tvPosition;
    this.tvStatus = tvStatus;
    this.tvStatusTitle = tvStatusTitle;
    this.tvUpdate = tvUpdate;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WelreTroItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is required and supplies layout parameters. The row joins it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.vh_learning_request_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it on the missing view's id.
    int id;
    missingId: {
      id = R.id.icDetail;
      // If a view with this id has another class, the cast throws ClassCastException instead of
      // the missing-view error.
      AppCompatImageView icDetail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icDetail == null) {
        break missingId;
      }

      id = R.id.iconStatus;
      ImageView iconStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      // For all five pairs the value view is looked up just before its title view, so if both are
      // missing the value view is the one reported.
      id = R.id.tvContentProvider;
      TextViewCustom tvContentProvider = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvContentProvider == null) {
        break missingId;
      }

      id = R.id.tvContentProviderTitle;
      TextViewCustom tvContentProviderTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvContentProviderTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextViewCustom tvDate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextViewCustom tvDateTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextViewCustom tvNameTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      // tvPosition sits between the name pair and the status pair in the lookup order.
      id = R.id.tvPosition;
      TextViewCustom tvPosition = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextViewCustom tvStatus = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextViewCustom tvStatusTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextViewCustom tvUpdate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextViewCustom tvUpdateTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The root must be a ConstraintLayout, or the cast
      // throws.
      return new WelreTroItemBinding((ConstraintLayout) rootView, icDetail, iconStatus,
          tvContentProvider, tvContentProviderTitle, tvDate, tvDateTitle, tvName, tvNameTitle,
          tvPosition, tvStatus, tvStatusTitle, tvUpdate, tvUpdateTitle);
    }
    // Example: if only tvUpdateTitle is absent, all twelve earlier lookups pass and the message
    // names tvUpdateTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

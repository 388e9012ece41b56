/*
 * Binds the vh_external_training_list item layout: an image with a container view, and text views
 * for name, provider, providerBy, time and type. inflate creates the item under an optional
 * parent, and bind resolves ten child IDs in a fixed order before building the holder. The ten IDs
 * include a guideline and the ivTime and ivType icons. A missing child stops binding with a
 * NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ExternalTrainingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * image comes from ID ivImage. The field names drop the iv and tv prefixes of their IDs, so
   * search by ID when tracing layout changes.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextViewCustom name;

  @NonNull
  public final TextViewCustom provider;

  @NonNull
  public final TextViewCustom providerBy;

  @NonNull
  public final TextViewCustom time;

  @NonNull
  public final TextViewCustom type;

  /**
   * viewImage is typed only as View and found by ID viewImage, so any view class under that ID is
   * accepted.
   */
  @NonNull
  public final View viewImage;

  private ExternalTrainingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView ivTime, @NonNull AppCompatImageView ivType,
      @NonNull TextViewCustom name, @NonNull TextViewCustom provider,
      @NonNull TextViewCustom providerBy, @NonNull TextViewCustom time,
      @NonNull TextViewCustom type, @NonNull View imageContainer) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.provider = provider;
    this.providerBy = providerBy;
    this.time = time;
    this.type = type;
    this.viewImage = imageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalTrainingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.vh_external_training_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalTrainingListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      // The guideline, ivTime and ivType lookups are required like the rest. Deleting any of them
      // from the layout makes every bind throw.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivImage;
      // findChildViewById is generic, and its result is cast to the declared variable type. A view
      // of another class under this ID therefore causes ClassCastException, not the missing-ID
      // exception.
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivTime;
      AppCompatImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.ivType;
      AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvProvider;
      TextViewCustom provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.tvProviderBy;
      TextViewCustom providerBy = ViewBindings.findChildViewById(rootView, id);
      if (providerBy == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextViewCustom time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextViewCustom type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.viewImage;
      View viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // Eleven positional arguments, several of them TextViewCustom or AppCompatImageView.
      // Reordering them compiles but stores views in the wrong fields.
      return new ExternalTrainingListBinding((ConstraintLayout) rootView, guideline, image, ivTime,
          ivType, name, provider, providerBy, time, type, viewImage);
    }
    // With tvType absent, the break leaves id at R.id.tvType. The message then reports tvType even
    // if viewImage, which is checked after it, is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one people directory row: a CardView root holding a profile image, a phone icon and text
 * views for name, phone number and position. inflate creates the card under an optional parent and
 * passes it to bind, which looks up all five children and builds the binding only when every one
 * is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PeopleDirectoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ShapeableImageView imgProfile;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvPhone;

  @NonNull
  public final TextViewCustom tvPosition;

  private PeopleDirectoryItemBinding(@NonNull CardView rootView, @NonNull ImageView imgPhone,
      @NonNull ShapeableImageView imgProfile, @NonNull TextViewCustom tvName,
      @NonNull TextViewCustom tvPhone, @NonNull TextViewCustom tvPosition) {
    this.rootView = rootView;
    this.imgPhone = imgPhone;
    this.imgProfile = imgProfile;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleDirectoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets the inflater apply that container's layout params;
    // addView runs only when attachToParent is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_people_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleDirectoryItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Checks run imgPhone, imgProfile, tvName, tvPhone, tvPosition; id is updated before each one,
    // so if, say, tvName is missing, the message carries the resource name for R.id.tvName.
    missingId: {
      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextViewCustom tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextViewCustom tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root must be a CardView; a root of another type passes the lookups but fails this
      // cast.
      return new PeopleDirectoryItemBinding((CardView) rootView, imgPhone, imgProfile, tvName,
          tvPhone, tvPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

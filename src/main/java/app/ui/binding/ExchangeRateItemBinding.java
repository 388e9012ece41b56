/*
 * Gives typed access to R.layout.vh_learning_request_exchange_rate_item, a ConstraintLayout row
 * with an editable rate field, a calendar icon and three text views. inflate builds the row and
 * passes its root to bind. bind checks the five child IDs in alphabetical order and either returns
 * a full binding or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ExchangeRateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextCustom etRate;

  @NonNull
  public final AppCompatImageView ivCalendar;

  @NonNull
  public final TextViewCustom tvAsOf;

  @NonNull
  public final TextViewCustom tvBahtPer;

  @NonNull
  public final TextViewCustom tvDate;

  private ExchangeRateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextCustom etRate, @NonNull AppCompatImageView ivCalendar,
      @NonNull TextViewCustom tvAsOf, @NonNull TextViewCustom tvBahtPer,
      @NonNull TextViewCustom tvDate) {
    this.rootView = rootView;
    this.etRate = etRate;
    this.ivCalendar = ivCalendar;
    this.tvAsOf = tvAsOf;
    this.tvBahtPer = tvBahtPer;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeRateItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the return value is the row's own root rather than the
    // parent, with the parent still supplying layout params; attaching, if requested, happens on
    // the next line.
    View root = inflater.inflate(R.layout.vh_learning_request_exchange_rate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeRateItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id still set to that view's ID, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.etRate;
      // findChildViewById is generic, so a view with this ID but of another class fails here with
      // ClassCastException rather than returning null.
      EditTextCustom etRate = ViewBindings.findChildViewById(rootView, id);
      if (etRate == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      AppCompatImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.tvAsOf;
      TextViewCustom tvAsOf = ViewBindings.findChildViewById(rootView, id);
      if (tvAsOf == null) {
        break missingId;
      }

      id = R.id.tvBahtPer;
      TextViewCustom tvBahtPer = ViewBindings.findChildViewById(rootView, id);
      if (tvBahtPer == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextViewCustom tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other type fails at this cast.
      return new ExchangeRateItemBinding((ConstraintLayout) rootView, etRate, ivCalendar, tvAsOf,
          tvBahtPer, tvDate);
    }
    // Converts the ID to its package:id/entry name, so a missing tvDate is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

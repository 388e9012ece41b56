/*
 * Binds the settings fragment layout: a header with a back button and title, and a settings list.
 * inflate builds the tree and bind resolves btnBack, layoutHeader, rvSetting and tvTitle in order.
 * It throws on the first one missing, otherwise it returns a binding holding all four with the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class SettingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.btnBack.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Bound from R.id.layoutHeader.
   */
  @NonNull
  public final ConstraintLayout header;

  /**
   * Bound from R.id.rvSetting.
   */
  @NonNull
  public final RecyclerView settingList;

  @NonNull
  public final TextViewCustom titleText;

  private SettingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout header,
      @NonNull RecyclerView settingList, @NonNull TextViewCustom titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
    this.settingList = settingList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attachment follows only when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // With both btnBack and tvTitle absent, the error names btnBack because it is looked up first.
    missingId: {
      id = R.id.btnBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rvSetting;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SettingFragmentBinding((ConstraintLayout) rootView, backButton, header,
          settingList, titleText);
    }
    // id holds the failing lookup, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

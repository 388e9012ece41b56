/*
 * Binds the search suggestion screen: inflate and inflateWithParent build the RelativeLayout root,
 * and bind resolves each required child view in a fixed order. bind throws on the first child it
 * cannot find, so a returned binding has every field set. Several field names do not match their
 * layout IDs, so the lookups in bind are the reference for which view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.santalu.emptyview.EmptyView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EditTextCustom searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView searchIconImage;

  @NonNull
  public final LinearLayout suggestionLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout providerLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextViewCustom cancelText;

  @NonNull
  public final TextViewCustom searchIconText;

  @NonNull
  public final TextViewCustom noSuggestionText;

  @NonNull
  public final TextViewCustom providerHeaderText;

  @NonNull
  public final TextViewCustom suggestionHeaderText;

  @NonNull
  public final ViewPager resultPager;

  private SearchSuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView clearButton,
      @NonNull EditTextCustom searchInput, @NonNull ImageView searchIcon,
      @NonNull ImageView searchIconImage, @NonNull LinearLayout suggestionLayout,
      @NonNull LinearLayout searchLayout, @NonNull LinearLayout providerItemLayout,
      @NonNull ConstraintLayout searchContainer, @NonNull LinearLayout providerLayout,
      @NonNull ConstraintLayout tabLayoutContainer, @NonNull EmptyView loadingView,
      @NonNull RelativeLayout rootContainer, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull TextViewCustom cancelText, @NonNull TextViewCustom searchIconText,
      @NonNull TextViewCustom noSuggestionText, @NonNull TextViewCustom providerHeaderText,
      @NonNull TextViewCustom suggestionHeaderText, @NonNull ViewPager resultPager) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.searchIconImage = searchIconImage;
    this.suggestionLayout = suggestionLayout;
    this.searchLayout = searchLayout;
    this.providerLayout = providerLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.cancelText = cancelText;
    this.searchIconText = searchIconText;
    this.noSuggestionText = noSuggestionText;
    this.providerHeaderText = providerHeaderText;
    this.suggestionHeaderText = suggestionHeaderText;
    this.resultPager = resultPager;
  }

  /**
   * Returns the RelativeLayout that bind also passed to the constructor as rootContainer.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience form has no parent, so the root gets no parent layout params and is not
    // attached.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean addToParent) {
    // The parent is handed to the inflater only so the root gets matching layout params. The view
    // is attached by hand below, which requires a non-null parent when addToParent is true.
    View root = inflater.inflate(R.layout.activity_search_suggestion, parent, false);
    if (addToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order starts here. Every ID below is mandatory, and because each failure breaks out
      // at once, the exception names only the first absent view in this sequence.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView clearButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditTextCustom searchInput = (EditTextCustom) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // ic_search and imgIcSearch are separate views: searchIcon holds the first and
      // searchIconImage the second.
      id = R.id.ic_search;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.imgIcSearch;
      ImageView searchIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIconImage == null) {
        break missingId;
      }

      // suggestionLayout maps to layoutAllSuggestion and searchLayout to layoutIcSearch, so field
      // names do not match IDs one to one.
      id = R.id.layoutAllSuggestion;
      LinearLayout suggestionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestionLayout == null) {
        break missingId;
      }

      id = R.id.layoutIcSearch;
      LinearLayout searchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // This view and the app bar, layoutSearch, layoutTabLayout and loadingView lookups are all
      // required for bind to succeed, although no public field refers to them. Removing any of
      // them from the layout makes bind throw.
      id = R.id.layoutProviderItem;
      LinearLayout providerItemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (providerItemLayout == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      ConstraintLayout searchContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // Despite the variable name, this is the layoutSuggestionItem view; it becomes the
      // providerLayout field.
      id = R.id.layoutSuggestionItem;
      LinearLayout providerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (providerLayout == null) {
        break missingId;
      }

      id = R.id.layoutTabLayout;
      ConstraintLayout tabLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // EmptyView comes from the com.santalu.emptyview library; any other view type under
      // loadingView would fail this cast.
      EmptyView loadingView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so the same object reaches the constructor
      // twice, as rootView and as rootContainer. The cast requires the layout root to be a
      // RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The ID is toolBar with a capital B, while the field is toolbar.
      id = R.id.toolBar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextViewCustom cancelText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvIcSearch;
      TextViewCustom searchIconText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (searchIconText == null) {
        break missingId;
      }

      id = R.id.tvNoSuggestion;
      TextViewCustom noSuggestionText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (noSuggestionText == null) {
        break missingId;
      }

      id = R.id.tvProviderHeader;
      TextViewCustom providerHeaderText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (providerHeaderText == null) {
        break missingId;
      }

      id = R.id.tvSuggestionHeader;
      TextViewCustom suggestionHeaderText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (suggestionHeaderText == null) {
        break missingId;
      }

      // vpResult is the last check, so it is searched only when all earlier views exist. It must
      // be a support ViewPager, not a ViewPager2.
      id = R.id.vpResult;
      ViewPager resultPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (resultPager == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Several neighbours share a type
      // (ImageView, LinearLayout, TextViewCustom), so a swap would compile and bind the wrong view
      // without any error.
      return new SearchSuggestionBinding(rootContainer, appBarLayout, clearButton, searchInput,
          searchIcon, searchIconImage, suggestionLayout, searchLayout, providerItemLayout,
          searchContainer, providerLayout, tabLayoutContainer, loadingView, rootContainer, tabLayout,
          toolbar, cancelText, searchIconText, noSuggestionText, providerHeaderText,
          suggestionHeaderText, resultPager);
    }
    // For example, if edtSearch is absent, id still holds edtSearch here and the message reports
    // it by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chat room list layout: toolbar image buttons, a tab layout, the room RecyclerView, the
 * empty and no-chat states, a loading indicator, and two included layouts (search box and
 * search-not-found) wrapped in their own bindings. Only the three-argument inflate and bind are
 * offered; inflate builds the view tree detached, attaches it when asked, then passes it to bind.
 * bind looks up twenty-one children by ID in a fixed order and throws on the first one absent, so
 * every public field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCreate;

  @NonNull
  public final MaterialButton btnCreateChat;

  @NonNull
  public final ImageView btnDirectory;

  @NonNull
  public final ImageView btnNoti;

  @NonNull
  public final ImageView btnScrollToEndTab;

  @NonNull
  public final ImageView btnScrollToStartTab;

  @NonNull
  public final ImageView imgBadgeNoti;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ConstraintLayout layoutNoChat;

  /**
   * Holds the binding of the included layout, not a raw View, and its children are reached through
   * it; the constructor parameter that fills it is named searchChatNotFound.
   */
  @NonNull
  public final SearchNotFoundBinding layoutSearchChatNotFound;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final RecyclerView rvRoom;

  @NonNull
  public final ScrollView scrollLayout;

  /**
   * Also a binding of an included layout; bind wraps the found view before storing it.
   */
  @NonNull
  public final SearchBoxBinding searchBox;

  @NonNull
  public final TabLayout tlRoom;

  @NonNull
  public final TextViewCustom tvEmpty1;

  @NonNull
  public final TextViewCustom tvEmpty2;

  @NonNull
  public final TextViewCustom tvTitle;

  @NonNull
  public final ProgressBar viewLoading;

  /**
   * Private, so only bind creates instances. Arguments must come in the order bind passes them,
   * because many parameters share the type ImageView and a swap would still compile.
   */
  private FragmentRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnCreate, @NonNull MaterialButton btnCreateChat,
      @NonNull ImageView btnDirectory, @NonNull ImageView btnNoti,
      @NonNull ImageView btnScrollToEndTab, @NonNull ImageView btnScrollToStartTab,
      @NonNull ImageView imgBadgeNoti, @NonNull ImageView imgEmpty,
      @NonNull LinearLayout layoutEmpty, @NonNull ConstraintLayout layoutNoChat,
      @NonNull SearchNotFoundBinding searchChatNotFound, @NonNull ConstraintLayout layoutToolbar,
      @NonNull RecyclerView rvRoom, @NonNull ScrollView scrollLayout,
      @NonNull SearchBoxBinding searchBox, @NonNull TabLayout tlRoom,
      @NonNull TextViewCustom tvEmpty1, @NonNull TextViewCustom tvEmpty2,
      @NonNull TextViewCustom tvTitle, @NonNull ProgressBar viewLoading) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreate = btnCreate;
    this.btnCreateChat = btnCreateChat;
    this.btnDirectory = btnDirectory;
    this.btnNoti = btnNoti;
    this.btnScrollToEndTab = btnScrollToEndTab;
    this.btnScrollToStartTab = btnScrollToStartTab;
    this.imgBadgeNoti = imgBadgeNoti;
    this.imgEmpty = imgEmpty;
    this.layoutNoChat = layoutNoChat;
    // The parameter and field names differ here, so renaming one does not carry over to the other.
    this.layoutSearchChatNotFound = searchChatNotFound;
    this.layoutToolbar = layoutToolbar;
    this.rvRoom = rvRoom;
    this.scrollLayout = scrollLayout;
    this.searchBox = searchBox;
    this.tlRoom = tlRoom;
    this.tvEmpty1 = tvEmpty1;
    this.tvEmpty2 = tvEmpty2;
    this.tvTitle = tvTitle;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_room detached; the root is added to the parent only by the step below.
    View root = inflater.inflate(R.layout.fragment_room, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the throw after the block names the exact view that
    // failed.
    int id;
    // A failed lookup breaks out of this labeled block; the return inside it is reached only when
    // all twenty-one lookups succeed.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      ImageView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnCreateChat;
      MaterialButton btnCreateChat = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateChat == null) {
        break missingId;
      }

      id = R.id.btnDirectory;
      ImageView btnDirectory = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectory == null) {
        break missingId;
      }

      id = R.id.btnNoti;
      ImageView btnNoti = ViewBindings.findChildViewById(rootView, id);
      if (btnNoti == null) {
        break missingId;
      }

      id = R.id.btnScrollToEndTab;
      ImageView btnScrollToEndTab = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollToEndTab == null) {
        break missingId;
      }

      id = R.id.btnScrollToStartTab;
      ImageView btnScrollToStartTab = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollToStartTab == null) {
        break missingId;
      }

      id = R.id.imgBadgeNoti;
      ImageView imgBadgeNoti = ViewBindings.findChildViewById(rootView, id);
      if (imgBadgeNoti == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      // layoutEmpty is required: a layout without this ID makes bind throw just as for any other
      // child.
      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutNoChat;
      ConstraintLayout layoutNoChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoChat == null) {
        break missingId;
      }

      id = R.id.layoutSearchChatNotFound;
      // The included layout is found as a plain View and wrapped in its own binding on the next
      // step.
      View layoutSearchChatNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchChatNotFound == null) {
        break missingId;
      }
      // SearchNotFoundBinding.bind runs before the remaining lookups, so a missing view inside
      // that include is reported before any later ID here is checked.
      SearchNotFoundBinding searchChatNotFound = SearchNotFoundBinding.bind(layoutSearchChatNotFound);

      id = R.id.layoutToolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.rvRoom;
      RecyclerView rvRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvRoom == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.searchBox;
      View searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }
      // SearchBoxBinding.bind checks the search box's own children; a miss there throws from that
      // class, not from this block.
      SearchBoxBinding binding_searchBox = SearchBoxBinding.bind(searchBox);

      id = R.id.tlRoom;
      // Lookups stop at the first miss: if both tlRoom and tvTitle were absent, only tlRoom would
      // be named in the exception.
      TabLayout tlRoom = ViewBindings.findChildViewById(rootView, id);
      if (tlRoom == null) {
        break missingId;
      }

      id = R.id.tvEmpty1;
      TextViewCustom tvEmpty1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty1 == null) {
        break missingId;
      }

      id = R.id.tvEmpty2;
      TextViewCustom tvEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The cast requires the root of fragment_room to be a ConstraintLayout, and the arguments
      // follow the constructor's parameter order exactly.
      return new FragmentRoomBinding((ConstraintLayout) rootView, btnBack, btnCreate, btnCreateChat,
          btnDirectory, btnNoti, btnScrollToEndTab, btnScrollToStartTab, imgBadgeNoti, imgEmpty,
          layoutEmpty, layoutNoChat, searchChatNotFound, layoutToolbar, rvRoom, scrollLayout,
          binding_searchBox, tlRoom, tvEmpty1, tvEmpty2, tvTitle, viewLoading);
    }
    // getResourceName gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

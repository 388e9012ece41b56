/*
 * Binds the chat screen's inflated layout to typed view references, so callers reach each view
 * through a field instead of repeated id lookups. Callers either go through inflate, which
 * inflates the layout and hands its root to bind, or call bind directly with a root they already
 * have. bind looks up every required id in a fixed order and wraps the three included sub-layouts
 * in their own binding objects. It then passes everything to the private constructor; the first id
 * not found aborts with a NullPointerException naming it. The constructor stores the views and
 * also fetches five more views by plain, unchecked id lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.commo.keyboard.SpacialKeyboard;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentChatBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot for the whole life of the binding; every other view reference
   * here was found somewhere under this root.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final View bgPinCounter;

  @NonNull public final ImageView btnBack;

  @NonNull public final ImageView btnCamera;

  @NonNull public final ImageView btnClosePreview;

  @NonNull public final ImageView btnDetail;

  @NonNull public final ImageView btnPinBack;

  @NonNull public final ImageView btnPinTab;

  @NonNull public final ImageView btnPlus;

  @NonNull public final ConstraintLayout btnRoomDetail;

  @NonNull public final ImageView btnSearch;

  @NonNull public final ImageView btnSend;

  @NonNull public final ImageView btnShowIcon;

  @NonNull public final ImageView btnSticker;

  @NonNull public final ImageView btnUnpin;

  @NonNull public final Button btnUnpinAll;

  @NonNull public final ImageView btnVideoCall;

  @NonNull public final ImageView btnVoice;

  @NonNull public final ImageView btnVoiceCall;

  @NonNull public final View dummyBtnPinTab;

  @NonNull public final TextInputEditTextCustom edtMessage;

  @NonNull public final ShapeableImageView imgBackground;

  @NonNull public final ShapeableImageView imgCoordinator;

  @NonNull public final ShapeableImageView imgPin;

  @NonNull public final ShapeableImageView imgPreview;

  @NonNull public final ShapeableImageView imgProfile;

  @NonNull public final ConstraintLayout layoutFooter;

  @NonNull public final ConstraintLayout layoutMessage;

  @NonNull public final ConstraintLayout layoutPinTab;

  @NonNull public final ConstraintLayout layoutPreview;

  @NonNull public final ConstraintLayout layoutToolbar;

  @NonNull public final LinearLayout layoutUnpinAll;

  @NonNull public final View line;

  @NonNull public final RecyclerView rvChat;

  @NonNull public final RecyclerView rvPin;

  @NonNull public final TextViewCustom tvDefaultPic;

  @NonNull public final TextViewCustom tvDetail;

  @NonNull public final TextViewCustom tvEmpty1;

  @NonNull public final TextViewCustom tvEmpty2;

  @NonNull public final TextViewCustom tvPinCounter;

  @NonNull public final TextViewCustom tvPinHeader;

  @NonNull public final TextViewCustom tvPinLatest;

  @NonNull public final TextViewCustom tvTitle;

  @NonNull public final TextViewCustom tvTotalPin;

  @NonNull public final TextViewCustom tvType;

  /**
   * Holds a nested binding rather than a raw view: bind finds the include under
   * R.id.view_chat_reply and wraps it with ImageDetailBinding.bind. viewContent and viewExtended
   * are built the same way from their own ids.
   */
  @NonNull public final ImageDetailBinding viewChatReply;

  @NonNull public final EnrollItemBinding2 viewContent;

  @NonNull public final AddMenuBinding viewExtended;

  /**
   * Filled from the view with id R.id.viewLoading, which reaches the constructor under the
   * parameter name layoutLoading.
   */
  @NonNull public final LinearLayout viewLoading;

  /**
   * Filled from the view with id R.id.viewSpacialKeyboard, so the field name and the layout id
   * differ.
   */
  @NonNull public final SpacialKeyboard spacialKeyboard;

  /** Action-bar views ChatFragment's keyboard layout listener and input bar look up. */
  public final FrameLayout frmAction;
  public final FrameLayout frmEmotion;
  public final Group gpBasicAction;
  public final Group gpExtendAction;
  public final ImageView btnMore;

  private FragmentChatBinding(@NonNull ConstraintLayout rootView, @NonNull View bgPinCounter,
      @NonNull ImageView btnBack, @NonNull ImageView btnCamera, @NonNull ImageView btnClosePreview,
      @NonNull ImageView btnDetail, @NonNull ImageView btnPinBack, @NonNull ImageView btnPinTab,
      @NonNull ImageView btnPlus, @NonNull ConstraintLayout btnRoomDetail,
      @NonNull ImageView btnSearch, @NonNull ImageView btnSend, @NonNull ImageView btnShowIcon,
      @NonNull ImageView btnSticker, @NonNull ImageView btnUnpin, @NonNull Button btnUnpinAll,
      @NonNull ImageView btnVideoCall, @NonNull ImageView btnVoice,
      @NonNull ImageView btnVoiceCall, @NonNull View dummyBtnPinTab,
      @NonNull TextInputEditTextCustom edtMessage, @NonNull ShapeableImageView imgBackground,
      @NonNull ShapeableImageView imgCoordinator, @NonNull ShapeableImageView imgOnline,
      @NonNull ShapeableImageView imgPin, @NonNull ShapeableImageView imgPreview,
      @NonNull ShapeableImageView imgProfile, @NonNull TextInputLayout layoutEdtMessage,
      @NonNull ConstraintLayout layoutFooter, @NonNull LinearLayout layoutIcon,
      @NonNull ConstraintLayout layoutImage, @NonNull ConstraintLayout layoutMessage,
      @NonNull ConstraintLayout layoutPinIcon, @NonNull ConstraintLayout layoutPinTab,
      @NonNull ConstraintLayout layoutPreview, @NonNull LinearLayout layoutProfileDetail,
      @NonNull LinearLayout layoutStartIcon, @NonNull ConstraintLayout layoutToolbar,
      @NonNull LinearLayout layoutUnpinAll, @NonNull View line, @NonNull RecyclerView rvChat,
      @NonNull RecyclerView rvPin, @NonNull TextViewCustom tvDefaultPic,
      @NonNull TextViewCustom tvDetail, @NonNull TextViewCustom tvEmpty1,
      @NonNull TextViewCustom tvEmpty2, @NonNull TextViewCustom tvPinCounter,
      @NonNull TextViewCustom tvPinHeader, @NonNull TextViewCustom tvPinLatest,
      @NonNull TextViewCustom tvTitle, @NonNull TextViewCustom tvTotalPin,
      @NonNull TextViewCustom tvType, @NonNull ImageDetailBinding viewChatReply,
      @NonNull EnrollItemBinding2 viewContent, @NonNull AddMenuBinding viewExtended,
      @NonNull LinearLayout layoutLoading, @NonNull SpacialKeyboard spacialKeyboard) {
    this.rootView = rootView;
    this.bgPinCounter = bgPinCounter;
    this.btnBack = btnBack;
    this.btnCamera = btnCamera;
    this.btnClosePreview = btnClosePreview;
    this.btnDetail = btnDetail;
    this.btnPinBack = btnPinBack;
    this.btnPinTab = btnPinTab;
    this.btnPlus = btnPlus;
    this.btnRoomDetail = btnRoomDetail;
    this.btnSearch = btnSearch;
    this.btnSend = btnSend;
    this.btnShowIcon = btnShowIcon;
    this.btnSticker = btnSticker;
    this.btnUnpin = btnUnpin;
    this.btnUnpinAll = btnUnpinAll;
    this.btnVideoCall = btnVideoCall;
    this.btnVoice = btnVoice;
    this.btnVoiceCall = btnVoiceCall;
    this.dummyBtnPinTab = dummyBtnPinTab;
    this.edtMessage = edtMessage;
    this.imgBackground = imgBackground;
    this.imgCoordinator = imgCoordinator;
    this.imgPin = imgPin;
    this.imgPreview = imgPreview;
    this.imgProfile = imgProfile;
    this.layoutFooter = layoutFooter;
    this.layoutMessage = layoutMessage;
    this.layoutPinTab = layoutPinTab;
    this.layoutPreview = layoutPreview;
    this.layoutToolbar = layoutToolbar;
    this.layoutUnpinAll = layoutUnpinAll;
    this.line = line;
    this.rvChat = rvChat;
    this.rvPin = rvPin;
    this.tvDefaultPic = tvDefaultPic;
    this.tvDetail = tvDetail;
    this.tvEmpty1 = tvEmpty1;
    this.tvEmpty2 = tvEmpty2;
    this.tvPinCounter = tvPinCounter;
    this.tvPinHeader = tvPinHeader;
    this.tvPinLatest = tvPinLatest;
    this.tvTitle = tvTitle;
    this.tvTotalPin = tvTotalPin;
    this.tvType = tvType;
    this.viewChatReply = viewChatReply;
    this.viewContent = viewContent;
    this.viewExtended = viewExtended;
    this.viewLoading = layoutLoading;
    this.spacialKeyboard = spacialKeyboard;
    // These five come from rootView.findViewById with no null check, unlike everything found in
    // bind. A layout without one of these ids leaves that field null while construction still
    // succeeds.
    this.frmAction = rootView.findViewById(R.id.frmAction);
    this.frmEmotion = rootView.findViewById(R.id.frmEmotion);
    this.gpBasicAction = rootView.findViewById(R.id.gpBasicAction);
    this.gpExtendAction = rootView.findViewById(R.id.gpExtendAction);
    this.btnMore = rootView.findViewById(R.id.btnMore);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The ViewBinding entry point for the whole layout; it needs no null check because bind only
    // constructs a binding around a non-null root.
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The inflater still uses parent, when
    // given, to build the root's layout params, while the attach itself happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    // With false, parent may be null and the root is returned detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path handles inflated and externally supplied roots, so a layout missing any
    // required id fails here with the exception thrown at the end of bind.
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id searched last. Falling through to the return inside the block means
    // every lookup succeeded.
    missingId: {
      id = R.id.bgPinCounter;
      // findChildViewById searches the views under rootView and returns null when nothing matches.
      // Its generic result is cast to the declared local type, so a view of an unrelated class
      // under this id throws ClassCastException at the assignment rather than breaking out.
      View bgPinCounter = ViewBindings.findChildViewById(rootView, id);
      if (bgPinCounter == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnClosePreview;
      ImageView btnClosePreview = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePreview == null) {
        break missingId;
      }

      id = R.id.btnDetail;
      ImageView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btnPinBack;
      ImageView btnPinBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPinBack == null) {
        break missingId;
      }

      id = R.id.btnPinTab;
      ImageView btnPinTab = ViewBindings.findChildViewById(rootView, id);
      if (btnPinTab == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      ImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btnRoomDetail;
      // Declared as ConstraintLayout, unlike the ImageView buttons around it, so the view under
      // this id must be a ConstraintLayout or a subclass of it.
      ConstraintLayout btnRoomDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomDetail == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSend;
      // Lookup order decides which id gets reported. If both btnSend and rvChat are absent, the
      // checks from bgPinCounter to btnSearch pass and this lookup fails first. The exception then
      // names btnSend and never rvChat.
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnShowIcon;
      ImageView btnShowIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnShowIcon == null) {
        break missingId;
      }

      id = R.id.btnSticker;
      ImageView btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btnUnpin;
      ImageView btnUnpin = ViewBindings.findChildViewById(rootView, id);
      if (btnUnpin == null) {
        break missingId;
      }

      id = R.id.btnUnpinAll;
      // The only lookup typed as Button; a layout that puts an ImageView under this id fails with
      // ClassCastException, not the missing-view exception.
      Button btnUnpinAll = ViewBindings.findChildViewById(rootView, id);
      if (btnUnpinAll == null) {
        break missingId;
      }

      id = R.id.btnVideoCall;
      ImageView btnVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCall == null) {
        break missingId;
      }

      id = R.id.btnVoice;
      ImageView btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.btnVoiceCall;
      ImageView btnVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceCall == null) {
        break missingId;
      }

      id = R.id.dummyBtnPinTab;
      View dummyBtnPinTab = ViewBindings.findChildViewById(rootView, id);
      if (dummyBtnPinTab == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      TextInputEditTextCustom edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ShapeableImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgCoordinator;
      ShapeableImageView imgCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (imgCoordinator == null) {
        break missingId;
      }

      id = R.id.imgOnline;
      // Required like every other id in this block: a layout variant without it makes bind throw,
      // even though nothing outside bind reads this local.
      ShapeableImageView imgOnline = ViewBindings.findChildViewById(rootView, id);
      if (imgOnline == null) {
        break missingId;
      }

      id = R.id.imgPin;
      ShapeableImageView imgPin = ViewBindings.findChildViewById(rootView, id);
      if (imgPin == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ShapeableImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.layoutEdtMessage;
      // The text field's wrapper is looked up separately from edtMessage, and both must be present
      // under rootView.
      TextInputLayout layoutEdtMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdtMessage == null) {
        break missingId;
      }

      id = R.id.layoutFooter;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layoutIcon;
      LinearLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      ConstraintLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layoutPinIcon;
      ConstraintLayout layoutPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinIcon == null) {
        break missingId;
      }

      id = R.id.layoutPinTab;
      ConstraintLayout layoutPinTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinTab == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      ConstraintLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layoutProfileDetail;
      LinearLayout layoutProfileDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileDetail == null) {
        break missingId;
      }

      id = R.id.layoutStartIcon;
      LinearLayout layoutStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartIcon == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.layoutUnpinAll;
      LinearLayout layoutUnpinAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnpinAll == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.rvPin;
      RecyclerView rvPin = ViewBindings.findChildViewById(rootView, id);
      if (rvPin == null) {
        break missingId;
      }

      id = R.id.tvDefaultPic;
      TextViewCustom tvDefaultPic = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPic == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextViewCustom tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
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

      id = R.id.tvPinCounter;
      TextViewCustom tvPinCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCounter == null) {
        break missingId;
      }

      id = R.id.tvPinHeader;
      TextViewCustom tvPinHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPinHeader == null) {
        break missingId;
      }

      id = R.id.tvPinLatest;
      TextViewCustom tvPinLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvPinLatest == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalPin;
      TextViewCustom tvTotalPin = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPin == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextViewCustom tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_chat_reply;
      View viewChatReply = ViewBindings.findChildViewById(rootView, id);
      if (viewChatReply == null) {
        break missingId;
      }
      // The include is first found as a plain View, so a missing include is reported here by its
      // own id. Only after that is it handed to the nested binding's bind, which handles the views
      // inside it.
      ImageDetailBinding binding_viewChatReply = ImageDetailBinding.bind(viewChatReply);

      id = R.id.viewContent;
      View viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }
      // Same two-step pattern as view_chat_reply: the raw include under R.id.viewContent must
      // exist before EnrollItemBinding2.bind wraps it.
      EnrollItemBinding2 binding_viewContent = EnrollItemBinding2.bind(viewContent);

      id = R.id.viewExtended;
      View viewExtended = ViewBindings.findChildViewById(rootView, id);
      if (viewExtended == null) {
        break missingId;
      }
      AddMenuBinding binding_viewExtended = AddMenuBinding.bind(viewExtended);

      id = R.id.viewLoading;
      LinearLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.viewSpacialKeyboard;
      // Last required lookup; once it succeeds, control reaches the constructor call and can no
      // longer reach the error path after the block.
      SpacialKeyboard viewSpacialKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewSpacialKeyboard == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, otherwise
      // ClassCastException is thrown after all lookups have passed. The arguments follow the
      // constructor's order one for one, with the three nested bindings in place of their include
      // views.
      return new FragmentChatBinding((ConstraintLayout) rootView, bgPinCounter, btnBack, btnCamera,
          btnClosePreview, btnDetail, btnPinBack, btnPinTab, btnPlus, btnRoomDetail, btnSearch,
          btnSend, btnShowIcon, btnSticker, btnUnpin, btnUnpinAll, btnVideoCall, btnVoice,
          btnVoiceCall, dummyBtnPinTab, edtMessage, imgBackground, imgCoordinator, imgOnline, imgPin,
          imgPreview, imgProfile, layoutEdtMessage, layoutFooter, layoutIcon, layoutImage,
          layoutMessage, layoutPinIcon, layoutPinTab, layoutPreview, layoutProfileDetail,
          layoutStartIcon, layoutToolbar, layoutUnpinAll, line, rvChat, rvPin, tvDefaultPic,
          tvDetail, tvEmpty1, tvEmpty2, tvPinCounter, tvPinHeader, tvPinLatest, tvTitle, tvTotalPin,
          tvType, binding_viewChatReply, binding_viewContent, binding_viewExtended, viewLoading,
          viewSpacialKeyboard);
    }
    // Reached only through a break, with id set to the first missing view. getResourceName expands
    // it to the full package:type/entry name so the message identifies the view, and it throws
    // Resources.NotFoundException if the id itself is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind never hand back a partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Abstract data-binding base for the chat screen. Its constructor forwards the binding component,
 * the root and the local field count to ViewDataBinding. It keeps the header, search, sticker,
 * input, label and empty-state views it receives as public final fields. Two @Bindable properties,
 * a ChatListener named viewModel and a String title, are protected fields that this class never
 * assigns. Because the class is abstract, instances always come from a concrete subclass calling
 * the protected constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.santalu.emptyview.EmptyView;

import app.ui.chat.ChatListener;

/**
 * Declared abstract, so it is never instantiated directly. A concrete subclass supplies the
 * binding logic that ViewDataBinding leaves abstract.
 */
@SuppressWarnings("unused")
public abstract class ChatScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextViewCustom btnBack;

  @NonNull
  public final TextViewCustom btnConfirmAction;

  @NonNull
  public final TextViewCustom tvHeader;

  @NonNull
  public final EditTextCustom etSearch;

  @NonNull
  public final TextViewCustom tvSubheader;

  @NonNull
  public final ImageView btnSticker1;

  @NonNull
  public final ImageView btnSticker3;

  @NonNull
  public final ImageView btnSticker5;

  @NonNull
  public final ImageView btnSticker6;

  @NonNull
  public final ImageView btnSticker7;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextViewCustom tvAction;

  @NonNull
  public final EditTextCustom etInput;

  @NonNull
  public final TextViewCustom tvLabel;

  @NonNull
  public final TextViewCustom tvValue;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextViewCustom tvEmpty;

  @NonNull
  public final TextViewCustom tvHintAction;

  @NonNull
  public final View viewDivider;

  @Bindable
  protected ChatListener viewModel;

  /**
   * Like viewModel, this stays null until something assigns it, because the constructor does not
   * set it.
   */
  @Bindable
  protected String title;

  /**
   * Every view arrives by position. Swapping two arguments of the same type, such as tvLabel and
   * tvValue, would still compile but would store the wrong widget in each field.
   */
  protected ChatScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierSelfCommon, ShapeableImageView btnAction, LinearLayout btnAnnouncement,
      TextViewCustom btnBack, TextViewCustom btnCancelAction, TextViewCustom btnConfirmAction,
      TextViewCustom btnMessage, TextViewCustom tvHeader, TextViewCustom btnMoreAction,
      EditTextCustom etSearch, TextViewCustom btnSend, TextViewCustom tvSubheader,
      TextViewCustom tvCount, FrameLayout btnOption, TextViewCustom tvCancel, ImageView btnSticker1,
      LinearLayoutCompat btnSticker2, ImageView btnSticker3, LinearLayoutCompat btnSticker4,
      ImageView btnSticker5, ImageView btnSticker6, ImageView btnSticker7, ToolbarBinding collapseToolbar,
      LinearLayout clActionPin, FlexboxLayout layoutFooter, LinearLayout layoutActive,
      LinearLayout layoutForwardPinnedAnnounce, LinearLayout layoutOption, EmptyView emptyView,
      TextViewCustom tvAction, EditTextCustom etInput, TextViewCustom textView1,
      TextViewCustom textView4, TextViewCustom textView5, TextViewCustom textView6,
      TextViewCustom tvLabel, TextViewCustom tvValue, TextViewCustom textView7,
      TextViewCustom textView8, TextViewCustom textView14, TextViewCustom tvFormDate,
      ShapeableImageView ivAvatar, TextViewCustom tvLabel1, TextViewCustom tvValue1,
      TextViewCustom tvLabel2, TextViewCustom tvValue2, TextViewCustom tvFooter,
      TextViewCustom tvHint, TextViewCustom tvEmpty, TextViewCustom tvHintAction,
      TextViewCustom tvTitleAction, View viewDivider, ConstraintLayout widgetDate,
      ConstraintLayout widgetForward, ConstraintLayout widgetForward2) {
    // Java requires the super call first. ViewDataBinding records the component, the root view and
    // how many local fields it observes.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must be assigned exactly once here. Adding a field therefore means adding
    // its assignment in this constructor.
    this.btnBack = btnBack;
    this.btnConfirmAction = btnConfirmAction;
    this.tvHeader = tvHeader;
    this.etSearch = etSearch;
    this.tvSubheader = tvSubheader;
    this.btnSticker1 = btnSticker1;
    this.btnSticker3 = btnSticker3;
    this.btnSticker5 = btnSticker5;
    this.btnSticker6 = btnSticker6;
    this.btnSticker7 = btnSticker7;
    this.emptyView = emptyView;
    this.tvAction = tvAction;
    this.etInput = etInput;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
    this.ivAvatar = ivAvatar;
    this.tvEmpty = tvEmpty;
    this.tvHintAction = tvHintAction;
    this.viewDivider = viewDivider;
  }
}

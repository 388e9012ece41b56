/*
 * Binds a UrlLinkPresenter to the URL link form: the presenter's strings become the text of labels
 * and a button and the hints of three edit fields. setPresenter registers the presenter for change
 * notifications, marks the binding dirty and requests a rebind. executeBindings later takes the
 * flags, clears them and copies every presenter string into its view. Change callbacks from the
 * registered presenter reach onPresenterChanged through onFieldChange and set the same dirty bit.
 * invalidateAll sets a second bit, so the first pass after construction also runs. Most view
 * fields come from the superclass; this class keeps only the root and three text views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talsazo.core.view.ButtonCustom;
import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.UrlLinkPresenter;
import com.talsazo.kha.R;

/**
 * Layout class.
 */
public class UrlLinkBinding2 extends BaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes=null;

  /**
   * Gives the toolbar include and the cancel button binding slots 16 and 17, so mapBindings stores
   * those views in the array even though no expression in executeBindings writes to them.
   */
  @NonNull
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds=new SparseIntArray();
    sViewsWithIds.put(R.id.toolbarLayout,16);
    sViewsWithIds.put(R.id.cancelButton,17);
  }

  /**
   * Bit 1 marks a presenter change and bit 2 a full invalidation; executeBindings rebinds when
   * either is set (mask 3). The value starts at -1, with every bit set, but the constructor's
   * invalidateAll replaces it with 2.
   */
  private long dirtyFlags=-1;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final TextViewCustom valueText;

  @NonNull
  private final TextViewCustom hintText;

  @NonNull
  private final TextViewCustom labelText;

  /**
   * mapBindings fills an 18-slot array, indices 0 to 17, from the marked views and the two
   * id-mapped ones; the private constructor then reads each view by its slot number.
   */
  public UrlLinkBinding2( @Nullable DataBindingComponent dataBindingComponent ,  @NonNull  View  root ){
    this(dataBindingComponent, root, mapBindings(dataBindingComponent, root,18, sIncludes, sViewsWithIds));
  }

  /**
   * Only fieldId 0 marks the presenter dirty and returns true. Any other fieldId returns false and
   * leaves the flags untouched.
   */
  private boolean onPresenterChanged(UrlLinkPresenter presenter, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          dirtyFlags |= 1;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setPresenter(@Nullable UrlLinkPresenter presenter){
    // Slot 0 is the observed slot. updateRegistration moves the change listener from any previous
    // presenter to this one, so later onFieldChange calls with localFieldId 0 refer to it.
    updateRegistration(0,presenter);
    this.presenter=presenter;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    // Announces a change to variable 11, the same id that setVariable routes to setPresenter,
    // before the rebind is requested.
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected void executeBindings(){
    long dirtyFlags;
    // Takes and clears the flags in one synchronized step. A change that arrives while views are
    // being updated then sets a new bit and leads to another pass, instead of being wiped by a
    // late reset.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    UrlLinkPresenter presenter=this.presenter;

    // These start as null, so with a null presenter every text and hint below is set to null,
    // clearing whatever an earlier presenter left.
    String presenterThirdFieldText=null;
    String presenterSecondFieldText=null;
    String presenterSecondaryButtonText=null;
    String presenterCommonText=null;
    String presenterSecondLabelText=null;
    String presenterFirstFieldHint=null;
    String presenterSeventhLabelText=null;
    String presenterValueText=null;
    String presenterLabelText=null;
    String presenterFifthLabelText=null;
    String presenterHintText=null;

    if ( (dirtyFlags & 3) != 0 ){
      if (presenter != null) {
        presenterThirdFieldText=    presenter.getThirdFieldText();
        presenterSecondFieldText=    presenter.getSecondFieldText();
        presenterSecondaryButtonText=    presenter.getSecondaryButtonText();
        presenterCommonText=    presenter.getCommonText();
        presenterSecondLabelText=    presenter.getSecondLabelText();
        presenterFirstFieldHint=    presenter.getFirstFieldHint();
        presenterSeventhLabelText=    presenter.getSeventhLabelText();
        presenterValueText=    presenter.getValueText();
        presenterLabelText=    presenter.getLabelText();
        presenterFifthLabelText=    presenter.getFifthLabelText();
        presenterHintText=    presenter.getHintText();
      }
    }
    // Several views share one string: commonText fills three text views, secondFieldText is both a
    // hint and a label, and thirdFieldText is both the first text view's text and the third
    // field's hint.
    if ((dirtyFlags & 3) != 0) {
      this.editTextFirst.setHint(presenterFirstFieldHint);
      TextViewBindingAdapter.setText(this.textViewSecond, presenterSecondLabelText);
      TextViewBindingAdapter.setText(this.textViewThird, presenterCommonText);
      TextViewBindingAdapter.setText(this.textViewFirst, presenterThirdFieldText);
      TextViewBindingAdapter.setText(this.valueText, presenterValueText);
      TextViewBindingAdapter.setText(this.hintText, presenterHintText);
      TextViewBindingAdapter.setText(this.labelText, presenterLabelText);
      this.editTextSecond.setHint(presenterSecondFieldText);
      TextViewBindingAdapter.setText(this.textViewFourth, presenterSecondFieldText);
      TextViewBindingAdapter.setText(this.textViewFifth, presenterFifthLabelText);
      TextViewBindingAdapter.setText(this.textViewEighth, presenterCommonText);
      TextViewBindingAdapter.setText(this.buttonSecondary, presenterSecondaryButtonText);
      this.editTextThird.setHint(presenterThirdFieldText);
      TextViewBindingAdapter.setText(this.textViewSeventh, presenterSeventhLabelText);
      TextViewBindingAdapter.setText(this.textViewSixth, presenterCommonText);
    }
  }

  /**
   * True while any dirty bit is still set, that is, between a change and the next executeBindings.
   */
  @Override
  public boolean hasPendingBindings(){
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll(){
    // Assigns 2 rather than OR-ing it, which drops a pending bit 1. That loses nothing, because
    // bit 2 alone passes the mask-3 check and triggers the full rebind.
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  /**
   * localFieldId 0 is the presenter registered in setPresenter; a change in any other slot returns
   * false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable  Object object, int fieldId){
    switch (localFieldId) {
      case 0 :
      {
        return onPresenterChanged((UrlLinkPresenter) object
        , fieldId);
      }
    }
    return false ;
  }

  /**
   * Reads views by slot number from the mapBindings array. Slot 16, the toolbar include, is
   * wrapped with ToolbarBinding.bind only when present, and slot 0 is the root layout.
   */
  private UrlLinkBinding2( @Nullable DataBindingComponent dataBindingComponent ,  @NonNull  View  root,@NonNull  Object[]  bindings ) {
    super(dataBindingComponent, root, 1
    , (ButtonCustom) bindings[17], (EditTextCustom) bindings[12], (TextViewCustom) bindings[11]
    , (TextViewCustom) bindings[14], (TextViewCustom) bindings[3], (EditTextCustom) bindings[7]
    , (TextViewCustom) bindings[8], (TextViewCustom) bindings[6], (TextViewCustom) bindings[10]
    , (ButtonCustom) bindings[15], bindings[16] != null ? ToolbarBinding.bind((View) bindings[16]) : null
    , (EditTextCustom) bindings[2], (TextViewCustom) bindings[1], (TextViewCustom) bindings[5]
    );
    // Clearing each tag removes the marker mapBindings used to assign the view its slot, leaving
    // the tag free for other use.
    this.editTextFirst.setTag(null);
    this.textViewSecond.setTag(null);
    this.textViewThird.setTag(null);
    this.textViewFirst.setTag(null);
    this.rootLayout=(ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.valueText=(TextViewCustom) bindings[13];
    this.valueText.setTag(null);
    this.hintText=(TextViewCustom) bindings[4];
    this.hintText.setTag(null);
    this.labelText=(TextViewCustom) bindings[9];
    this.labelText.setTag(null);
    this.editTextSecond.setTag(null);
    this.textViewFourth.setTag(null);
    this.textViewFifth.setTag(null);
    this.textViewEighth.setTag(null);
    this.buttonSecondary.setTag(null);
    this.editTextThird.setTag(null);
    this.textViewSeventh.setTag(null);
    this.textViewSixth.setTag(null);
    // setRootTag associates this binding with root. invalidateAll then schedules the first pass,
    // so the views receive presenter values, which are null until setPresenter is called.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (11 == variableId) {
      setPresenter((UrlLinkPresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}

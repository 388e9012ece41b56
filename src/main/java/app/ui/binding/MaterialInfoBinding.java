/*
 * Data-binding class for a screen bound to a ChatListener view model and a title string. The
 * constructor lets ViewDataBinding.mapBindings fill a 56-slot array from the root, hands the views
 * to the base class, clears their binding tags and calls invalidateAll to schedule a first pass.
 * Changes mark bits in dirtyFlags, either through onFieldChange when the observed view model
 * reports field 0 or through invalidateAll. executeBindings later reads and clears those bits
 * under the lock and writes only the text views and image that the set bits cover.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.santalu.emptyview.EmptyView;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MaterialInfoBinding extends ChatScreenBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to their slots in the bindings array, 14 through 55; slots below 14 are left
     * for views found by their binding tags.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 4.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    // Bound views the base class takes but does not keep.
    private final TextViewCustom tvCount;
    private final TextViewCustom tvFooter;
    private final TextViewCustom tvHint;

    static {
        viewIds.put(com.talsazo.kha.R.id.includeToolBar, 14);
        viewIds.put(com.talsazo.kha.R.id.frameLayout, 15);
        viewIds.put(com.talsazo.kha.R.id.imgUpload, 16);
        viewIds.put(com.talsazo.kha.R.id.barrier, 17);
        viewIds.put(com.talsazo.kha.R.id.nameTitleTextView, 18);
        viewIds.put(com.talsazo.kha.R.id.optionalTextView, 19);
        viewIds.put(com.talsazo.kha.R.id.viewWarning, 20);
        viewIds.put(com.talsazo.kha.R.id.tvEmojiValidate, 21);
        viewIds.put(com.talsazo.kha.R.id.contentIdTitleTextView, 22);
        viewIds.put(com.talsazo.kha.R.id.viewContentId, 23);
        viewIds.put(com.talsazo.kha.R.id.bgContentId, 24);
        viewIds.put(com.talsazo.kha.R.id.descTitleTextView, 25);
        viewIds.put(com.talsazo.kha.R.id.viewWarningEmoji2, 26);
        viewIds.put(com.talsazo.kha.R.id.tvWarningEmoji, 27);
        viewIds.put(com.talsazo.kha.R.id.createByTitleTextView, 28);
        viewIds.put(com.talsazo.kha.R.id.updateDateTitleTextView, 29);
        viewIds.put(com.talsazo.kha.R.id.estimateTimeTitleTextView, 30);
        viewIds.put(com.talsazo.kha.R.id.layoutEstimateTime, 31);
        viewIds.put(com.talsazo.kha.R.id.imgMinusTime, 32);
        viewIds.put(com.talsazo.kha.R.id.imgMinus, 33);
        viewIds.put(com.talsazo.kha.R.id.tvEstimateTime, 34);
        viewIds.put(com.talsazo.kha.R.id.imgPlusTime, 35);
        viewIds.put(com.talsazo.kha.R.id.imgPlus, 36);
        viewIds.put(com.talsazo.kha.R.id.categoryTitleTextView, 37);
        viewIds.put(com.talsazo.kha.R.id.tagTitleTextView, 38);
        viewIds.put(com.talsazo.kha.R.id.tvTagRequire, 39);
        viewIds.put(com.talsazo.kha.R.id.layoutTag, 40);
        viewIds.put(com.talsazo.kha.R.id.tvTagSelect, 41);
        viewIds.put(com.talsazo.kha.R.id.layoutFlexboxItemTag, 42);
        viewIds.put(com.talsazo.kha.R.id.statusTitleTextView, 43);
        viewIds.put(com.talsazo.kha.R.id.layoutStatus, 44);
        viewIds.put(com.talsazo.kha.R.id.imgStatus, 45);
        viewIds.put(com.talsazo.kha.R.id.statusTextView, 46);
        viewIds.put(com.talsazo.kha.R.id.requestStatusTitleTextView, 47);
        viewIds.put(com.talsazo.kha.R.id.imgRequestStatus, 48);
        viewIds.put(com.talsazo.kha.R.id.requestStatusTextView, 49);
        viewIds.put(com.talsazo.kha.R.id.layoutRequestStatus, 50);
        viewIds.put(com.talsazo.kha.R.id.tvStatusDesc, 51);
        viewIds.put(com.talsazo.kha.R.id.view2, 52);
        viewIds.put(com.talsazo.kha.R.id.bottomLayout, 53);
        viewIds.put(com.talsazo.kha.R.id.submitButton, 54);
        viewIds.put(com.talsazo.kha.R.id.goToMaterialButton, 55);
    }

    public MaterialInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 56, includes, viewIds));
    }

    /**
     * Only field id 0 marks the view-model bit 1 and reports the change; other field ids return
     * false and leave the flags as they are.
     */
    private boolean onMaterialChanged(app.ui.chat.ChatListener listener, int fieldId) {
        if (fieldId == 0) {
            // Locked because flags may be set here while executeBindings reads and clears them.
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    // Dirty bits: 1 = view model, 2 = title, 4 = full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and reset in one locked step, so a change marked while this pass runs
        // stays set and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title = this.title;
        app.ui.chat.ChatListener viewModel = this.viewModel;
        // For example, after invalidateAll dirtyFlags is 4, giving titleFlags 6 & 4 = 4 and
        // viewModelFlags 5 & 4 = 4, so both groups are written; with only bit 2 set the results
        // are 2 and 0, so only etInput is updated.
        long titleFlags = 6L & dirtyFlags;
        String titleText = null;
        long viewModelFlags = dirtyFlags & 5L;
        String description;
        String status;
        String hint;
        String subtitle;
        String imageUrl;
        String defaultText;
        // With the view-model bit set but no view model, every value stays null, so the views
        // below are cleared rather than left showing old text.
        if (viewModelFlags != 0L && viewModel != null) {
            defaultText = viewModel.getDefaultText();
            titleText = viewModel.getTitleText();
            description = viewModel.getDescription();
            status = viewModel.getStatus();
            imageUrl = viewModel.getImageUrl();
            subtitle = viewModel.getSubtitle();
            hint = viewModel.getHint();
        } else {
            defaultText = null;
            description = null;
            status = null;
            hint = null;
            subtitle = null;
            imageUrl = null;
        }
        // One string, defaultText, fills four views, and hint fills both tvFooter and tvHint; the
        // image is loaded from imageUrl with null for the next two arguments.
        if (viewModelFlags != 0L) {
            TextViewBindingAdapter.setText(tvHeader, titleText);
            TextViewBindingAdapter.setText(tvSubheader, subtitle);
            TextViewBindingAdapter.setText(tvCount, description);
            TextViewBindingAdapter.setText(etSearch, status);
            TextViewBindingAdapter.setText(tvEmpty, defaultText);
            TextViewBindingAdapter.setText(tvAction, defaultText);
            TextViewBindingAdapter.setText(tvLabel, defaultText);
            TextViewBindingAdapter.setText(tvValue, defaultText);
            adapters.BindingAdapters.loadImage(ivAvatar, imageUrl, null, null, false, false);
            TextViewBindingAdapter.setText(tvFooter, hint);
            TextViewBindingAdapter.setText(tvHint, hint);
        }
        // Written whenever bit 2 or bit 4 is set, whether or not a view model exists.
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(etInput, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 alone already selects both the view-model and
            // title groups in executeBindings.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; every other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onMaterialChanged((app.ui.chat.ChatListener) object, fieldId);
    }

    private MaterialInfoBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, so array indices jump around;
        // bindings[14] holds the included toolbar root and is wrapped with ToolbarBinding.bind
        // only when present, otherwise null is passed.
        super(component, root, 1, (Barrier) bindings[17], (ShapeableImageView) bindings[24], (LinearLayout) bindings[53], (TextViewCustom) bindings[12], (TextViewCustom) bindings[37], (TextViewCustom) bindings[6], (TextViewCustom) bindings[22], (TextViewCustom) bindings[9], (TextViewCustom) bindings[28], (EditTextCustom) bindings[7], (TextViewCustom) bindings[25], (TextViewCustom) bindings[8], (TextViewCustom) bindings[30], (FrameLayout) bindings[15], (TextViewCustom) bindings[55], (ImageView) bindings[33], (LinearLayoutCompat) bindings[32], (ImageView) bindings[36], (LinearLayoutCompat) bindings[35], (ImageView) bindings[48], (ImageView) bindings[45], (ImageView) bindings[16], bindings[14] != null ? ToolbarBinding.bind((View) bindings[14]) : null, (LinearLayout) bindings[31], (FlexboxLayout) bindings[42], (LinearLayout) bindings[50], (LinearLayout) bindings[44], (LinearLayout) bindings[40], (EmptyView) bindings[1], (TextViewCustom) bindings[4], (EditTextCustom) bindings[3], (TextViewCustom) bindings[18], (TextViewCustom) bindings[19], (TextViewCustom) bindings[49], (TextViewCustom) bindings[47], (TextViewCustom) bindings[13], (TextViewCustom) bindings[5], (TextViewCustom) bindings[46], (TextViewCustom) bindings[43], (TextViewCustom) bindings[54], (TextViewCustom) bindings[38], (ShapeableImageView) bindings[2], (TextViewCustom) bindings[21], (TextViewCustom) bindings[34], (TextViewCustom) bindings[51], (TextViewCustom) bindings[39], (TextViewCustom) bindings[41], (TextViewCustom) bindings[27], (TextViewCustom) bindings[11], (TextViewCustom) bindings[10], (TextViewCustom) bindings[29], (View) bindings[52], (ConstraintLayout) bindings[23], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[26]);
        // Clearing the tags removes the binding markers mapBindings relied on.
        this.tvHeader.setTag(null);
        this.tvSubheader.setTag(null);
        // tvCount, tvFooter and tvHint read slots 30, 41 and 27, the same slots that were also
        // passed to the base constructor, so each refers to a view the base class received as
        // well.
        this.tvCount = (TextViewCustom) bindings[30];
        this.tvCount.setTag(null);
        this.etSearch.setTag(null);
        this.tvEmpty.setTag(null);
        this.emptyView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAction.setTag(null);
        this.etInput.setTag(null);
        this.tvLabel.setTag(null);
        this.tvValue.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvFooter = (TextViewCustom) bindings[41];
        this.tvFooter.setTag(null);
        this.tvHint = (TextViewCustom) bindings[27];
        this.tvHint.setTag(null);
        // Marks the root as owned by this binding, then invalidateAll schedules the first
        // executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}

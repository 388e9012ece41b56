/*
 * Binds a UgcMainResponse.ImageVideoList item and a Boolean flag to a card layout: the item's
 * image loads into imgCover, its name goes into titleText and its cover value shows or hides
 * contentLayout, while the flag shows or hides actionLayout. Each setter sets a dirty bit (1 for
 * the item, 2 for the flag) and requests a rebind; invalidateAll sets bit 4, which both masks in
 * executeBindings include. executeBindings takes and clears the bits under the lock, then updates
 * only the views whose inputs changed. contentLayout, actionLayout, titleText and both bound
 * values are inherited from the superclass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import com.google.android.material.imageview.ShapeableImageView;

import imageloader.BindingAdapters;

public class UgcImageVideoBinding extends UgcDocImageCoverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Tells mapBindings to find imgIcon and imgCoverLayout by id and put them in slots 5 and 6;
     * the constructor reads them back from there.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.talsazo.kha.R.id.imgIcon, 5);
        sViewsWithIds.put(com.talsazo.kha.R.id.imgCoverLayout, 6);
    }

    // views
    @NonNull
    private final CardView mboundView0;

    @NonNull
    private final ShapeableImageView imgCover;

    /**
     * Starts with every bit set, so pending work is reported until the constructor's invalidateAll
     * narrows it to bit 4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Creates the binding for the given root view.
     *
     * @param bindingComponent the data binding component.
     * @param root             the layout root
     */
    public UgcImageVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a 7-slot array: slot 0 is the root CardView, slots 1 to 4 come from
        // the layout's binding tags, and slots 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UgcImageVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindingMap) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindingMap[6], (ImageView) bindingMap[5],
            (LinearLayout) bindingMap[4], (LinearLayout) bindingMap[1], (TextViewCustom) bindingMap[2]);
        this.contentLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.mboundView0 = (CardView) bindingMap[0];
        this.mboundView0.setTag(null);
        this.imgCover = (ShapeableImageView) bindingMap[3];
        this.imgCover.setTag(null);
        this.titleText.setTag(null);

        // setRootTag lets this binding be looked up from the root view; invalidateAll then queues
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both masks (5 and 6) in executeBindings, so one pass refreshes every
            // bound view.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so no observable field is tracked and field
        // changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a setter running during this pass
        // keeps its bit for the following pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UgcMainResponse.ImageVideoList imageVideoListItem = mImageVideo;
        Boolean coverFlagValue = mCoverFlag;
        Boolean imageVideoListItemIsCover = null;
        String imageVideoListItemName = null;
        int coverFlagImageCoverVisibleViewGONEViewVISIBLE = 0;
        // Mask 5 is bit 1 plus bit 4; after setImageVideo alone dirtyFlags is 1, so 1 & 5 is
        // nonzero and the item views update, while 1 & 6 is 0 and actionLayout is left alone.
        long imageVideoDirtyFlags = dirtyFlags & 5L;
        int imageCoverVisibleCoverFlagValueViewGONEViewVISIBLE;
        String imageVideoListItemImage;
        if (imageVideoDirtyFlags != 0L) {
            if (imageVideoListItem != null) {
                imageVideoListItemIsCover = imageVideoListItem.isCover();
                imageVideoListItemName = imageVideoListItem.getName();
                imageVideoListItemImage = imageVideoListItem.getImage();
            } else {
                imageVideoListItemImage = null;
                imageVideoListItemName = null;
            }
            // A null item or a null isCover unboxes to false, which hides contentLayout.
            boolean isCover = ViewDataBinding.safeUnbox(imageVideoListItemIsCover);
            if (imageVideoDirtyFlags != 0L) {
                dirtyFlags |= isCover ? 16L : 8L;
            }
            // read image_video_list_item.cover ? View.VISIBLE : View.GONE
            imageCoverVisibleCoverFlagValueViewGONEViewVISIBLE = isCover ? View.VISIBLE : View.GONE;
        } else {
            imageVideoListItemImage = null;
            imageCoverVisibleCoverFlagValueViewGONEViewVISIBLE = 0;
        }
        // Mask 6 pairs bit 2 with bit 4; a null coverFlag unboxes to false, giving View.GONE for
        // actionLayout.
        long coverFlagDirtyFlags = dirtyFlags & 6L;
        if (coverFlagDirtyFlags != 0L) {
            boolean coverFlag = ViewDataBinding.safeUnbox(coverFlagValue);
            if (coverFlagDirtyFlags != 0L) {
                dirtyFlags |= coverFlag ? 64L : 32L;
            }
            // read coverFlag ? View.VISIBLE : View.GONE
            coverFlagImageCoverVisibleViewGONEViewVISIBLE = coverFlag ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 5L) != 0L) {
            this.contentLayout.setVisibility(imageCoverVisibleCoverFlagValueViewGONEViewVISIBLE);
            BindingAdapters.loadImage(this.imgCover, imageVideoListItemImage, null, null, false, false);
            TextViewBindingAdapter.setText(this.titleText, imageVideoListItemName);
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.actionLayout.setVisibility(coverFlagImageCoverVisibleViewGONEViewVISIBLE);
        }
    }

    @Override
    public void setCoverFlag(@Nullable Boolean value) {
        mCoverFlag = value;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Notifies listeners with id 7, the same id setVariable routes to this setter, before
        // scheduling the rebind that reads mCoverFlag.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setImageVideo(@Nullable UgcMainResponse.ImageVideoList imageVideo) {
        mImageVideo = imageVideo;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Id 8 matches the branch in setVariable that calls this setter.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, letting a caller see that this binding has no such variable.
        if (7 == variableId) {
            setCoverFlag((Boolean) variable);
        } else if (8 == variableId) {
            setImageVideo((UgcMainResponse.ImageVideoList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Shows a MaterialExternalVideoViewModel presenter through data binding as an
 * ExternalVideoBinding. setPresenter(), or setVariable() with id 11, stores the presenter,
 * registers it as observed field 0 and sets dirty bit 1. onFieldChange() sets the same bit when
 * the presenter reports a whole-object change. executeBindings() then copies the loading state
 * into the back button's visibility and the presenter's strings into the title and subtitle texts.
 * mDirtyFlags is read and written only under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoViewModel;
import com.talsazo.kha.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ExternalVideoBinding2 extends ExternalVideoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    /**
     * Every bit is set at the start, so hasPendingBindings() is true before the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbarLayout, 4);
        sViewsWithIds.put(R.id.youtubePlayerViewContent, 5);
        sViewsWithIds.put(R.id.defaultViewYouTubeLayout, 6);
        sViewsWithIds.put(R.id.defaultViewYouTubeImageView, 7);
        sViewsWithIds.put(R.id.defaultYouTubeTextView, 8);
        sViewsWithIds.put(R.id.externalLinkEditText, 9);
    }

    public ExternalVideoBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ExternalVideoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindingArr) {
        // The 1 is the number of observed fields, the slot that setPresenter() registers. Slot 4
        // is wrapped with ToolbarBinding2.bind() only when it was found, so a missing toolbar view
        // gives a null toolbar binding rather than an exception.
        super(bindingComponent, root, 1, (AppCompatImageView) bindingArr[2], (AppCompatImageView) bindingArr[7], (ConstraintLayout) bindingArr[6], (AppCompatTextView) bindingArr[8], (TextViewCustom) bindingArr[3], (EditTextCustom) bindingArr[9], (TextViewCustom) bindingArr[1], bindingArr[4] != null ? ToolbarBinding2.bind((View) bindingArr[4]) : null, (YouTubePlayerView) bindingArr[5]);
        // Clears the tags that mapBindings() used to find these views.
        this.backButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindingArr[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside the mask 5 that executeBindings() tests, so invalidating reapplies visibility and
            // both texts.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, so every other slot returns false.
                return onChangePresenter((MaterialExternalVideoViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePresenter(MaterialExternalVideoViewModel object, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the binding dirty. Any other
        // property id returns false and adds no dirty bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setPresenter(MaterialExternalVideoViewModel Presenter) {
        updateRegistration(0, Presenter);
        this.presenter = Presenter;
        synchronized (this) {
            // Sets bit 1 so the next executeBindings() rereads the presenter.
            this.mDirtyFlags |= 1;
        }
        // 11 is the same id that setVariable() matches, so property listeners on this binding hear
        // that the presenter changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean loading;
        String subtitle = null;
        String title = null;
        synchronized (this) {
            // Copies and clears the flags under the lock. A change that arrives while the views
            // are being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MaterialExternalVideoViewModel Presenter = this.presenter;
        int visibilityInt = 0;
        // Mask 5 covers bit 1 from setPresenter() or onChangePresenter() and bit 4 from
        // invalidateAll(). With a null presenter, loading stays false and both strings stay null,
        // so the back button is GONE and both texts are cleared. For example, after setPresenter()
        // with a presenter whose isLoading() is true, the flags are 1 and 1 & 5 = 1, so the button
        // becomes VISIBLE.
        if ((dirtyFlags & 5) != 0) {
            if (Presenter != null) {
                subtitle = Presenter.getVideoDescription();
                loading = Presenter.isLoading();
                title = Presenter.getThumbnailUrl();
            } else {
                loading = false;
            }
            if ((dirtyFlags & 5) != 0) {
                if (loading) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // The back button shows only while isLoading() is true.
            visibilityInt = loading ? View.VISIBLE : View.GONE;
        }
        if ((5 & dirtyFlags) != 0) {
            this.backButton.setVisibility(visibilityInt);
            // TextViewBindingAdapter.setText() skips the update when the new text equals the
            // current one.
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id is ignored and reported as not set.
        if (11 == variableId) {
            setPresenter((MaterialExternalVideoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

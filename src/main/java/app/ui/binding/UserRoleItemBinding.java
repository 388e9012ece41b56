/*
 * Data-binding class for a list row bound to three strings, set through setName, setAvatarUrl and
 * setSubtitle or through setVariable with ids 4, 9 and 10. Each setter stores its value, marks one
 * dirty bit, notifies listeners and requests a rebind. executeBindings then pushes the stored
 * values to the avatar image and two text views according to those bits. Slots 1 to 3 of the
 * bindings array come from tagged views and slots 4 to 6 from the ids registered below.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class UserRoleItemBinding extends ItemShareToCollabListBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        viewIds.put(com.talsazo.kha.R.id.layoutUser, 4);
        viewIds.put(com.talsazo.kha.R.id.layoutRole, 5);
        viewIds.put(com.talsazo.kha.R.id.removePositionButton, 6);
    }

    public UserRoleItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    @Override
    public void setName(String value) {
        // The value is kept in name and marked with bit 1, so it reaches only the loadImage call
        // for imgAvatar.
        this.name = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAvatarUrl(String value) {
        // Stored in the subtitle field under bit 4, so executeBindings writes this value to
        // tvSubtitle.
        this.subtitle = value;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String value) {
        // Stored in the avatarUrl field under bit 2, so executeBindings writes this value to
        // tvName.
        this.avatarUrl = value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    // Dirty bits: 1 = name, 2 = avatarUrl, 4 = subtitle, 8 = full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String nameVal = this.name;
        String avatarUrlVal = this.avatarUrl;
        String subtitleVal = this.subtitle;
        // Each mask pairs a value bit with the full-rebind bit 8: 0xa is 2|8 and 0xc is 4|8. For
        // example, after only setSubtitle dirtyFlags is 2, so just the tvName text is written.
        long avatarFlags = 0xaL & dirtyFlags;
        long avatarCircleFlags = dirtyFlags & 0xcL;
        // 9 is 1|8, so the avatar image loads on a name change or a full rebind, with the
        // thumb_user drawable passed alongside the URL.
        if ((9L & dirtyFlags) != 0) {
            adapters.BindingAdapters.loadImage(this.imgAvatar, nameVal, null, com.talsazo.kha.R.drawable.thumb_user, true, false);
        }
        if (avatarFlags != 0) {
            TextViewBindingAdapter.setText(this.tvName, avatarUrlVal);
        }
        if (avatarCircleFlags != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitleVal);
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
            // 8 alone selects every branch of executeBindings.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private UserRoleItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (CircleImageView) bindings[1], (LinearLayout) bindings[5], (LinearLayout) bindings[4], (TextViewCustom) bindings[3], (TextViewCustom) bindings[2], (ImageView) bindings[6]);
        this.imgAvatar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setName((String) variable);
        } else if (9 == variableId) {
            setAvatarUrl((String) variable);
        } else if (10 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

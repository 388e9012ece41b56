/*
 * Gives typed access to the sticker keyboard screen: a back button, a settings row with a switch
 * and texts, two RecyclerViews, a divider and an included search bar. inflate builds the layout
 * and delegates to bind, which looks up nine required children under the ConstraintLayout root in
 * a fixed order. The search bar is first found as a plain View and then bound with
 * SearchBarBinding2, so its own children are reached through viewSearch rather than through fields
 * here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The type Keyboard sticker binding.
 */
public final class KeyboardStickerBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as ConstraintLayout to match the cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Btn back.
     */
    @NonNull
    public final ImageView btnBack;

    /**
     * The Layout setting.
     */
    @NonNull
    public final ConstraintLayout layoutSetting;

    /**
     * The Rv anchor.
     */
    @NonNull
    public final RecyclerView rvAnchor;

    /**
     * The Rv spacial keyboard.
     */
    @NonNull
    public final RecyclerView rvSpacialKeyboard;

    /**
     * The Switch setting.
     */
    @NonNull
    public final SwitchCompat switchSetting;

    /**
     * The Tv setting detail.
     */
    @NonNull
    public final TextViewCustom tvSettingDetail;

    /**
     * The Tv setting title.
     */
    @NonNull
    public final TextViewCustom tvSettingTitle;

    /**
     * The View horizontal line.
     */
    @NonNull
    public final View viewHorizontalLine;

    /**
     * The View search.
     */
    @NonNull
    public final SearchBarBinding2 viewSearch;

    /**
     * Called only from bind after every lookup succeeded, so each final field is non-null once the
     * object is built.
     */
    private KeyboardStickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
                                   @NonNull ConstraintLayout layoutSetting, @NonNull RecyclerView rvAnchor,
                                   @NonNull RecyclerView rvSpacialKeyboard,
                                   @NonNull SwitchCompat switchSetting,
                                   @NonNull TextViewCustom tvSettingDetail,
                                   @NonNull TextViewCustom tvSettingTitle, @NonNull View viewHorizontalLine,
                                   @NonNull SearchBarBinding2 viewSearch) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.layoutSetting = layoutSetting;
        this.rvAnchor = rvAnchor;
        this.rvSpacialKeyboard = rvSpacialKeyboard;
        this.switchSetting = switchSetting;
        this.tvSettingDetail = tvSettingDetail;
        this.tvSettingTitle = tvSettingTitle;
        this.viewHorizontalLine = viewHorizontalLine;
        this.viewSearch = viewSearch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate keyboard sticker binding.
     *
     * @param inflater         the inflater
     * @param parent           the parent
     * @param attachToParent   the attach to parent
     * @return the keyboard sticker binding
     */
    @NonNull
    public static KeyboardStickerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // With parent null, the root gets no parent layout parameters. With a parent, they come
        // from it, and the returned view stays the inflated root because attach is false here.
        View root = inflater.inflate(R.layout.fragment_keyboard_sticker, parent, false);
        // If attachToParent is true while parent is null, the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind keyboard sticker binding.
     *
     * @param rootView         the root view
     * @return the keyboard sticker binding
     */
    @NonNull
    public static KeyboardStickerBinding bind(@NonNull View rootView) {
        int id;
        // Nine lookups run in order, and a null result breaks out with id holding the failing
        // view's id. For example, the message names R.id.rvAnchor if btnBack and layoutSetting
        // exist but rvAnchor does not.
        missingId:
        {
            id = R.id.btnBack;
            ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.layoutSetting;
            ConstraintLayout layoutSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSetting == null) {
                break missingId;
            }

            id = R.id.rvAnchor;
            RecyclerView rvAnchor = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvAnchor == null) {
                break missingId;
            }

            id = R.id.rvSpacialKeyboard;
            RecyclerView rvSpacialKeyboard = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSpacialKeyboard == null) {
                break missingId;
            }

            id = R.id.switchSetting;
            SwitchCompat switchSetting = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchSetting == null) {
                break missingId;
            }

            id = R.id.tvSettingDetail;
            TextViewCustom tvSettingDetail = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvSettingDetail == null) {
                break missingId;
            }

            id = R.id.tvSettingTitle;
            TextViewCustom tvSettingTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvSettingTitle == null) {
                break missingId;
            }

            // No cast here, so any view type with this id is accepted; only its presence is
            // checked.
            id = R.id.viewHorizontalLine;
            View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
            if (viewHorizontalLine == null) {
                break missingId;
            }

            // The include's root is checked for presence here, before SearchBarBinding2 resolves
            // the views inside it.
            id = R.id.viewSearch;
            View viewSearch = ViewBindings.findChildViewById(rootView, id);
            if (viewSearch == null) {
                break missingId;
            }
            SearchBarBinding2 binding_viewSearch = SearchBarBinding2.bind(viewSearch);

            // The ConstraintLayout cast fails with ClassCastException if the layout's top element
            // is another type.
            return new KeyboardStickerBinding((ConstraintLayout) rootView, btnBack,
                    layoutSetting, rvAnchor, rvSpacialKeyboard, switchSetting, tvSettingDetail,
                    tvSettingTitle, viewHorizontalLine, binding_viewSearch);
        }
        // getResourceName puts the full resource name in the message instead of the bare integer
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

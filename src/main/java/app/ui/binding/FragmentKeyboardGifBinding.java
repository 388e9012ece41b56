/*
 * Binds the fragment_keyboard_gif layout to typed fields. The layout holds back and arrow-back
 * buttons, a settings panel with an icon, switch, title and detail text, an attribution image, a
 * list, and an embedded search bar. inflate creates the tree and hands its root to bind, which
 * looks up eleven children by id in a fixed order. The search bar container is wrapped in a nested
 * SearchBarBinding2. If any lookup fails, bind throws, naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentKeyboardGifBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView btnArrowBack;

    public final ImageView btnBack;

    /**
     * A FrameLayout that acts as the settings button, separate from the imgSetting icon.
     */
    public final FrameLayout btnSetting;

    public final ImageView imgPowerGyGiphy;

    public final ImageView imgSetting;

    /**
     * Container of the settings panel, whose switch and texts are also exposed directly as fields
     * below.
     */
    public final ConstraintLayout layoutSetting;

    /**
     * The field and its id both use the spelling rvSpacialKeyboard, so renaming either one breaks
     * the lookup or the callers.
     */
    public final RecyclerView rvSpacialKeyboard;

    public final SwitchCompat switchSetting;

    public final TextViewCustom tvSettingDetail;

    public final TextViewCustom tvSettingTitle;

    /**
     * A nested binding for the included search bar, found under id viewSearch, not a view field.
     */
    public final SearchBarBinding2 searchLayout;

    /**
     * The constructor receives the list as rvSpecialKeyboard and stores it in rvSpacialKeyboard;
     * only the field name is visible to callers.
     */
    private FragmentKeyboardGifBinding(ConstraintLayout rootView, ImageView btnArrowBack,
            ImageView btnBack, FrameLayout btnSetting, ImageView imgPowerGyGiphy,
            ImageView imgSetting, ConstraintLayout layoutSetting, RecyclerView rvSpecialKeyboard,
            SwitchCompat switchSetting, TextViewCustom tvSettingDetail,
            TextViewCustom tvSettingTitle, SearchBarBinding2 searchLayout) {
        this.rootView = rootView;
        this.btnArrowBack = btnArrowBack;
        this.btnBack = btnBack;
        this.btnSetting = btnSetting;
        this.imgPowerGyGiphy = imgPowerGyGiphy;
        this.imgSetting = imgSetting;
        this.layoutSetting = layoutSetting;
        this.rvSpacialKeyboard = rvSpecialKeyboard;
        this.switchSetting = switchSetting;
        this.tvSettingDetail = tvSettingDetail;
        this.tvSettingTitle = tvSettingTitle;
        this.searchLayout = searchLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is used for layout params during inflation; attaching happens only after
     * inflation, so bind always receives the layout's own root.
     */
    public static FragmentKeyboardGifBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_keyboard_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentKeyboardGifBinding bind(View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Order of checks: btnArrowBack, btnBack, btnSetting, imgPowerGyGiphy, imgSetting,
        // layoutSetting, rvSpacialKeyboard, switchSetting, tvSettingDetail, tvSettingTitle,
        // viewSearch. A layout that lacks both imgSetting and viewSearch reports imgSetting.
        missingId: {
            id = R.id.btnArrowBack;
            ImageView btnArrowBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnArrowBack == null) {
                break missingId;
            }
            id = R.id.btnBack;
            ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnSetting;
            // Cast to FrameLayout, so the view under btnSetting must be a FrameLayout or one of
            // its subclasses, or this line throws ClassCastException.
            FrameLayout btnSetting = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }
            id = R.id.imgPowerGyGiphy;
            ImageView imgPowerGyGiphy = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPowerGyGiphy == null) {
                break missingId;
            }
            id = R.id.imgSetting;
            ImageView imgSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSetting == null) {
                break missingId;
            }
            id = R.id.layoutSetting;
            ConstraintLayout layoutSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSetting == null) {
                break missingId;
            }
            // The id must use this exact spelling to match the layout resource.
            id = R.id.rvSpacialKeyboard;
            RecyclerView rvSpecialKeyboard = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSpecialKeyboard == null) {
                break missingId;
            }
            id = R.id.switchSetting;
            // SwitchCompat from AppCompat; a platform Switch under this id would fail the cast.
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
            id = R.id.viewSearch;
            // Fetched as a plain View because SearchBarBinding2 binds its inner views.
            View viewSearch = ViewBindings.findChildViewById(rootView, id);
            if (viewSearch == null) {
                break missingId;
            }
            // Runs only after viewSearch is found; if the nested bind throws for a missing inner
            // view, that exception leaves this method unchanged.
            SearchBarBinding2 searchLayout = SearchBarBinding2.bind(viewSearch);

            // The cast needs rootView to be a ConstraintLayout; otherwise a ClassCastException is
            // thrown.
            return new FragmentKeyboardGifBinding((ConstraintLayout) rootView, btnArrowBack, btnBack,
                    btnSetting, imgPowerGyGiphy, imgSetting, layoutSetting, rvSpecialKeyboard,
                    switchSetting, tvSettingDetail, tvSettingTitle, searchLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Turns the fragment_account layout into a holder of typed view references. inflate inflates the
 * layout without attaching it, adds it to the parent only when asked, and hands the view to bind.
 * bind looks up four children by id in a fixed order and builds the holder only when all are
 * found; otherwise it throws a NullPointerException naming the missing resource. The root view
 * must be a ConstraintLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView btnBack;
    public final ConstraintLayout layoutHeader;
    public final RecyclerView rvSetting;
    public final TextViewCustom tvTitle;

    private AccountBinding(ConstraintLayout rootView, ImageView btnBack, ConstraintLayout layoutHeader, RecyclerView rvSetting, TextViewCustom tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.layoutHeader = layoutHeader;
        this.rvSetting = rvSetting;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing false keeps inflate returning the layout's own root instead of the parent, so
        // the view given to bind is the inflated layout; attaching is done by hand below.
        View rootView = inflater.inflate(R.layout.fragment_account, root, false);
        if (attachToRoot) {
            // root must be non-null when attachToRoot is true; with attachToRoot false a null root
            // is accepted by the inflate call above.
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static AccountBinding bind(View rootView) {
        String missingId;
        // id is set to the id being looked up before each step, so on failure the message
        // names the first view not found.
        int id = R.id.btnBack;
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btnBack);
        if (btnBack != null) {
            id = R.id.layoutHeader;
            ConstraintLayout layoutHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layoutHeader);
            if (layoutHeader != null) {
                id = R.id.rvSetting;
                RecyclerView rvSetting = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvSetting);
                if (rvSetting != null) {
                    id = R.id.tvTitle;
                    TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                    if (tvTitle != null) {
                        return new AccountBinding((ConstraintLayout) rootView, btnBack, layoutHeader, rvSetting, tvTitle);
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

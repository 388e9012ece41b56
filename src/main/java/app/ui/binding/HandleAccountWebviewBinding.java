/*
 * View binding for an account-handling screen built as a RelativeLayout root with an included
 * toolbar and a web view. The one-argument inflate delegates to the three-argument form with no
 * parent, which inflates the activity layout and calls bind. bind first finds the toolbar
 * container and wraps it in a ToolbarBinding, then finds the web view; a missing view throws a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

import im.delight.android.webview.AdvancedWebView;

public final class HandleAccountWebviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ToolbarBinding layoutToolBar;

    @NonNull
    public final AdvancedWebView webView;

    private HandleAccountWebviewBinding(@NonNull RelativeLayout rootView,
            @NonNull ToolbarBinding layoutToolbarBinding,
            @NonNull AdvancedWebView webView) {
        this.root = rootView;
        this.layoutToolBar = layoutToolbarBinding;
        this.webView = webView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static HandleAccountWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Used for an activity's content, where there is no parent to take layout params from or
        // attach to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HandleAccountWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; it is added to the parent only when attachToParent is
        // set.
        View root = inflater.inflate(R.layout.activity_handle_account_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HandleAccountWebviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layoutToolBar;
            // The included toolbar is found as a plain View and then handed to
            // ToolbarBinding.bind, which looks up the toolbar's own children.
            View layoutToolBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolBar == null) {
                break missingId;
            }
            ToolbarBinding binding_layoutToolBar = ToolbarBinding.bind(layoutToolBar);

            // The web view is looked up only after the toolbar is wrapped, so a missing toolbar is
            // reported first even when both are absent.
            id = R.id.webView;
            AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, which the layout's top-level element must be.
            return new HandleAccountWebviewBinding((RelativeLayout) rootView,
                    binding_layoutToolBar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

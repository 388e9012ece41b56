package app.ui.binding.base;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding that a binding class implements: its root view.
 */
public interface BindingRoot extends ViewBinding {
}

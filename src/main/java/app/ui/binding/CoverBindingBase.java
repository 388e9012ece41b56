/*
 * Abstract data-binding base for a screen with a cover image, a list, an included toolbar binding
 * and a title view. The constructor passes the component, root view and integer on to
 * ViewDataBinding and keeps the four views as public fields, while subclasses supply setPresenter
 * for the view model held in presenter.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaViewModel;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class CoverBindingBase extends ViewDataBinding {
    protected MitaTiaViewModel presenter;
    public final ShapeableImageView coverImage;
    public final RecyclerView recyclerView;
    public final ToolbarBinding toolbar;
    public final TextViewCustom titleView;

    protected CoverBindingBase(Object component, View view, int intNumber, ShapeableImageView shapeableImageView, RecyclerView recyclerView, ToolbarBinding toolbarBinding, TextViewCustom tvTitle) {
        super(component, view, intNumber);
        this.coverImage = shapeableImageView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbarBinding;
        this.titleView = tvTitle;
    }

    public abstract void setPresenter(MitaTiaViewModel mitaTiaViewModel);
}

/*
 * Declares the view fields and the presenter variable for a searchable, refreshable list layout
 * with an empty state. It only stores what the subclass constructor passes and leaves setPresenter
 * and all binding logic to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.CertificatePresenter;

public abstract class FragmentListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final EmptySearchBinding emptyState;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final EditTextCustom searchInput;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Presenter slot for the subclass's binding code; nothing in this class reads or writes it.
   */
  protected CertificatePresenter mPresenter;

  protected FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat container, ImageView emptyIcon, EmptySearchBinding emptyState,
      LinearLayoutCompat layoutEmpty, RecyclerView suggestionList, EditTextCustom searchInput,
      SwipeRefreshLayout refreshLayout) {
    // _localFieldCount tells the runtime how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.emptyIcon = emptyIcon;
    this.emptyState = emptyState;
    this.suggestionList = suggestionList;
    this.searchInput = searchInput;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setPresenter(@Nullable CertificatePresenter presenter);

}

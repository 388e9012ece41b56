/*
 * Declares the views of a data-bound list screen and a bindable CertificatePagerPresenter, and
 * leaves setPresenter abstract for a concrete subclass. The constructor passes the binding
 * component, root and field count to ViewDataBinding. It then keeps seven of its arguments as
 * final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.CertificatePagerPresenter;

public abstract class ListFragmentBinding extends ViewDataBinding {

  public abstract void setPresenter(@Nullable CertificatePagerPresenter CertificatePagerPresenter);
  @NonNull
  public final TextViewCustom tvEmpty;
  @NonNull
  public final ImageView imgSearch;
  /**
   * layoutToolbar is an included layout's binding of type EmptySearchBinding, not a View. Reach its
   * views through its own fields.
   */
  @NonNull
  public final EmptySearchBinding layoutToolbar ;
  @NonNull
  public final RecyclerView recyclerList;
  /**
   * Filled from the constructor argument edtSearch, so the field and parameter names differ.
   */
  @NonNull
  public final EditTextCustom searchEditText;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final TextViewCustom tvCount;
  @Bindable
  protected CertificatePagerPresenter presenter;

  protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull LinearLayoutCompat searchContainer,
                                @NonNull TextViewCustom tvEmpty, @NonNull ImageView imgSearch, @NonNull EmptySearchBinding layoutToolbar,
                                @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerList, @NonNull EditTextCustom edtSearch,
                                @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextViewCustom tvCount) {
    // _localFieldCount is the number of observable local fields the concrete subclass registers
    // with ViewDataBinding.
    super(_bindingComponent, _root,  _localFieldCount);
    this.tvEmpty = tvEmpty;
    this.imgSearch = imgSearch;
    this.layoutToolbar = layoutToolbar;
    this.recyclerList = recyclerList;
    this.searchEditText = edtSearch;
    this.refreshLayout = refreshLayout;
    this.tvCount = tvCount;
  }

}

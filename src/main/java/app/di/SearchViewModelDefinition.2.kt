package app.di

import com.talsazo.hrd.ui.main.search.mvvm.viewmodel.SearchResultViewModel
import com.talsazo.hrd.ui.main.search.mvvm.viewmodel.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import app.scope.Scope

object SearchViewModelDefinition : Function2<Scope, ParametersHolder, SearchViewModel> {
    override fun invoke(viewModel: Scope, params: ParametersHolder): SearchViewModel {
        // SearchResultViewModel is exposed as SearchViewModel; both arguments are resolved from
        // the scope by inferred type.
        return SearchResultViewModel(viewModel.get(), viewModel.get())
    }
}

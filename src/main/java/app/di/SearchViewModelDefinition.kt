/*
 * Koin definition that returns SearchResultViewModel as SearchViewModel, built from the search and
 * playlist-search use cases found in the scope.
 */
package app.di

import com.talsazo.hrd.data.domain.FetchPlaylistSearchUseCase
import com.talsazo.hrd.data.domain.FetchSearchUseCase
import com.talsazo.hrd.ui.main.search.mvvm.viewmodel.SearchResultViewModel
import com.talsazo.hrd.ui.main.search.mvvm.viewmodel.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchViewModelDefinition : (Scope, ParametersHolder) -> SearchViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchViewModel {
        // The search use case is passed first and the playlist search use case second.
        return SearchResultViewModel(
            scope.get<FetchSearchUseCase>(),
            scope.get<FetchPlaylistSearchUseCase>()
        )
    }

}

/*
 * Builds an ArticleDetailViewModel and returns it as the detail package's ArticleViewModel type,
 * for Koin to use as a definition. Each of the four constructor arguments is resolved by type from
 * the calling scope.
 */
package app.di

import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewmodel.ArticleDetailViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewmodel.ArticleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ArticleDetailViewModelDefinition : Function2<Scope, ParametersHolder, ArticleViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ArticleViewModel {
        return ArticleDetailViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),

        )
    }
}

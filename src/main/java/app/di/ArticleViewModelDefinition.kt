/*
 * Koin definition that constructs ArticleViewModel2 and returns it as ArticleViewModel. Its three
 * constructor parameters come from scope.get(), so every one of those types must already be
 * registered or resolution throws.
 */
package app.di

import com.talsazo.hrd.ui.main.content.main.obvilin.article.viewmodel.ArticleViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.article.viewmodel.ArticleViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ArticleViewModelDefinition : Function2<Scope, ParametersHolder, ArticleViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ArticleViewModel {
        return ArticleViewModel2(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}

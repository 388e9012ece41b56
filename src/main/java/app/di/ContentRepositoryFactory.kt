package app.di

import com.talsazo.hrd.data.remote.service.ContentService
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.ContentRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ContentRepository definition DataModule registers; [instance] is the only one.
 */
internal class ContentRepositoryFactory private constructor() : Function2<Scope, ParametersHolder, ContentRepository> {

    companion object {
        val instance = ContentRepositoryFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentRepository {
        return ContentRepositoryImpl(scope.get<ContentService>())
    }
}

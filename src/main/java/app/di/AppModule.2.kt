package app.di

import com.talsazo.hrd.data.domain.DeleteMessageHistoryUseCase
import com.talsazo.hrd.data.domain.FetchChildrenDataUseCase
import com.talsazo.hrd.data.domain.FetchMyActivityUseCase
import com.talsazo.hrd.data.domain.FetchOrganizationUseCase
import com.talsazo.hrd.data.domain.FetchPeopleForwardUseCase
import com.talsazo.hrd.data.domain.FetchPeopleUseCase
import com.talsazo.hrd.data.domain.FetchPopupUseCase
import com.talsazo.hrd.data.domain.FetchRoomsPagingUseCase
import com.talsazo.hrd.data.domain.FetchRoomsUseCase
import com.talsazo.hrd.data.domain.ForwardMessageUseCase
import com.talsazo.hrd.data.domain.SearchRoomUseCase
import com.talsazo.hrd.data.remote.service.OMService
import com.talsazo.hrd.data.remote.service.TransactionService
import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.ui.commo.directory.viewmodel.DirectoryViewModel
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.GifViewModel
import com.talsazo.hrd.ui.commo.read.viewmodel.ReadViewModel
import datastore.DataStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Services and repositories are singles, so every lookup shares one instance. Use cases are
 * factories, rebuilt on each lookup. Singles are created lazily, so a missing dependency fails on
 * first get, not at startup.
 */
val module = module {

    // get() resolves by the DataStore constructor's parameter type when DataStore is first
    // requested.
    single { DataStore(get()) }

    // api components
    single<TransactionService> { TransactionServiceDefinition.invoke(this, it) }
    // Each service gets its own Retrofit instance, but both share the same NetworkConfig and
    // named("url") base URL.
    single<OMService> { OMServiceDefinition.invoke(this, it) }

    // repository
    single<OMRepository> { OMRepositoryDefinition.invoke(this, it) }
    // Bound to the interface type, so callers must request CommoRepository, not
    // CommoRepositoryImpl.
    single<CommoRepository> { CommoRepositoryDefinition.invoke(this, it) }
    single<TransactionRepository> { TransactionRepositoryDefinition.invoke(this, it)}

    // domain module
    factory { FetchTeamsDataUseCaseDefinition.invoke(this, it) }
    // Without a type argument, the binding takes the lambda's return type.
    // DirectoryViewModelDefinition requests FetchAccountsUseCase and FetchTeamsDataUseCase by
    // exactly that type.
    factory { FetchAccountsUseCaseDefinition.invoke(this, it) }
    factory { InsertTeamUseCaseDefinition.invoke(this, it) }
    factory<FetchRoomsUseCase> { FetchRoomsUseCaseDefinition.invoke(this, it) }
    factory<FetchPeopleUseCase> { FetchPeopleUseCaseDefinition.invoke(this, it) }
    factory<SearchRoomUseCase> { SearchRoomUseCaseDefinition.invoke(this, it) }
    factory<FetchRoomsPagingUseCase> { FetchRoomsPagingUseCaseDefinition.invoke(this, it) }
    factory<FetchPeopleForwardUseCase> { FetchPeopleForwardUseCaseDefinition.invoke(this, it) }
    factory<ForwardMessageUseCase> { ForwardMessageUseCaseDefinition.invoke(this, it) }
    factory<FetchPopupUseCase> { FetchPopupUseCaseDefinition.invoke(this, it) }
    factory<DeleteMessageHistoryUseCase> { DeleteMessageHistoryUseCaseDefinition.invoke(this, it) }
    factory<FetchMyActivityUseCase> { FetchMyActivityUseCaseDefinition.invoke(this, it) }
    factory<FetchOrganizationUseCase> { FetchOrganizationUseCaseDefinition.invoke(this, it) }
    factory<FetchChildrenDataUseCase> { FetchChildrenDataUseCaseDefinition.invoke(this, it) }

    // view model
    viewModel<DirectoryViewModel> { DirectoryViewModelDefinition.invoke(this, it) }
    // viewModel instances are kept per ViewModelStoreOwner and survive configuration changes.
    // Callers resolve them by the interface type given here.
    viewModel<GifViewModel> { KeyboardViewModelDefinition.invoke(this, it) }
    viewModel<ReadViewModel> { ReadViewModelDefinition.invoke(this, it) }
}

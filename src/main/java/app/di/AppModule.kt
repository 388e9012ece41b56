/*
 * Registers the app's dependency graph with Koin: socket helpers, three network services, their
 * repositories, a DataStore, and many use cases and view models. Each type is bound to a
 * definition object that builds it. AppModule is a function object that writes all of these
 * bindings into whatever Module it is handed. The top-level module value builds a separate Koin
 * module that wires a subset of these types through mostly the same definition objects. Single
 * bindings give one shared instance per Koin container, and factory bindings give a new one on
 * every lookup.
 */
package app.di

import com.talsazo.hrd.data.domain.AddMemberUseCase
import com.talsazo.hrd.data.domain.DeleteMessageHistoryUseCase
import com.talsazo.hrd.data.domain.DeleteTeamMemberUseCase
import com.talsazo.hrd.data.domain.FetchAccountDetailByIdUseCase
import com.talsazo.hrd.data.domain.FetchAccountsUseCase
import com.talsazo.hrd.data.domain.FetchChildrenDataUseCase
import com.talsazo.hrd.data.domain.FetchDescTeamsUseCase
import com.talsazo.hrd.data.domain.FetchMemberUseCase
import com.talsazo.hrd.data.domain.FetchMessageListUseCase
import com.talsazo.hrd.data.domain.FetchMessageSharedByTypeUseCase
import com.talsazo.hrd.data.domain.FetchMessageSharedUseCase
import com.talsazo.hrd.data.domain.FetchMyActivityUseCase
import com.talsazo.hrd.data.domain.FetchOrganizationUseCase
import com.talsazo.hrd.data.domain.FetchPeopleForwardUseCase
import com.talsazo.hrd.data.domain.FetchPeopleMemberUseCase
import com.talsazo.hrd.data.domain.FetchPeopleUseCase
import com.talsazo.hrd.data.domain.FetchPopupUseCase
import com.talsazo.hrd.data.domain.FetchRecentUseCase
import com.talsazo.hrd.data.domain.FetchRoomInfoUseCase
import com.talsazo.hrd.data.domain.FetchRoomMembersUseCase
import com.talsazo.hrd.data.domain.FetchRoomsPagingUseCase
import com.talsazo.hrd.data.domain.FetchRoomsUseCase
import com.talsazo.hrd.data.domain.FetchTeamsDataUseCase
import com.talsazo.hrd.data.domain.ForwardMessageUseCase
import com.talsazo.hrd.data.domain.InsertTeamUseCase
import com.talsazo.hrd.data.domain.SearchRoomUseCase
import com.talsazo.hrd.data.domain.UpdatePopupUseCase
import com.talsazo.hrd.data.domain.UpdateRoomMembersUseCase
import com.talsazo.hrd.data.domain.UpdateTeamMemberUseCase
import com.talsazo.hrd.data.domain.UpdateTeamUseCase
import com.talsazo.hrd.data.remote.service.CommoService
import com.talsazo.hrd.data.remote.service.OMService
import com.talsazo.hrd.data.remote.service.TransactionService
import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatAttachmentViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.RoomMemberViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.SharedChatViewModel
import com.talsazo.hrd.ui.commo.create.chat.viewmodel.CreateChatViewModel
import com.talsazo.hrd.ui.commo.create.members.viewmodel.MembersViewModel
import com.talsazo.hrd.ui.commo.create.room.viewmodel.RoomCreateViewModel
import com.talsazo.hrd.ui.commo.create.team.viewmodel.TeamCreateViewModel
import com.talsazo.hrd.ui.commo.directory.viewmodel.DirectoryViewModel
import com.talsazo.hrd.ui.commo.enroll.viewmodel.EnrollViewModel
import com.talsazo.hrd.ui.commo.forward.viewmodel.ForwardViewModel
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.GifViewModel
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.KeyboardViewModel
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.StickerViewModel
import com.talsazo.hrd.ui.commo.organization.viewmodel.OrganizationViewModel
import com.talsazo.hrd.ui.commo.reaction.viewmodel.ReactionViewModel
import com.talsazo.hrd.ui.commo.read.viewmodel.ReadViewModel
import com.talsazo.hrd.ui.commo.room.viewmodel.RoomViewModel
import com.talsazo.hrd.ui.commo.shared.viewmodel.SharedViewModel
import com.talsazo.hrd.ui.commo.team.viewmodel.TeamViewModel
import com.talsazo.socket.MessageGroupSocketHelper
import com.talsazo.socket.SessionSocketHelper
import org.koin.core.module.Module
import datastore.DataStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Implementing Function1<Module, Unit> lets the object be called like a lambda, for example
 * AppModule(someModule), so its bindings can be added to a module built elsewhere. It keeps no
 * state of its own.
 */
internal object AppModule : Function1<Module, Unit> {


    /**
     * Only records definitions and builds nothing here. Each definition runs later: once on first
     * lookup for singles, and on every lookup for factories. So the order of the calls below does
     * not have to follow which types depend on which.
     */
    override fun invoke(module: Module) {

        // Socket helpers - Singleton scope
        module.single<SessionSocketHelper>(definition = SocketClientFactory)

        // The explicit type argument is the key consumers look up, so this helper is found by
        // asking for MessageGroupSocketHelper. The definition's name plays no part in resolution.
        module.single<MessageGroupSocketHelper>(definition = SocketClientFactory2)

        // OMService
        module.single<OMService>(definition = OMServiceDefinition)

        // CommoService
        module.single<CommoService>(definition = CommoServiceFactory)

        // TransactionService
        module.single<TransactionService>(definition = TransactionServiceDefinition)


        // As singletons, each repository is built once per container, so every consumer resolving
        // OMRepository shares that instance and any state it holds.
        module.single<OMRepository>(definition = OMRepositoryDefinition)

        // CommoRepository
        module.single<CommoRepository>(definition = CommoRepositoryDefinition)

        module.single<TransactionRepository>(definition = TransactionRepositoryDefinition)

        // UseCases - Factory scope
        module.factory<FetchAccountsUseCase>(definition = FetchAccountsUseCaseDefinition)

        // Factory scope runs the definition again on each lookup, so two consumers that each
        // resolve FetchRoomsUseCase get separate objects.
        module.factory<FetchRoomsUseCase>(definition = FetchRoomsUseCaseDefinition)

        module.factory<SearchRoomUseCase>(definition = SearchRoomUseCaseDefinition)

        module.factory<FetchPeopleUseCase>(definition = FetchPeopleUseCaseDefinition)

        module.factory<FetchOrganizationUseCase>(definition = FetchOrganizationUseCaseDefinition)

        module.factory<FetchPopupUseCase>(definition = FetchPopupUseCaseDefinition)

        module.factory<FetchChildrenDataUseCase>(definition = FetchChildrenDataUseCaseDefinition)

        module.factory<FetchTeamsDataUseCase>(definition = FetchTeamsDataUseCaseDefinition)

        module.factory<InsertTeamUseCase>(definition = InsertTeamUseCaseDefinition)

        // From here the definitions use a ...Factory naming instead of ...Definition. They are
        // passed in exactly the same way, and only the type argument decides what each one serves.
        module.factory<FetchPeopleMemberUseCase>(definition = FetchPeopleMemberFactory)

        module.factory<AddMemberUseCase>(definition = AddMemberFactory)

        module.factory<UpdateTeamMemberUseCase>(definition = UpdateTeamMemberFactory)

        module.factory<DeleteTeamMemberUseCase>(definition = DeleteTeamMemberFactory)

        module.factory<FetchRoomInfoUseCase>(definition = FetchRoomInfoFactory)

        module.factory<FetchMessageListUseCase>(definition = FetchMessageListFactory)

        module.factory<FetchMessageSharedUseCase>(definition = FetchMessageSharedFactory)

        module.factory<FetchMessageSharedByTypeUseCase>(definition = FetchMessageSharedByTypeFactory)

        module.factory<FetchRecentUseCase>(definition = FetchRecentFactory)

        // FetchDescTeamsUseCase is built by DescTeamsFactory. When tracing how a type is
        // constructed, search by the type argument, since definition names here do not always
        // match their types.
        module.factory<FetchDescTeamsUseCase>(definition = DescTeamsFactory)

        module.factory<FetchMemberUseCase>(definition = MemberFactory)


        module.factory<UpdateTeamUseCase>(definition = UpdateTeamFactory)


        module.factory<FetchRoomMembersUseCase>(definition = RoomMembersFactory)

        module.factory<UpdatePopupUseCase>(definition = PopupUpdateFactory)

        module.factory<FetchAccountDetailByIdUseCase>(definition = AccountDetailFactory)

        module.factory<UpdateRoomMembersUseCase>(definition = UpdateRoomMembersFactory)

        module.factory<DeleteMessageHistoryUseCase>(definition = DeleteMessageHistoryUseCaseDefinition)

        module.factory<FetchMyActivityUseCase>(definition = FetchMyActivityUseCaseDefinition)

        module.factory<ForwardMessageUseCase>(definition = ForwardMessageUseCaseDefinition)
        module.factory<FetchPeopleForwardUseCase>(definition = FetchPeopleForwardUseCaseDefinition)

        module.factory<FetchRoomsPagingUseCase>(definition = FetchRoomsPagingUseCaseDefinition)


        // DataStore - Singleton scope
        module.single<DataStore>(definition = DataStoreDefinition)

        // ViewModels - Factory scope
        module.factory<DirectoryViewModel>(definition = DirectoryViewModelDefinition)


        // View models are registered with plain factory, so a direct get() builds a new one each
        // time. Any reuse across the screen's lifetime depends on how the caller looks it up.
        module.factory<RoomViewModel>(definition = RoomViewModelFactory)

        module.factory<OrganizationViewModel>(definition = OrganizationViewModelFactory)
        module.factory<TeamViewModel>(definition = TeamViewModelFactory)

        module.factory<MembersViewModel>(definition = CreateMembersViewModelFactory)

        module.factory<CreateChatViewModel>(definition = CreateChatViewModelFactory)

        module.factory<TeamCreateViewModel>(definition = CreateTeamViewModelFactory)

        module.factory<SharedViewModel>(definition = SharedViewModelFactory)

        module.factory<ChatViewModel>(definition = ChatViewModelFactory)

        module.factory<ChatAttachmentViewModel>(definition = ChatStorageViewModelFactory)

        // SharedChatViewModel gets its own definition, ChatViewModelFactory2, distinct from the
        // ChatViewModelFactory used for ChatViewModel. The two are built independently and never
        // share an instance through this binding.
        module.factory<SharedChatViewModel>(definition = ChatViewModelFactory2)

        module.factory<ReactionViewModel>(definition = ReactionViewModelFactory)

        // The key here is RoomMemberViewModel even though the definition is ChatStateFactory.
        // ChatAttachmentViewModel and StickerViewModel are likewise paired with differently named
        // definitions.
        module.factory<RoomMemberViewModel>(definition = ChatStateFactory)

        module.factory<RoomCreateViewModel>(definition = CreateRoomViewModelFactory)

        module.factory<EnrollViewModel>(definition = EnrollViewModelFactory)

        module.factory<ForwardViewModel>(definition = ForwardViewModelFactory)


        module.factory<KeyboardViewModel>(definition = KeyboardViewModelFactory)

        module.factory<StickerViewModel>(definition = KeyboardStateFactory)



        // GifViewModel is built by KeyboardViewModelDefinition, while KeyboardViewModel itself
        // uses KeyboardViewModelFactory. The top-level module reuses this same object for its
        // GifViewModel binding.
        module.factory<GifViewModel>(definition = KeyboardViewModelDefinition)

        // ReadViewModelDefinition also backs ReadViewModel in the top-level module, so changing
        // how it builds the view model affects both registrations.
        module.factory<ReadViewModel>(definition = ReadViewModelDefinition)


    }
}


/**
 * Initialised once as a top-level property. The block only records definitions, which run when
 * types are resolved after the module is loaded into a Koin application.
 */
val module = module {

    // Unlike AppModule, DataStore is built here directly rather than through DataStoreDefinition.
    // get() resolves its constructor argument by the parameter's declared type when DataStore is
    // first requested. If no loaded module provides that type, the failure happens at that first
    // request, not when the module loads.
    single { DataStore(get()) }

    // api components
    single<TransactionService> { TransactionServiceDefinition.invoke(this, it) }
    // Each lambda forwards its Scope as this and its ParametersHolder as it unchanged. Arguments a
    // caller supplies with parametersOf therefore reach the shared definition object exactly as
    // they would through AppModule.
    single<OMService> { OMServiceDefinition.invoke(this, it) }

    // repository
    single<OMRepository> { OMRepositoryDefinition.invoke(this, it) }
    single<CommoRepository> { CommoRepositoryDefinition.invoke(this, it) }
    // Repositories are singletons here as well, so all consumers in the container share one
    // TransactionRepository.
    single<TransactionRepository> { TransactionRepositoryDefinition.invoke(this, it)}

    // domain module
    factory { FetchTeamsDataUseCaseDefinition.invoke(this, it) }
    // This binding, the one above it and the one after it give no type argument, so each is keyed
    // by the type its definition returns. The bindings that follow name their key explicitly.
    factory { FetchAccountsUseCaseDefinition.invoke(this, it) }
    factory { InsertTeamUseCaseDefinition.invoke(this, it) }
    factory<FetchRoomsUseCase> { FetchRoomsUseCaseDefinition.invoke(this, it) }
    factory<FetchPeopleUseCase> { FetchPeopleUseCaseDefinition.invoke(this, it) }
    factory<SearchRoomUseCase> { SearchRoomUseCaseDefinition.invoke(this, it) }
    // FetchRoomsPagingUseCase is a factory like the other use cases, so every lookup gets a fresh
    // instance with no state carried over from earlier lookups.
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
    // Declared with the koin-androidx viewModel DSL, but each resolution still calls the
    // definition again. Keeping one instance per screen therefore relies on looking it up through
    // an Android ViewModelStore.
    viewModel<GifViewModel> { KeyboardViewModelDefinition.invoke(this, it) }
    // Runtime arguments for this view model can be supplied with parametersOf at the lookup site.
    // They arrive in the holder passed to the definition as it.
    viewModel<ReadViewModel> { ReadViewModelDefinition.invoke(this, it) }
}

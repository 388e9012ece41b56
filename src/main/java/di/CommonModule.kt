/*
 * Collects Koin registrations into one module, built once when the object is first used, plus a
 * list of six modules that each run one app.di declaration function against a fresh module. In the
 * main module a single keeps one instance for the life of the Koin context, made on first request,
 * while a factory builds a new one on every request. Registrations are keyed by their type
 * argument, and definitions ask for their own dependencies with get(), which Koin answers only
 * when the instance is made. None of these modules does anything until a Koin context loads it,
 * for example through startKoin or loadKoinModules.
 */
package di

import app.di.AddLearnerViewModelDefinition
import app.di.AldeZoRepositoryFactory
import app.di.AldeZoViewModelFactory
import app.di.AllCompetencyViewModelDefinition
import app.di.ApprovalResultRepositoryFactory
import app.di.ExternalTrainingRepositoryFactory
import app.di.ArticleDetailViewModelDefinition
import app.di.ArticleUseCaseDef
import app.di.ArticleViewModelDefinition
import app.di.BasicObjectDef
import app.di.CallArticleCancelContentRequestUseCaseDef
import app.di.CallArticleContentRequestUseCaseDef
import app.di.CheckInModule
import app.di.ColorUseCaseDef
import app.di.CompetencyAssessmentRepositoryFactory
import app.di.CompetencyDataSourceDefinition
import app.di.CompetencyDetailRepositoryFactory
import app.di.CompetencyFilterRepositoryDefinition
import app.di.CompetencyHistoryRepositoryFactory
import app.di.CompetencyHistoryViewModelFactory
import app.di.CompetencyLearnerRepositoryDefinition
import app.di.CompetencyRecordRepositoryFactory
import app.di.CompetencyRepositoryDefinition
import app.di.CompetencyReviewRepositoryFactory
import app.di.CompetencyReviewingRepositoryFactory
import app.di.CompetencyReviewingViewModelFactory
import app.di.CompetencyStatusRepositoryDefinition
import app.di.ContentRequestServiceDefinition
import app.di.CoverViewModelDefinition
import app.di.DataModule
import app.di.DepartmentUseCaseDef
import app.di.EngagementRepositoryDef
import app.di.EngagementServiceDef
import app.di.EvaluationResultEditViewModelFactory
import app.di.ExternalTrainingViewModelDefinition
import app.di.ExternalTrainingDetailViewModelDefinition
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailViewModel
import app.di.FetchPlaylistSearchUseCaseDef
import app.di.FetchSearchUseCaseDef
import app.di.GetAllGamificationDetailUseCaseDef
import app.di.GetPreviewArticleUseCaseDef
import app.di.GetTeamGamificationDetailUseCaseDef
import app.di.GoalDetailViewModelFactory
import app.di.GoalRepositoryFactory
import app.di.GraphOverviewViewModelDefinition
import app.di.GrowRepositoryDefinition
import app.di.HomeModule
import app.di.IdentificationRepositoryDef
import app.di.IdpRepositoryFactory
import app.di.LearningContentModule
import app.di.MediaViewModelDefinition
import app.di.MyPointUseCaseDefinition
import app.di.NotificationModule
import app.di.PlayListRepositoryDef
import app.di.PlayListServiceDefinition
import app.di.PointHistoriesUseCaseDef
import app.di.PublicRequestListViewModelDefinition
import app.di.SearchRepositoryDef
import app.di.SearchServiceDefinition
import app.di.SelectBoxViewModelDefinition
import app.di.SettingModule
import app.di.SuggestedCompetencyViewModelDefinition
import app.di.TeamLeaderBoardUseCaseDef
import app.di.TeamMemberListViewModelFactory
import app.di.TeamMemberRepositoryFactory
import app.di.TermRepositoryDef
import app.di.TermServiceDefinition
import app.di.UGCDraftDef
import app.di.UGCSubmissionDef
import app.di.UGCSummaryDef
import app.di.UGCTaskDef
import app.di.UgcInteractorAltFactory
import app.di.UgcInteractorFactory
import app.di.UgcRepositoryDefinition
import app.di.UgcRepositoryDefinition2
import app.di.UgcServiceDefinition
import app.di.UpdateArticleUseCaseDef
import app.di.UserLeaderBoardUseCaseDef
import app.di.WaitingForApprovalDetailViewModelFactory
import app.di.WaitingForApprovalRepositoryFactory
import app.di.WaitingForApprovalViewModelFactory
import app.di.WelreTroDuplicateFormDefinition
import app.di.WelreTroFormViewModelDefinition
import app.di.WelreTroListViewModelDefinition
import app.di.WelreTroTypeDialogViewModelDefinition
import app.ugc.video.ExternalVideoLinkParser
import com.talsazo.hrd.data.domain.ArticleUseCase
import com.talsazo.hrd.data.domain.CallArticleCancelContentRequestUseCase
import com.talsazo.hrd.data.domain.CallArticleContentRequestUseCase
import com.talsazo.hrd.data.domain.ColorUseCase
import com.talsazo.hrd.data.domain.DepartmentUseCase
import com.talsazo.hrd.data.domain.FetchPlaylistSearchUseCase
import com.talsazo.hrd.data.domain.FetchSearchUseCase
import com.talsazo.hrd.data.domain.GetAllGamificationDetailUseCase
import com.talsazo.hrd.data.domain.GetPreviewArticleUseCase
import com.talsazo.hrd.data.domain.GetTeamGamificationDetailUseCase
import com.talsazo.hrd.data.domain.MyPointUseCase
import com.talsazo.hrd.data.domain.PointHistoriesUseCase
import com.talsazo.hrd.data.domain.TeamLeaderBoardUseCase
import com.talsazo.hrd.data.domain.UpdateArticleUseCase
import com.talsazo.hrd.data.domain.UserLeaderBoardUseCase
import com.talsazo.hrd.data.remote.service.ContentRequestService
import com.talsazo.hrd.data.remote.service.EngagementService
import com.talsazo.hrd.data.remote.service.PlayListService
import com.talsazo.hrd.data.remote.service.SearchService
import com.talsazo.hrd.data.remote.service.TermService
import com.talsazo.hrd.data.remote.service.UGCService
import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.ExternalTrainingRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.WaitingForApprovalRepository
import com.talsazo.hrd.ui.main.content.main.obvilin.article.viewmodel.ArticleViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.viewmodel.MitaTiaViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewmodel.ArticleViewModel as DetailArticleViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.media.viewmodel.MaterialMediaViewModel
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.viewmodel.PublicRequestListViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner.viewmodel.AddLearnerViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.form.duplicateform.DuplicateFormViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.viewmodel.WaitingApprovalDetailViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list.viewmodel.WaitingApprovalListViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.list.welretro.WelreTroListViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.typedialog.WelreTroTypeViewModel
import com.talsazo.hrd.ui.main.content.minor.aldezo.repository.AldeZoRepository
import com.talsazo.hrd.ui.main.content.minor.aldezo.viewmodel.AldeZoViewModel
import com.talsazo.hrd.ui.main.idp.repository.IdpProgressRepository
import com.talsazo.hrd.ui.main.idp.ui.goaldetail.viewmodel.GoalDetailViewModel
import com.talsazo.hrd.ui.main.idp.repository.PagedContentRepository
import com.talsazo.hrd.ui.main.idp.repository.UserCompetencyRepository as IdpUserCompetencyRepository
import com.talsazo.hrd.ui.main.idp.ui.teammemberlist.viewmodel.TeamMemberListViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyDetailRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyGraphRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyLevelRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyRequireRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyReviewRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.EvaluationHistoryRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.EvaluationRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.HistoryCompetencyRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.ItemListRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserCompetencyFilterRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserCompetencyRepository as CompetencyUserCompetencyRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency.viewmodel.AllCompetencyViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationresultedit.viewmodel.EvaluationResultEditViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.graphoverview.viewmodel.GraphOverviewViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history.viewmodel.CompetencyHistoryViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing.viewmodel.CompetencyReviewingViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.viewmodel.CompetencySelectBoxViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.viewmodel.SuggestedCompetencyViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.content.externaltraining.viewmodel.ExternalTrainingViewModel
import app.config2.AppConfigStore
import app.di.AldeZoServiceDefinition
import app.di.ErrorHandlerDefinition
import app.di.EvaluationFormViewModelDefinition
import app.di.EvaluationHistoryViewModelDefinition
import app.di.EvaluationViewModelDefinition
import app.di.FormRepositoryDefinition
import app.di.GrowCompetencyServiceDefinition
import app.di.IdpPlanRepositoryDefinition
import app.di.PlanDetailViewModelDefinition
import app.di.PlanListJourneyViewModelDefinition
import app.theme.ErrorHandler
import com.google.gson.Gson
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.content.minor.aldezo.service.AldeZoService
import com.talsazo.hrd.ui.main.idp.repository.IdpPlanRepository
import com.talsazo.hrd.ui.main.idp.ui.plandetail.viewmodel.PlanDetailViewModel
import com.talsazo.hrd.ui.main.idp.ui.planlistjourney.viewmodel.PlanListJourneyViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.FormRepository2
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.viewmodel.EvaluationFormViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.viewmodel.EvaluationViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history.viewmodel.EvaluationHistoryViewModel
import app.di.ExternalTrainingListViewModelDefinition
import app.di.MyLibraryPublicRequestViewModelDefinition
import app.di.WelreTroMainViewModelDefinition
import com.talsazo.hrd.ui.main.content.main.externaltraining.list.ExternalTrainingListViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.main.WelreTroMainViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.content.publicrequest.viewmodel.PublicRequestViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ugc.usecase.FetchAudioUgc
import ugc.usecase.FetchDocumentUgc
import ugc.usecase.FetchFlashCardUgc
import ugc.usecase.FetchVideoUgc
import ugc.usecase.UpdateAudioUgc
import ugc.usecase.UpdateFlashCardUgc
import ugc.usecase.UpdateVideoUgc

/**
 * The module declarations of app.di that no other module loads, and the definitions that no
 * module declaration names: services, repositories and data sources as singles, use cases and view
 * models as factories.
 */
object CommonModule {
    /**
     * Built when CommonModule initializes, so getModule always hands out this one Module; a
     * definition that cannot resolve its dependencies fails only when Koin first creates its
     * instance, not while this block runs.
     */
    private val module: Module = module {

        // Each definition argument is a value from app.di that Koin calls to build the instance;
        // the binding is decided by the type argument alone, so a caller asking for
        // AldeZoRepository gets whatever AldeZoRepositoryFactory builds.
        single<AldeZoRepository>(definition = AldeZoRepositoryFactory)
        single<ApprovalResultRepository>(definition = ApprovalResultRepositoryFactory)
        single<ExternalTrainingRepository>(definition = ExternalTrainingRepositoryFactory)
        // The definition's name and the bound type differ here: a request for
        // EvaluationHistoryRepository is answered by CompetencyAssessmentRepositoryFactory, and
        // retyping either side changes which injection sites receive it.
        single<EvaluationHistoryRepository>(definition = CompetencyAssessmentRepositoryFactory)
        single<CompetencyDetailRepository>(definition = CompetencyDataSourceDefinition)
        // The competency block pairs types and definitions the same way:
        // CompetencyRequireRepository comes from CompetencyDetailRepositoryFactory, and
        // CompetencyDetailRepository on the line before comes from CompetencyDataSourceDefinition,
        // so finding the source of a type means following its type argument, not the definition's
        // name.
        single<CompetencyRequireRepository>(definition = CompetencyDetailRepositoryFactory)
        single<ItemListRepository>(definition = CompetencyFilterRepositoryDefinition)
        single<HistoryCompetencyRepository>(definition = CompetencyHistoryRepositoryFactory)
        single<CompetencyGraphRepository>(definition = CompetencyLearnerRepositoryDefinition)
        single<EvaluationRepository>(definition = CompetencyRecordRepositoryFactory)
        // CompetencyUserCompetencyRepository and IdpUserCompetencyRepository on the next line are
        // import aliases of two UserCompetencyRepository classes in different packages; as
        // distinct types they are distinct Koin keys, and each keeps its own single.
        single<CompetencyUserCompetencyRepository>(definition = CompetencyRepositoryDefinition)
        single<IdpUserCompetencyRepository>(definition = GoalRepositoryFactory)
        single<UserCompetencyFilterRepository>(definition = CompetencyReviewRepositoryFactory)
        single<CompetencyReviewRepository>(definition = CompetencyReviewingRepositoryFactory)
        single<CompetencyLevelRepository>(definition = CompetencyStatusRepositoryDefinition)
        // Each service single is built once per Koin context and then handed to every class that
        // resolves it, as with ContentRequestService here.
        single<ContentRequestService>(definition = ContentRequestServiceDefinition)
        single<EngagementRepository>(definition = EngagementRepositoryDef)
        single<EngagementService>(definition = EngagementServiceDef)
        single<GrowRepository>(definition = GrowRepositoryDefinition)
        single<IdentificationRepository>(definition = IdentificationRepositoryDef)
        single<IdpProgressRepository>(definition = IdpRepositoryFactory)
        single<PlayListRepository>(definition = PlayListRepositoryDef)
        single<PlayListService>(definition = PlayListServiceDefinition)
        single<SearchRepository>(definition = SearchRepositoryDef)
        single<SearchService>(definition = SearchServiceDefinition)
        // A request for PagedContentRepository is answered by TeamMemberRepositoryFactory.
        single<PagedContentRepository>(definition = TeamMemberRepositoryFactory)
        single<TermRepository>(definition = TermRepositoryDef)
        single<TermService>(definition = TermServiceDefinition)
        // UgcRepositoryDefinition supplies this UGCRepository single; UgcRepositoryDefinition2,
        // despite the similar name, supplies the UpdateVideoUgc factory further down.
        single<UGCRepository>(definition = UgcRepositoryDefinition)
        single<UGCService>(definition = UgcServiceDefinition)
        single<WaitingForApprovalRepository>(definition = WaitingForApprovalRepositoryFactory)
        // Written inline: the one constructor argument is resolved with get() by the parameter's
        // type when the repository is first requested, and if no definition for that type is
        // loaded, Koin throws at that moment.
        single<com.talsazo.hrd.data.repository.WelreTroRepository> { com.talsazo.hrd.data.repository.WelreTroRepositoryImpl(get()) }
        // This is a separate single from the one above, so WelreTroRepository and
        // WelreTroAddLearnerRepository are different instances even though each Impl takes one
        // argument from the graph.
        single<com.talsazo.hrd.data.repository.WelreTroAddLearnerRepository> { com.talsazo.hrd.data.repository.WelreTroAddLearnerRepositoryImpl(get()) }
        // ExternalVideoLinkParser is built by BasicObjectDef and held as one instance.
        single<ExternalVideoLinkParser>(definition = BasicObjectDef)
        single<GrowCompetencyService>(definition = GrowCompetencyServiceDefinition)
        single<AldeZoService>(definition = AldeZoServiceDefinition)
        single<IdpPlanRepository>(definition = IdpPlanRepositoryDefinition)
        single<FormRepository2>(definition = FormRepositoryDefinition)
        // One ErrorHandler instance goes to every class that resolves it, so any state it keeps is
        // seen across screens.
        single<ErrorHandler>(definition = ErrorHandlerDefinition)
        // Only the navigation.Facade key is registered: the AppFacade instance is reachable as
        // Facade, and a request for AppFacade itself finds no definition. Its one constructor
        // argument is resolved by type on first request.
        single<navigation.Facade> { navigation.AppFacade(get()) }
        // With no type argument, the key is inferred from the lambda's result, so this registers
        // AppConfigStore itself, with its constructor argument resolved from the graph.
        single { AppConfigStore(get()) }
        // One default-configured Gson, with no custom type adapters, is returned to every caller
        // that asks for Gson.
        single { Gson() }

        // A factory's lambda runs on every get or inject, so two callers never receive the same
        // view model or use case instance, though any singles it depends on are shared; nothing in
        // this module ties these view models to a ViewModelStore.
        factory<AddLearnerViewModel>(definition = AddLearnerViewModelDefinition)
        factory<AldeZoViewModel>(definition = AldeZoViewModelFactory)
        factory<AllCompetencyViewModel>(definition = AllCompetencyViewModelDefinition)
        // DetailArticleViewModel is an import alias for the detail package's ArticleViewModel; it
        // and ArticleViewModel two lines below are separate classes and separate keys, each with
        // its own definition.
        factory<DetailArticleViewModel>(definition = ArticleDetailViewModelDefinition)
        factory<ArticleUseCase>(definition = ArticleUseCaseDef)
        factory<ArticleViewModel>(definition = ArticleViewModelDefinition)
        factory<CallArticleCancelContentRequestUseCase>(definition = CallArticleCancelContentRequestUseCaseDef)
        factory<CallArticleContentRequestUseCase>(definition = CallArticleContentRequestUseCaseDef)
        factory<ColorUseCase>(definition = ColorUseCaseDef)
        factory<CompetencyHistoryViewModel>(definition = CompetencyHistoryViewModelFactory)
        factory<CompetencyReviewingViewModel>(definition = CompetencyReviewingViewModelFactory)
        factory<MitaTiaViewModel>(definition = CoverViewModelDefinition)
        factory<DepartmentUseCase>(definition = DepartmentUseCaseDef)
        factory<EvaluationResultEditViewModel>(definition = EvaluationResultEditViewModelFactory)
        factory<ExternalTrainingViewModel>(definition = ExternalTrainingViewModelDefinition)
        factory<ExternalTrainingDetailViewModel>(definition = ExternalTrainingDetailViewModelDefinition)
        factory<FetchPlaylistSearchUseCase>(definition = FetchPlaylistSearchUseCaseDef)
        factory<FetchSearchUseCase>(definition = FetchSearchUseCaseDef)
        factory<GetAllGamificationDetailUseCase>(definition = GetAllGamificationDetailUseCaseDef)
        factory<GetPreviewArticleUseCase>(definition = GetPreviewArticleUseCaseDef)
        factory<GetTeamGamificationDetailUseCase>(definition = GetTeamGamificationDetailUseCaseDef)
        factory<GoalDetailViewModel>(definition = GoalDetailViewModelFactory)
        factory<GraphOverviewViewModel>(definition = GraphOverviewViewModelDefinition)
        factory<MaterialMediaViewModel>(definition = MediaViewModelDefinition)
        factory<MyPointUseCase>(definition = MyPointUseCaseDefinition)
        factory<PointHistoriesUseCase>(definition = PointHistoriesUseCaseDef)
        // PublicRequestListViewModel here and PublicRequestViewModel at the end are separate types
        // with separate definitions, the latter from MyLibraryPublicRequestViewModelDefinition.
        factory<PublicRequestListViewModel>(definition = PublicRequestListViewModelDefinition)
        factory<CompetencySelectBoxViewModel>(definition = SelectBoxViewModelDefinition)
        factory<SuggestedCompetencyViewModel>(definition = SuggestedCompetencyViewModelDefinition)
        factory<TeamLeaderBoardUseCase>(definition = TeamLeaderBoardUseCaseDef)
        factory<TeamMemberListViewModel>(definition = TeamMemberListViewModelFactory)
        // In this group and the three update use cases below it, the definition names
        // (UGCDraftDef, UgcInteractorFactory and so on) do not follow the bound types; callers are
        // served by type, so any change has to be made against the type argument.
        factory<FetchDocumentUgc>(definition = UGCDraftDef)
        factory<FetchFlashCardUgc>(definition = UGCSubmissionDef)
        factory<FetchAudioUgc>(definition = UGCSummaryDef)
        factory<FetchVideoUgc>(definition = UGCTaskDef)
        // UpdateFlashCardUgc comes from UgcInteractorAltFactory, and UpdateAudioUgc on the next
        // line from UgcInteractorFactory.
        factory<UpdateFlashCardUgc>(definition = UgcInteractorAltFactory)
        factory<UpdateAudioUgc>(definition = UgcInteractorFactory)
        factory<UpdateVideoUgc>(definition = UgcRepositoryDefinition2)
        factory<UpdateArticleUseCase>(definition = UpdateArticleUseCaseDef)
        factory<UserLeaderBoardUseCase>(definition = UserLeaderBoardUseCaseDef)
        // Each waiting-approval screen gets a new view model, while the
        // WaitingForApprovalRepository above stays one shared instance.
        factory<WaitingApprovalDetailViewModel>(definition = WaitingForApprovalDetailViewModelFactory)
        factory<WaitingApprovalListViewModel>(definition = WaitingForApprovalViewModelFactory)
        factory<DuplicateFormViewModel>(definition = WelreTroDuplicateFormDefinition)
        factory<WelreTroFormViewModel>(definition = WelreTroFormViewModelDefinition)
        factory<WelreTroListViewModel>(definition = WelreTroListViewModelDefinition)
        factory<WelreTroTypeViewModel>(definition = WelreTroTypeDialogViewModelDefinition)
        factory<PlanDetailViewModel>(definition = PlanDetailViewModelDefinition)
        factory<PlanListJourneyViewModel>(definition = PlanListJourneyViewModelDefinition)
        factory<EvaluationFormViewModel>(definition = EvaluationFormViewModelDefinition)
        factory<EvaluationViewModel>(definition = EvaluationViewModelDefinition)
        // EvaluationHistoryViewModel and EvaluationHistoryRepository are keyed separately: the
        // repository single at the top comes from CompetencyAssessmentRepositoryFactory, while
        // this factory uses EvaluationHistoryViewModelDefinition.
        factory<EvaluationHistoryViewModel>(definition = EvaluationHistoryViewModelDefinition)
        factory<ExternalTrainingListViewModel>(definition = ExternalTrainingListViewModelDefinition)
        factory<WelreTroMainViewModel>(definition = WelreTroMainViewModelDefinition)
        factory<PublicRequestViewModel>(definition = MyLibraryPublicRequestViewModelDefinition)
    }

    /**
     * Returns the Module created when CommonModule initialized rather than a new one per call, so
     * every caller hands Koin the same definitions.
     */
    fun getModule(): Module = module

    /** The module declarations of app.di that no other module loads, one module each (some declare the same repository). */
    val declarationModules: List<Module> = listOf(
        module { DataModule.instance(this) },
        module { SettingModule(this) },
        module { CheckInModule(this) },
        module { HomeModule(this) },
        module { LearningContentModule(this) },
        module { NotificationModule(this) },
    )
}

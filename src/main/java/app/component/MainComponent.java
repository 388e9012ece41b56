/*
 * Builds the app's object graph by hand and hands Android a way to inject its screens.
 * ComponentFactory creates this component from a BaseApplication. initialize caches the context
 * and the preference store, then registers one builder provider for each injectable screen class.
 * inject(BaseApplication) gives the application a DispatchingAndroidInjector over those providers;
 * when a mapped activity or fragment is injected, its class selects a builder, and that builder
 * makes a per-screen injector that assembles the presenter, view model, use cases, repository and
 * API and sets them on the instance. Only the context and the preference store are cached, so
 * every network path goes through createRetrofit, which builds a new client, interceptor and
 * Retrofit on each call.
 */
package app.component;

import android.content.Context;

import app.certificate.data.ContentTypeMapper;
import app.certificate.data.ObsaRenRepositoryImpl;
import app.certificate.data.FilterOptionsMapper;
import app.di.upload.AlteVioUploadInjector;
import app.di.upload.ProvideUploadInjectorFactory;
import app.di.upload.ProvideUploadApiFactory;
import app.di.upload.ProvideUgcDetailFactory;
import app.di.upload.ProvideUgcListFactory;
import app.di.upload.ProvideUgcMainFactory;
import app.di.upload.ProvideUploadPresenterFactory;
import app.di.upload.ProvideUploadTokenFactory;
import app.di.upload.ProvideUploadViewFactory;
import app.di.upload.ProvideUploadActivityPresenterFactory;
import app.di.upload.UploadModule;
import app.externalvideo.data.ExternalVideoRepositoryImpl2;
import app.externalvideo.data.UgcRequestResponseMapper;
import app.externalvideo.data.UgcResponseMapper;
import app.externalvideo.di.ExternalVideoModule;
import app.externalvideo.di.MaterialVideoPresenterFactory;
import app.externalvideo.di.MaterialVideoSubcomponent;
import app.externalvideo.di.MaterialVideoNavigatorFactory;
import app.externalvideo.di.MaterialVideoRouterFactory;
import app.externalvideo.di.ResultResourceFactory;
import app.externalvideo.di.UgcMainResourceFactory;
import app.externalvideo.di.UgcResourceFactory;
import app.torbedex.ExternalPreviewModule;
import app.torbedex.ExternalPreviewPresenterFactory;
import app.torbedex.ExternalPreviewUgcMainFactory;
import app.torbedex.ExternalPreviewActivityPresenterFactory;
import app.torbedex.ExternalPreviewMediaPresenterFactory;
import app.torbedex.MaterialExternalPreviewSubcomponent;
import app.network.AuthInterceptorFactory;
import app.network.AuthInterceptorProvider;
import app.network.BaseAuthenticationInterceptor;
import app.network2.HttpBuilderFactory;
import app.network2.RetrofitFactory;
import app.network2.RetrofitProvider;
import app.preferences.EncryptedPrefsStorage;
import app.preferences.PreferenceStore;
import app.preferences.PreferenceStoreFactory;
import app.preferences.PreferencesFactory;
import app.preferences.StorageModule;
import app.ugc.ExternalRepository2Factory;
import app.ugc.ExternalServiceFactory;
import app.ugc.ExternalVideoRepository2;
import app.ugc.UgcRequestResponseMapperFactory;
import app.ugc.UgcResponseMapperFactory;
import app.ugc.video.ExternalMaterialUploadUseCase;
import app.ugc.video.ExternalVideoLinkParser;
import app.ugc.video.ImageUploadUseCase;
import app.ugc.video.VideoUgcFetchUseCase;
import app.ugc.video.YoutubeImageLinkUseCase;

import certificate.CertificateDataSource;
import certificate.CertificateDataSourceFactory;
import certificate.CertificateModule;
import certificate.ObsaRenApiFactory;
import certificate.FilterContentMapperFactory;
import certificate.FilterContentTypeMapperFactory;
import certificate.presenter.ObsaRenPresenterFactory;
import certificate.presenter.ObsaRenDetailSubcomponent;
import certificate.presenter.ObsaRenDetailViewModelFactory;

import certificatelist.ECertificateFragmentModule;
import certificatelist.ECertificateFragmentSubcomponent;
import certificatelist.ECertificateListPresenterFactory;
import certificatelist.ECertificateSearchUseCaseFactory;
import certificatelist.ECertificateViewFactory;
import certificatelist.ECertificateViewModelFactory;

import certificatemodel.CertificateResponse;
import model.CertificateResponse2;

import certificateupload.AddECertificateUploadFileModule;
import certificateupload.UploadFilePresenterFactory;
import certificateupload.UploadFileSubcomponent;
import certificateupload.UploadFileViewFactory;
import certificateupload.UploadFormViewModelFactory;
import certificateupload.UploadSearchUseCaseFactory;

import certificateurl.AddECertificateUrlModule;
import certificateurl.AddECertificateUrlSubcomponent;
import certificateurl.AddECertificateUrlViewFactory;
import certificateurl.AddECertificateUrlViewModelFactory;
import certificateurl.UrlLinkPresenterFactory;
import certificateurl.UrlSearchUseCaseFactory;

import com.talsazo.hrd.BaseApplication;
import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.filter.Filter;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaPresenter2;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaView;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaViewModel;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.datasource.network.AlteVioApi;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioView;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.DocumentUploadViewModel;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivityInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadView;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivityInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexView;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexViewModel;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.datasource.network.MaterialExternalService;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.ExternalVideoPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.ExternalVideoView;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoMembersInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoViewModel;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewView;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewViewModel;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewMembersInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewPresenter;
import com.talsazo.hrd.ui.main.content.minor.attachment.AttachmentDownloadPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileActivity;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileInjector;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFilePresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileView;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileMvpPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.UploadFormViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlActivity;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlInjector;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlView;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlMvpPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.datasource.network.ObsaRenApi;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailInjector;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenFragmentInjector;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenListPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenView;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.CertificatePagerPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalInjector;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalView;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalMvpPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.CertificatePresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalInjector;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalView;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalMvpPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.InternalCertificateFragment;
import com.talsazo.hrd.util.VideoProvider;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import data.altevio.AlteVioApiFactory;
import data.altevio.AlteVioDataSource;
import data.altevio.AlteVioDataSourceFactory;
import data.altevio.AlteVioModule;
import data.altevio.PdfDownloadResponseMapperFactory;
import data.altevio.StringResponseMapperFactory;
import data.altevio.UgcListResponseMapperFactory;
import data.altevio.UgcMainResponseMapperFactory;
import data.altevio.UnitResponseMapperFactory;

import di.certificate.ObsaRenExternalSubcomponent;
import di.certificate.ObsaRenModule;
import di.certificate.ExternalPagerPresenterFactory;
import di.certificate.ExternalSearchUseCaseFactory;
import di.certificate.ExternalViewFactory;
import di.certificate.ExternalViewModelFactory;

import document.CancelDocumentUploadUseCase;
import document.DocumentDetailUseCase;
import document.DownloadDocumentPdfUseCase;
import document.UpdateDocumentImageUseCase;
import document.UpdateDocumentStatusUseCase;
import document.UploadDocumentFileUseCase;
import document.UploadDocumentUseCase;
import document.UploadUgcImageUseCase;

import internalcertificate.InternalCertificateModule;
import internalcertificate.InternalCertificatePresenterFactory;
import internalcertificate.InternalCertificateSubcomponent;
import internalcertificate.InternalContentTypeUseCaseFactory;
import internalcertificate.InternalFilterUseCaseFactory;
import internalcertificate.InternalSearchUseCaseFactory;
import internalcertificate.InternalViewFactory;
import internalcertificate.InternalViewModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.Unit;

import io.reactivex.functions.Function;

import material.preview.di.PreviewDocumentModule;
import material.preview.di.PreviewDocumentSubcomponent;
import material.preview.di.PreviewPresenterFactory;
import material.preview.di.PreviewUseCaseFactory;
import material.preview.di.PreviewViewFactory;
import material.preview.di.PreviewViewModelFactory;

import mitatia.di.MitaTiaModule;
import mitatia.di.MitaTiaSubcomponent;
import mitatia.di.ProvideCoverPresenterFactory;
import mitatia.di.ProvideCoverUseCaseFactory;
import mitatia.di.ProvideCoverViewFactory;
import mitatia.di.ProvideImageUploadUseCaseFactory;
import mitatia.di.ProvideUgcImageUseCaseFactory;
import mitatia.di.ProvideUgcListUseCaseFactory;
import mitatia.di.ProvideUgcStatusUseCaseFactory;
import mitatia.di.ProvideViewModelFactory;
import mitatia.di.ProvideYoutubeImageLinkUseCaseFactory;

import altevio.data.AlteVioRepository;
import altevio.data.PdfDownloadMapper;
import altevio.data.StringResponseMapper;
import altevio.data.UgcListMapper;
import altevio.data.UgcMainResponseMapper;
import altevio.data.UnitResponseMapper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import search.usecase.ECertificateSearchUseCase;
import usecase.UploadECertificateUseCase;
import search.usecase.ContentTypeUseCase;
import search.usecase.FilterOptionsUseCase;
import search.usecase.SearchUseCase;
import app.androidinjection.InjectingApplicationInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

/**
 * The component's public surface is factory(), which is static, and inject(BaseApplication);
 * everything else is private and is reached through the dispatcher that inject installs.
 */
public final class MainComponent implements AppComponent {
  /**
   * A RetrofitFactory held as a field because createOkHttpClient and createRetrofit run long after
   * construction, each time a per-screen injector asks for an API; the injectors reach it only
   * through the component.
   */
  private final RetrofitFactory networkModule;
  /**
   * Read only by createAuthInterceptor, which passes it to AuthInterceptorFactory along with a
   * freshly built BaseAuthenticationInterceptor.
   */
  private final AuthInterceptorProvider clientModule;
  /**
   * Read once by initialize to build the context provider, and again by every per-screen presenter
   * through CategoryListFragment.create(component.appModule), so all screens share this one
   * AppModule instance.
   */
  private final AppModule appModule;
  /**
   * Instance field initializers run before the constructor body, so self already points at this
   * component when initialize creates the anonymous providers, and each provider passes it to the
   * builder it returns.
   */
  private final MainComponent self = this;
  /**
   * InstanceFactory returns the same BaseApplication on every get; it is the root of the context
   * chain below.
   */
  private Provider<BaseApplication> applicationProvider;
  /**
   * Wrapped in DoubleCheck by initialize, so the context is built at most once per component, even
   * when several threads ask for it first at the same time.
   */
  private Provider<Context> contextProvider;
  /**
   * Left unscoped, so each get would build a new EncryptedPrefsStorage; in practice only
   * converterProvider calls it, and that provider caches its own result.
   */
  private Provider<EncryptedPrefsStorage> repositoryProvider;
  /**
   * Cached with SingleCheck; createAuthenticationInterceptor, createOkHttpClient and
   * createRetrofit all read it, so every network object of this component sees the same
   * PreferenceStore.
   */
  private Provider<PreferenceStore> converterProvider;
  /**
   * This field and the ten below it back the eleven entries of injectorMap, one per screen class;
   * none of them caches, so each get returns a new builder.
   */
  private Provider<ECertificateFragmentSubcomponent.Builder> certificateFactoryProvider;
  private Provider<ObsaRenExternalSubcomponent.Builder> externalPagerFactoryProvider;
  private Provider<InternalCertificateSubcomponent.Builder> internalPagerFactoryProvider;
  private Provider<AddECertificateUrlSubcomponent.Builder> urlLinkFactoryProvider;
  private Provider<UploadFileSubcomponent.Builder> uploadFileFactoryProvider;
  private Provider<ObsaRenDetailSubcomponent.Builder> detailFactoryProvider;
  private Provider<AlteVioUploadInjector.Builder> documentUploadFactoryProvider;
  private Provider<PreviewDocumentSubcomponent.Builder> previewDocumentFactoryProvider;
  private Provider<MitaTiaSubcomponent.Builder> coverFactoryProvider;
  private Provider<MaterialVideoSubcomponent.MaterialVideoSubcomponentBuilder> externalVideoFactoryProvider;
  private Provider<MaterialExternalPreviewSubcomponent.Builder> externalPreviewFactoryProvider;

  /**
   * Private and reached only through ComponentFactory.create. The three modules are stored before
   * initialize runs; initialize itself uses its parameters, but createRetrofit and the injectors
   * read the fields later.
   */
  private MainComponent(
      AppModule appModuleParam,
      StorageModule storageModuleParam,
      RetrofitFactory networkModuleParam,
      AuthInterceptorProvider clientModuleParam,
      BaseApplication applicationParam) {
    this.networkModule = networkModuleParam;
    this.clientModule = clientModuleParam;
    this.appModule = appModuleParam;
    initialize(appModuleParam, storageModuleParam, networkModuleParam, clientModuleParam, applicationParam);

  }

  /**
   * Builds the BaseAuthenticationInterceptor around the current
   * PreferenceStore. converterProvider must already be set by initialize.
   */
  private BaseAuthenticationInterceptor createAuthenticationInterceptor() {
    // Each call builds a new interceptor, yet converterProvider returns the store it cached first,
    // so all interceptors read one PreferenceStore.
    return new BaseAuthenticationInterceptor(converterProvider.get());
  }

  /**
   * Each call builds a new map and a new DispatchingAndroidInjector. It runs once when the
   * application is injected and again inside every per-screen inject method. The second argument,
   * ImmutableMap.of(), is an empty string-keyed map, so every lookup comes from injectorMap.
   */
  private DispatchingAndroidInjector<Object> activityInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), ImmutableMap.of());
  }

  /**
   * Each call returns a new ComponentFactory; each create on it yields a separate component with
   * its own cached context and preference store.
   */
  public static AppComponent.Builder factory() {
    return new ComponentFactory();
  }

  /**
   * Order matters: each factory call receives the provider object that exists at that moment, so
   * applicationProvider must exist before contextProvider, contextProvider before
   * repositoryProvider, and repositoryProvider before converterProvider. Swapping any two of these
   * assignments would pass a null provider into the later factory. The builder providers come last
   * and only capture self.
   */
  private void initialize(
      final AppModule appModuleParam,
      final StorageModule storageModuleParam,
      final RetrofitFactory networkModuleParam,
      final AuthInterceptorProvider clientModuleParam,
      final BaseApplication applicationParam) {
    // Application-wide chain: context, encrypted storage, preference store.
    this.applicationProvider = InstanceFactory.create(applicationParam);

    // The context is derived from appModuleParam and the application provider; DoubleCheck keeps
    // the first result and returns it on every later call, including the calls made by each
    // createOkHttpClient and createRetrofit.
    this.contextProvider = DoubleCheck.provider(ClientModule_ProvideAuthInterceptor_Factory.create(appModuleParam, applicationProvider));
    // PreferencesFactory takes the context provider itself rather than a Context, so the context
    // is not resolved here; it is resolved when the preference store is first requested.
    this.repositoryProvider = PreferencesFactory.create(contextProvider);
    // SingleCheck stores the first PreferenceStore it gets; if two threads ask for it first at the
    // same moment each may build one, but after one result is stored that store is returned from
    // then on.
    this.converterProvider = SingleCheck.provider(PreferenceStoreFactory.create(storageModuleParam, repositoryProvider));

    // The get method keeps no state between calls, so two fragments of the same class, or the same
    // fragment recreated, each receive an independent builder and injector.
    this.certificateFactoryProvider =
    new Provider<ECertificateFragmentSubcomponent.Builder>() {
    @Override
    public ECertificateFragmentSubcomponent.Builder get() {
    return new CertificateInjectorFactory(self);
    }
    };
    // Serves the ObsaRenFragment from the viewpager.external package, a different class from the
    // ObsaRenFragment served just above.
    this.externalPagerFactoryProvider =
    new Provider<ObsaRenExternalSubcomponent.Builder>() {
    @Override
    public ObsaRenExternalSubcomponent.Builder get() {
    return new ExternalPagerInjectorFactory(self);
    }
    };

      // Serves InternalCertificateFragment; its injector is the one that builds three certificate
      // repositories per injection.
      this.internalPagerFactoryProvider =
              new Provider<InternalCertificateSubcomponent.Builder>() {
              @Override
              public InternalCertificateSubcomponent.Builder get() {
                return new InternalPagerInjectorFactory(self);
              }
              };

      // Serves AddObsaRenUrlActivity; the injector it leads to builds a SearchUseCase rather than
      // the list screens' ECertificateSearchUseCase.
      this.urlLinkFactoryProvider =
              new Provider<AddECertificateUrlSubcomponent.Builder>() {
      @Override
      public AddECertificateUrlSubcomponent.Builder get() {
      return new UrlLinkInjectorFactory(self);
      }
      };

      // Serves AddObsaRenUploadFileActivity; its injector wires an UploadECertificateUseCase over
      // a fresh certificate repository.
      this.uploadFileFactoryProvider =
              new Provider<UploadFileSubcomponent.Builder>() {
      @Override
      public UploadFileSubcomponent.Builder get() {
      return new UploadFileInjectorFactory(self);
      }
      };

      // Serves ObsaRenDetailFragment; its injector creates only a view model and no network
      // objects.
      this.detailFactoryProvider =
              new Provider<ObsaRenDetailSubcomponent.Builder>() {
      @Override
      public ObsaRenDetailSubcomponent.Builder get() {
      return new CertificateDetailInjectorFactory(self);
      }
      };

      // Serves AlteVioUploadActivity, the screen whose injector builds six AlteVioRepository
      // instances per injection.
      this.documentUploadFactoryProvider =
              new Provider<AlteVioUploadInjector.Builder>() {
      @Override
      public AlteVioUploadInjector.Builder get() {
      return new DocumentUploadInjectorFactory(self);
      }
      };

      // Serves TorbeDexDocumentActivity; its injector needs only one AlteVioRepository, used for
      // the PDF download.
      this.previewDocumentFactoryProvider =
              new Provider<PreviewDocumentSubcomponent.Builder>() {
      @Override
      public PreviewDocumentSubcomponent.Builder get() {
      return new PreviewDocumentInjectorFactory(self);
      }
      };

      // Serves MitaTiaActivity; its builder supplies three modules because the cover injector uses
      // both the document API and the external video service.
      this.coverFactoryProvider =
              new Provider<MitaTiaSubcomponent.Builder>() {
              @Override
              public MitaTiaSubcomponent.Builder get() {
                return new CoverInjectorFactory(self);
              }
              };

      // The builder type here is MaterialVideoSubcomponentBuilder, not Builder as in the other
      // providers; the map entry for MaterialExternalVideoActivity casts it like the rest.
      this.externalVideoFactoryProvider =
              new Provider<MaterialVideoSubcomponent.MaterialVideoSubcomponentBuilder>() {
              @Override
              public MaterialVideoSubcomponent.MaterialVideoSubcomponentBuilder get() {
                return new ExternalVideoInjectorFactory(self);
              }
              };

      // Serves MaterialExternalPreviewActivity; its injector builds one external video repository
      // per injection.
      this.externalPreviewFactoryProvider =
              new Provider<MaterialExternalPreviewSubcomponent.Builder>() {
                @Override
                public MaterialExternalPreviewSubcomponent.Builder get() {
                  return new ExternalPreviewInjectorFactory(self);
                }
              };

  }

  @CanIgnoreReturnValue
  private BaseApplication injectApplication(BaseApplication instance) {
    // The dispatcher passed in is built fresh by activityInjector; once the application holds it,
    // injection of any class in injectorMap is routed through the matching builder provider.
    InjectingApplicationInjector.injectAndroidInjector(instance, activityInjector());
    return instance;
  }

  /**
   * Returns an Interceptor, which wraps a new BaseAuthenticationInterceptor
   * through the client module.
   */
  private Interceptor createAuthInterceptor() {
    return AuthInterceptorFactory.create(clientModule, createAuthenticationInterceptor());
  }

  // Injector factories keyed by the Android class they inject.
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
    // The expected size of 11 matches the entries below and only pre-sizes the builder; adding a
    // twelfth entry still works. The raw Provider casts let each specifically typed builder
    // provider sit in one map typed for AndroidInjector.Factory.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(11)
      .put(ObsaRenFragment.class, (Provider) certificateFactoryProvider)
      .put(com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment.class, (Provider) externalPagerFactoryProvider)
      .put(InternalCertificateFragment.class, (Provider) internalPagerFactoryProvider)
      .put(AddObsaRenUrlActivity.class, (Provider) urlLinkFactoryProvider)
      .put(AddObsaRenUploadFileActivity.class, (Provider) uploadFileFactoryProvider)
      .put(ObsaRenDetailFragment.class, (Provider) detailFactoryProvider)
      .put(AlteVioUploadActivity.class, (Provider) documentUploadFactoryProvider)
      .put(TorbeDexDocumentActivity.class, (Provider) previewDocumentFactoryProvider)
      .put(MitaTiaActivity.class, (Provider) coverFactoryProvider)
      .put(MaterialExternalVideoActivity.class, (Provider) externalVideoFactoryProvider)
      .put(MaterialExternalPreviewActivity.class, (Provider) externalPreviewFactoryProvider)
      .build();
  }

  /**
   * A new OkHttpClient per call, built around a new auth interceptor, while the context and the
   * preference store passed alongside it are the cached ones.
   */
  private OkHttpClient createOkHttpClient() {
    return HttpBuilderFactory.create(networkModule, contextProvider.get(), createAuthInterceptor(), converterProvider.get());
  }

  /**
   * Every createService-style method in the injectors calls this, so each repository gets its own
   * Retrofit and OkHttpClient; for example, the six repositories of DocumentUploadInjector mean
   * six Retrofits, six clients and six auth interceptors per upload screen.
   */
  private Retrofit createRetrofit() {
    return RetrofitProvider.create(networkModule, contextProvider.get(), createOkHttpClient(), converterProvider.get());
  }

  /**
   * The only implementation of AppComponent.Builder here; it holds no state, so one instance can
   * create any number of components.
   */
  private static final class ComponentFactory implements AppComponent.Builder {
    @Override
    public AppComponent create(BaseApplication application) {
      // A null application fails here with a NullPointerException before any module is created.
      Preconditions.checkNotNull(application);
      // Every module is new, so two components created from one factory share no module, context
      // or preference store.
      return new MainComponent(
          new AppModule(),
          new StorageModule(),
          new RetrofitFactory(),
          new AuthInterceptorProvider(),
          application);
    }
  }

  /**
   * This and the static factory() are the component's public entry points; each call installs a
   * freshly built dispatcher through injectApplication.
   */
  @Override
  public void inject(BaseApplication application) {
    injectApplication(application);
  }

  /**
   * Holds only the component; every create call makes a new CertificateInjector with new
   * ECertificateFragmentModule and CertificateModule instances, so fragment instances never share
   * a module.
   */
  private static final class CertificateInjectorFactory
      implements ECertificateFragmentSubcomponent.Builder {
    private final MainComponent component;

    @Override
    public ECertificateFragmentSubcomponent create(ObsaRenFragment fragment) {
      // A null fragment is rejected with a NullPointerException before any module is built.
      Preconditions.checkNotNull(fragment);
      return new CertificateInjector(component, new ECertificateFragmentModule(), new CertificateModule(), fragment);
    }

    private CertificateInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * Takes the external pager's ObsaRenFragment, spelled out in full so it is not confused with the
   * imported list-screen ObsaRenFragment that CertificateInjectorFactory takes.
   */
  private static final class ExternalPagerInjectorFactory
          implements ObsaRenExternalSubcomponent.Builder {
    private final MainComponent component;

    @Override
    public ObsaRenExternalSubcomponent create(com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ExternalPagerInjector(component, new ObsaRenModule(), new CertificateModule(), fragment);
    }

    private ExternalPagerInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * Pairs a new InternalCertificateModule with a new CertificateModule; the second module drives
   * the API, data source and mappers of each repository the injector builds.
   */
  private static final class InternalPagerInjectorFactory
          implements InternalCertificateSubcomponent.Builder {
    private final MainComponent component;

    @Override
    public InternalCertificateSubcomponent create(InternalCertificateFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new InternalPagerInjector(component, new InternalCertificateModule(), new CertificateModule(), fragment);
    }

    private InternalPagerInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * Like the other certificate factories, it gives its injector a CertificateModule next to the
   * screen module; the screen module supplies the view, view model and use case bindings.
   */
  private static final class UrlLinkInjectorFactory
          implements AddECertificateUrlSubcomponent.Builder {
    private final MainComponent component;

    @Override
    public AddECertificateUrlSubcomponent create(AddObsaRenUrlActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UrlLinkInjector(component, new AddECertificateUrlModule(), new CertificateModule(), activity);
    }

    private UrlLinkInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * Same pattern as UrlLinkInjectorFactory, with AddECertificateUploadFileModule as the screen
   * module.
   */
  private static final class UploadFileInjectorFactory
          implements UploadFileSubcomponent.Builder {
    private final MainComponent component;

    @Override
    public UploadFileSubcomponent create(AddObsaRenUploadFileActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UploadFileInjector(component, new AddECertificateUploadFileModule(), new CertificateModule(), activity);
    }

    private UploadFileInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * Passes an ObsaRenPresenterFactory where the other factories pass a module, and no
   * CertificateModule, since the detail injector builds no repository.
   */
  private static final class CertificateDetailInjectorFactory
          implements ObsaRenDetailSubcomponent.Builder {
    private final MainComponent component;

    @Override
    public ObsaRenDetailSubcomponent create(ObsaRenDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CertificateDetailInjector(component, new ObsaRenPresenterFactory(), fragment);
    }

    private CertificateDetailInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * UploadModule supplies the screen bindings and AlteVioModule the API, data source and mappers;
   * both are new for each activity instance.
   */
  private static final class DocumentUploadInjectorFactory
          implements AlteVioUploadInjector.Builder {
    private final MainComponent component;

    @Override
    public AlteVioUploadInjector create(AlteVioUploadActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DocumentUploadInjector(component, new UploadModule(), new AlteVioModule(), activity);
    }

    private DocumentUploadInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * Reuses AlteVioModule next to PreviewDocumentModule, because the preview screen reads from the
   * same document API as the upload screen.
   */
  private static final class PreviewDocumentInjectorFactory
      implements PreviewDocumentSubcomponent.Builder {
    private final MainComponent component;

    @Override
    public PreviewDocumentSubcomponent create(TorbeDexDocumentActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PreviewDocumentInjector(component, new PreviewDocumentModule(), new AlteVioModule(), activity);
    }

    private PreviewDocumentInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * The only factory that passes three modules: MitaTiaModule for the screen, AlteVioModule for
   * the document API and app.ugc.ExternalVideoModule for the external video service.
   */
  private static final class CoverInjectorFactory
          implements MitaTiaSubcomponent.Builder {
    private final MainComponent component;

    @Override
    public MitaTiaSubcomponent create(MitaTiaActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CoverInjector(component, new MitaTiaModule(), new AlteVioModule(), new app.ugc.ExternalVideoModule(), activity);
    }

    private CoverInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * Two different classes share the name ExternalVideoModule here: the imported one from
   * app.externalvideo.di provides the screen bindings, and app.ugc.ExternalVideoModule provides
   * the service, repository and mappers.
   */
  private static final class ExternalVideoInjectorFactory
          implements MaterialVideoSubcomponent.MaterialVideoSubcomponentBuilder {
    private final MainComponent component;

    @Override
    public MaterialVideoSubcomponent create(MaterialExternalVideoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ExternalVideoInjector(component, new ExternalVideoModule(), new app.ugc.ExternalVideoModule(), activity);
    }

    private ExternalVideoInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * Pairs ExternalPreviewModule with app.ugc.ExternalVideoModule, the same network module type the
   * video and cover injectors use.
   */
  private static final class ExternalPreviewInjectorFactory
          implements MaterialExternalPreviewSubcomponent.Builder {
    private final MainComponent component;

    @Override
    public MaterialExternalPreviewSubcomponent create(MaterialExternalPreviewActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ExternalPreviewInjector(component, new ExternalPreviewModule(), new app.ugc.ExternalVideoModule(), activity);
    }

    private ExternalPreviewInjectorFactory(MainComponent component) {
      this.component = component;
    }
  }

  /**
   * Nothing in this injector is cached. Every create method builds new objects each time it runs,
   * and each repository brings its own ObsaRenApi and Retrofit.
   */
  private static final class CertificateInjector
          implements ECertificateFragmentSubcomponent {

    /**
     * All four fields are set once in the constructor and only read afterwards; module serves the
     * screen bindings and certificateModule the API, data source and mappers.
     */
    private final MainComponent component;
    private final ECertificateFragmentModule module;
    private final ObsaRenFragment fragment;
    private final CertificateModule certificateModule;

    private CertificateInjector(
            MainComponent component,
            ECertificateFragmentModule moduleParam,
            CertificateModule certificateModuleParam,
            ObsaRenFragment fragmentParam) {
      this.component = component;
      this.module = moduleParam;
      this.fragment = fragmentParam;
      this.certificateModule = certificateModuleParam;
    }

    /**
     * Wraps the concrete ObsaRenPresenter as an ObsaRenListPresenter through the screen module;
     * that wrapped value is what the fragment receives.
     */
    private ObsaRenListPresenter createPresenterBinding() {
      return ECertificateListPresenterFactory.create(module, createPresenter());
    }

    /**
     * Each call goes through component.createRetrofit, so the API is backed by a new Retrofit and
     * OkHttpClient every time.
     */
    private ObsaRenApi createService() {
      return ObsaRenApiFactory.create(certificateModule, component.createRetrofit());
    }

    private CertificateDataSource createDataSource() {
      return CertificateDataSourceFactory.create(certificateModule, createRepository());
    }

    /**
     * Argument order is service, filter mapper, type mapper. The two mappers have different
     * Function types, so swapping them would not compile.
     */
    private ObsaRenRepositoryImpl createRepository() {
      return new ObsaRenRepositoryImpl(
              createService(),
              createFilterMapper(),
              createTypeMapper());
    }

    /**
     * Exposes the search as a UseCase from ObsaRenRequest to CertificateResponse; the presenter
     * sees only this interface.
     */
    private UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse> createSearchOption() {
      return ECertificateSearchUseCaseFactory.create(module, createSearch());
    }

    /**
     * Arguments go in order: view, view model, search use case, then the value built from the
     * component's AppModule. This call path builds exactly one repository, so one Retrofit per
     * fragment injection.
     */
    private ObsaRenPresenter createPresenter() {
      return new ObsaRenPresenter(
              createViewBinding(),
              createViewModel(),
              createSearchOption(),
              CategoryListFragment.create(component.appModule));
    }

    private ECertificateSearchUseCase createSearch() {
      return new ECertificateSearchUseCase(createDataSource());
    }

    private ObsaRenViewModel createViewModel() {
      return ECertificateViewModelFactory.create(module, fragment);
    }

    /**
     * Each call wraps a new ContentTypeMapper, turning a Response of content types into the list
     * itself.
     */
    private Function<Response<ArrayList<BaseContentType>>, ArrayList<BaseContentType>> createTypeMapper() {
      return FilterContentTypeMapperFactory.create(certificateModule, new ContentTypeMapper());
    }

    /**
     * Each call wraps a new FilterOptionsMapper, turning a Response of filter options into the
     * list itself.
     */
    private Function<Response<ArrayList<Filter.Option>>, ArrayList<Filter.Option>> createFilterMapper() {
      return FilterContentMapperFactory.create(certificateModule, new FilterOptionsMapper());
    }

    @CanIgnoreReturnValue
    private ObsaRenFragment injectObsaRenFragment(ObsaRenFragment instance) {
      // The Android injector is set first, then the presenter, whose construction triggers the
      // single Retrofit build, then the view model.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      ObsaRenFragmentInjector.injectPresenter(instance, createPresenterBinding());
      // This is a second createViewModel call; the presenter got its own from the first. Whether
      // both hold the same view model rests on what ECertificateViewModelFactory.create returns
      // for the same fragment.
      ObsaRenFragmentInjector.injectViewModel(instance, createViewModel());
      return instance;
    }

    /**
     * Binds the fragment as the ObsaRenView that the presenter drives.
     */
    private ObsaRenView createViewBinding() {
      return ECertificateViewFactory.create(module, fragment);
    }

    /**
     * Called by the dispatcher after CertificateInjectorFactory.create; the return value of the
     * helper is ignored.
     */
    @Override
    public void inject(ObsaRenFragment arg0) {
      injectObsaRenFragment(arg0);
    }
  }

  private static final class ExternalPagerInjector
          implements ObsaRenExternalSubcomponent {

    /**
     * Same fields as CertificateInjector, with ObsaRenModule as the screen module and the external
     * pager's fragment.
     */
    private final MainComponent component;
    private final ObsaRenModule module;
    private final com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment fragment;
    private final CertificateModule certificateModule;

    private ExternalPagerInjector(
            MainComponent component,
            ObsaRenModule moduleParam,
            CertificateModule certificateModuleParam,
            com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment fragmentParam) {
      this.component = component;
      this.module = moduleParam;
      this.fragment = fragmentParam;
      this.certificateModule = certificateModuleParam;
    }

    /**
     * Wraps the concrete ObsaRenExternalPresenter as an ObsaRenExternalMvpPresenter through
     * ObsaRenModule before it reaches the fragment.
     */
    private ObsaRenExternalMvpPresenter createPresenterBinding() {
      return ExternalPagerPresenterFactory.create(module, createPresenter());
    }

    private ObsaRenApi createService() {
      return ObsaRenApiFactory.create(certificateModule, component.createRetrofit());
    }

    private CertificateDataSource createDataSource() {
      return CertificateDataSourceFactory.create(certificateModule, createRepository());
    }

    /**
     * Same three arguments and order as the list screen's repository; this injector builds it once
     * per injection.
     */
    private ObsaRenRepositoryImpl createRepository() {
      return new ObsaRenRepositoryImpl(
              createService(),
              createFilterMapper(),
              createTypeMapper());
    }

    /**
     * Arguments: view, the CertificatePagerPresenter from createViewModule, the search use case
     * and the AppModule-built value, in that order.
     */
    private ObsaRenExternalPresenter createPresenter() {
      return new ObsaRenExternalPresenter(
              createViewBinding(),
              createViewModule(),
              createSearchOption(),
              CategoryListFragment.create(component.appModule));
    }

    private UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse> createSearchOption() {
      return ExternalSearchUseCaseFactory.create(module, createSearch());
    }

    /**
     * Returns a CertificatePagerPresenter from ExternalViewModelFactory; it is called once inside
     * createPresenter and once more by the inject helper, so the fragment gets two results from
     * the factory.
     */
    private CertificatePagerPresenter createViewModule() {
      return ExternalViewModelFactory.create(module, fragment);
    }

    /**
     * The same ECertificateSearchUseCase type the list screen uses, wrapped by
     * ExternalSearchUseCaseFactory instead.
     */
    private ECertificateSearchUseCase createSearch() {
      return new ECertificateSearchUseCase(createDataSource());
    }

    private Function<Response<ArrayList<BaseContentType>>, ArrayList<BaseContentType>> createTypeMapper() {
      return FilterContentTypeMapperFactory.create(certificateModule, new ContentTypeMapper());
    }

    private Function<Response<ArrayList<Filter.Option>>, ArrayList<Filter.Option>> createFilterMapper() {
      return FilterContentMapperFactory.create(certificateModule, new FilterOptionsMapper());
    }

    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment injectCertificatePagerFragment(com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      // The presenter binding goes in first, then the value from createViewModule through
      // injectInternalPresenter; each call builds its own objects.
      ObsaRenExternalInjector.injectExternalPresenter(instance, createPresenterBinding());
      ObsaRenExternalInjector.injectInternalPresenter(instance, createViewModule());
      return instance;
    }

    /**
     * Binds the fragment as ObsaRenExternalView for the presenter.
     */
    private ObsaRenExternalView createViewBinding() {
      return ExternalViewFactory.create(module, fragment);
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment arg0) {
      injectCertificatePagerFragment(arg0);
    }
  }

  private static final class InternalPagerInjector
          implements InternalCertificateSubcomponent {

    /**
     * Same fields as the other certificate injectors, with InternalCertificateModule as the screen
     * module.
     */
    private final MainComponent component;
    private final InternalCertificateModule module;
    private final InternalCertificateFragment fragment;
    private final CertificateModule certificateModule;

    private InternalPagerInjector(
            MainComponent component,
            InternalCertificateModule moduleParam,
            CertificateModule certificateModuleParam,
            InternalCertificateFragment fragmentParam) {
      this.component = component;
      this.module = moduleParam;
      this.fragment = fragmentParam;
      this.certificateModule = certificateModuleParam;
    }

    /**
     * Wraps the concrete ObsaRenInternalPresenter as an ObsaRenInternalMvpPresenter through the
     * screen module.
     */
    private ObsaRenInternalMvpPresenter createPresenterBinding() {
      return InternalCertificatePresenterFactory.create(module, createPresenter());
    }

    private ObsaRenApi createService() {
      return ObsaRenApiFactory.create(certificateModule, component.createRetrofit());
    }

    private CertificateDataSource createDataSource() {
      return CertificateDataSourceFactory.create(certificateModule, createRepository());
    }

    /**
     * Built three times per injection, once under each of the search, content type and filter use
     * cases.
     */
    private ObsaRenRepositoryImpl createRepository() {
      return new ObsaRenRepositoryImpl(
              createService(),
              createFilterMapper(),
              createTypeMapper());
    }

    /**
     * This presenter takes three use cases, and each one calls createDataSource. That makes 3
     * repositories, 3 ObsaRenApi instances and 3 Retrofit builds for every injection of the
     * internal pager.
     */
    private ObsaRenInternalPresenter createPresenter() {
      return new ObsaRenInternalPresenter(
              createViewBinding(),
              createViewModule(),
              createSearchOption(),
              createContentOption(),
              createFilterOption(),
              CategoryListFragment.create(component.appModule));
    }

    /**
     * UseCase from ObsaRenRequest to CertificateResponse, the same shape the list and external
     * pager screens use.
     */
    private UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse> createSearchOption() {
      return InternalSearchUseCaseFactory.create(module, createSearch());
    }

    /**
     * Returns a CertificatePresenter from InternalViewModelFactory; the presenter takes one, and
     * the inject helper sets another through injectView.
     */
    private CertificatePresenter createViewModule() {
      return InternalViewModelFactory.create(module, fragment);
    }

    private ECertificateSearchUseCase createSearch() {
      return new ECertificateSearchUseCase(createDataSource());
    }

    /**
     * Takes Unit as its request, so the caller supplies no parameters, and yields the list of
     * content types.
     */
    private UseCase<Unit, ArrayList<BaseContentType>> createContentOption() {
      return InternalContentTypeUseCaseFactory.create(module, createType());
    }

    /**
     * Its own createDataSource call gives it a separate repository and Retrofit from the search
     * and filter use cases.
     */
    private ContentTypeUseCase createType() {
      return new ContentTypeUseCase(createDataSource());
    }

    /**
     * Also takes Unit and yields the filter options list; its repository is the third of the three
     * built per injection.
     */
    private UseCase<Unit, ArrayList<Filter.Option>> createFilterOption() {
      return InternalFilterUseCaseFactory.create(module, createFilter());
    }

    private FilterOptionsUseCase createFilter() {
      return new FilterOptionsUseCase(createDataSource());
    }

    private Function<Response<ArrayList<BaseContentType>>, ArrayList<BaseContentType>> createTypeMapper() {
      return FilterContentTypeMapperFactory.create(certificateModule, new ContentTypeMapper());
    }

    private Function<Response<ArrayList<Filter.Option>>, ArrayList<Filter.Option>> createFilterMapper() {
      return FilterContentMapperFactory.create(certificateModule, new FilterOptionsMapper());
    }

    @CanIgnoreReturnValue
    private InternalCertificateFragment injectInternalCertificateFragment(InternalCertificateFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      // Building the presenter binding here is what triggers all three repository and Retrofit
      // builds for this fragment.
      ObsaRenInternalInjector.injectPresenter(instance, createPresenterBinding());
      ObsaRenInternalInjector.injectView(instance, createViewModule());
      return instance;
    }

    /**
     * Binds the fragment as ObsaRenInternalView for the presenter.
     */
    private ObsaRenInternalView createViewBinding() {
      return InternalViewFactory.create(module, fragment);
    }

    @Override
    public void inject(InternalCertificateFragment arg0) {
      injectInternalCertificateFragment(arg0);
    }
  }

  private static final class UrlLinkInjector
          implements AddECertificateUrlSubcomponent {

    /**
     * Holds an activity rather than a fragment; module supplies the screen bindings and
     * certificateModule the repository parts.
     */
    private final MainComponent component;
    private final AddECertificateUrlModule module;
    private final AddObsaRenUrlActivity activity;
    private final CertificateModule certificateModule;

    private UrlLinkInjector(
            MainComponent component,
            AddECertificateUrlModule moduleParam,
            CertificateModule certificateModuleParam,
            AddObsaRenUrlActivity activityParam) {
      this.component = component;
      this.module = moduleParam;
      this.activity = activityParam;
      this.certificateModule = certificateModuleParam;
    }

    /**
     * Wraps the concrete AddObsaRenUrlPresenter as an AddObsaRenUrlMvpPresenter through the URL
     * module.
     */
    private AddObsaRenUrlMvpPresenter createPresenterBinding() {
      return UrlLinkPresenterFactory.create(module, createPresenter());
    }

    /**
     * Arguments: view, view model, the SearchUseCase-based use case, then the AppModule-built
     * value. One repository, so one Retrofit, per activity injection.
     */
    private AddObsaRenUrlPresenter createPresenter() {
      return new AddObsaRenUrlPresenter(
              createViewBinding(),
              createViewModel(),
              createCertificateUseCase(),
              CategoryListFragment.create(component.appModule));
    }

    /**
     * Called twice per injection, once inside createPresenter and once by the inject helper; each
     * call goes to AddECertificateUrlViewModelFactory.
     */
    private AddObsaRenViewModel createViewModel() {
      return AddECertificateUrlViewModelFactory.create(module, activity);
    }

    private ObsaRenApi createService() {
      return ObsaRenApiFactory.create(certificateModule, component.createRetrofit());
    }

    private CertificateDataSource createDataSource() {
      return CertificateDataSourceFactory.create(certificateModule, createRepository());
    }

    /**
     * Same argument order as the other certificate repositories: service, filter mapper, type
     * mapper.
     */
    private ObsaRenRepositoryImpl createRepository() {
      return new ObsaRenRepositoryImpl(
              createService(),
              createFilterMapper(),
              createTypeMapper());
    }

    private Function<Response<ArrayList<BaseContentType>>, ArrayList<BaseContentType>> createTypeMapper() {
      return FilterContentTypeMapperFactory.create(certificateModule, new ContentTypeMapper());
    }

    private Function<Response<ArrayList<Filter.Option>>, ArrayList<Filter.Option>> createFilterMapper() {
      return FilterContentMapperFactory.create(certificateModule, new FilterOptionsMapper());
    }

    @CanIgnoreReturnValue
    private AddObsaRenUrlActivity injectAddObsaRenUrlActivity(AddObsaRenUrlActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      // The view model is set before the presenter here, unlike in the fragment injectors. The
      // presenter builds its own view model through createViewModel, so the order doesn't change
      // what either receives.
      AddObsaRenUrlInjector.injectViewModel(instance, createViewModel());
      AddObsaRenUrlInjector.injectPresenter(instance, createPresenterBinding());
      return instance;
    }

    /**
     * A SearchUseCase over a fresh data source, unlike the list screens, which use
     * ECertificateSearchUseCase.
     */
    private SearchUseCase createEntryService() {
      return new SearchUseCase(createDataSource());
    }

    /**
     * Request and response types are SearchRequest2 and CertificateResponse2, both different from
     * the list screens' ObsaRenRequest and CertificateResponse.
     */
    private UseCase<SearchUseCase.SearchRequest2, CertificateResponse2> createCertificateUseCase() {
      return UrlSearchUseCaseFactory.create(module, createEntryService());
    }

    /**
     * Binds the activity as AddObsaRenUrlView for the presenter.
     */
    private AddObsaRenUrlView createViewBinding() {
      return AddECertificateUrlViewFactory.create(module, activity);
    }

    @Override
    public void inject(AddObsaRenUrlActivity arg0) {
      injectAddObsaRenUrlActivity(arg0);
    }
  }

  private static final class UploadFileInjector
          implements UploadFileSubcomponent {

    /**
     * Mirrors UrlLinkInjector's fields with AddECertificateUploadFileModule as the screen module.
     */
    private final MainComponent component;
    private final AddECertificateUploadFileModule module;
    private final AddObsaRenUploadFileActivity activity;
    private final CertificateModule certificateModule;

    private UploadFileInjector(
            MainComponent component,
            AddECertificateUploadFileModule moduleParam,
            CertificateModule certificateModuleParam,
            AddObsaRenUploadFileActivity activityParam) {
      this.component = component;
      this.module = moduleParam;
      this.activity = activityParam;
      this.certificateModule = certificateModuleParam;
    }

    /**
     * Wraps the concrete presenter as an AddObsaRenUploadFileMvpPresenter through the upload-file
     * module.
     */
    private AddObsaRenUploadFileMvpPresenter createPresenterBinding() {
      return UploadFilePresenterFactory.create(module, createPresenter());
    }

    /**
     * Arguments: view, form view model, the upload use case, then the AppModule-built value; one
     * repository and one Retrofit per injection.
     */
    private AddObsaRenUploadFilePresenter createPresenter() {
      return new AddObsaRenUploadFilePresenter(
              createViewBinding(),
              formViewModel(),
              createResultResource(),
              CategoryListFragment.create(component.appModule));
    }

    /**
     * Called twice per injection, once for the presenter and once by the inject helper.
     */
    private UploadFormViewModel formViewModel() {
      return UploadFormViewModelFactory.create(module, activity);
    }

    private ObsaRenApi createService() {
      return ObsaRenApiFactory.create(certificateModule, component.createRetrofit());
    }

    private CertificateDataSource createDataSource() {
      return CertificateDataSourceFactory.create(certificateModule, createRepository());
    }

    /**
     * Built once per injection, under the upload use case.
     */
    private ObsaRenRepositoryImpl createRepository() {
      return new ObsaRenRepositoryImpl(
              createService(),
              createFilterMapper(),
              createTypeMapper());
    }

    private Function<Response<ArrayList<BaseContentType>>, ArrayList<BaseContentType>> createTypeMapper() {
      return FilterContentTypeMapperFactory.create(certificateModule, new ContentTypeMapper());
    }

    private Function<Response<ArrayList<Filter.Option>>, ArrayList<Filter.Option>> createFilterMapper() {
      return FilterContentMapperFactory.create(certificateModule, new FilterOptionsMapper());
    }

    @CanIgnoreReturnValue
    private AddObsaRenUploadFileActivity injectAddObsaRenUploadFileActivity(AddObsaRenUploadFileActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      // As on the URL screen, the view model is set before the presenter; the presenter's own view
      // model comes from its own formViewModel call.
      AddObsaRenUploadFileInjector.injectViewModel(instance, formViewModel());
      AddObsaRenUploadFileInjector.injectPresenter(instance, createPresenterBinding());
      return instance;
    }

    /**
     * UploadECertificateUseCase over a fresh data source.
     */
    private UploadECertificateUseCase createEntryService() {
      return new UploadECertificateUseCase(createDataSource());
    }

    /**
     * UseCase from UploadECertificateUseCase.Params to CertificateResponse2, the same response
     * type the URL screen gets.
     */
    private UseCase<UploadECertificateUseCase.Params, CertificateResponse2> createResultResource() {
      return UploadSearchUseCaseFactory.create(module, createEntryService());
    }

    /**
     * Binds the activity as AddObsaRenUploadFileView for the presenter.
     */
    private AddObsaRenUploadFileView createViewBinding() {
      return UploadFileViewFactory.create(module, activity);
    }

    @Override
    public void inject(AddObsaRenUploadFileActivity arg0) {
      injectAddObsaRenUploadFileActivity(arg0);
    }
  }

  /**
   * The smallest injector here: it creates one view model and no presenter, use case, repository
   * or Retrofit.
   */
  private static final class CertificateDetailInjector
          implements ObsaRenDetailSubcomponent {

    private final MainComponent component;
    /**
     * Holds the ObsaRenPresenterFactory passed in by CertificateDetailInjectorFactory and uses it
     * where other injectors use a module.
     */
    private final ObsaRenPresenterFactory module;
    private final ObsaRenDetailFragment fragment;

    private CertificateDetailInjector(
            MainComponent component,
            ObsaRenPresenterFactory moduleParam,
            ObsaRenDetailFragment fragmentParam) {
      this.component = component;
      this.module = moduleParam;
      this.fragment = fragmentParam;
    }

    /**
     * Each call goes to ObsaRenDetailViewModelFactory with the held factory and fragment.
     */
    private ObsaRenDetailViewModel createViewModel() {
      return ObsaRenDetailViewModelFactory.create(module, fragment);
    }

    @CanIgnoreReturnValue
    private ObsaRenDetailFragment injectObsaRenDetailFragment(ObsaRenDetailFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      // The only member set beyond the Android injector is the ObsaRenDetailViewModel, passed
      // through injectPresenter.
      ObsaRenDetailInjector.injectPresenter(instance, createViewModel());
      return instance;
    }

    @Override
    public void inject(ObsaRenDetailFragment arg0) {
      injectObsaRenDetailFragment(arg0);
    }
  }

  /**
   * Combines UploadModule for the screen's bindings with AlteVioModule for the API,
   * repository and mappers.
   */
  private static final class DocumentUploadInjector
          implements AlteVioUploadInjector {

    /**
     * module supplies the screen bindings and documentModule the API, data source and mappers;
     * both are new for each activity instance.
     */
    private final MainComponent component;
    private final UploadModule module;
    private final AlteVioUploadActivity activity;
    private final AlteVioModule documentModule;

    private DocumentUploadInjector(
            MainComponent component,
            UploadModule moduleParam,
            AlteVioModule documentModuleParam,
            AlteVioUploadActivity activityParam) {
      this.component = component;
      this.module = moduleParam;
      this.activity = activityParam;
      this.documentModule = documentModuleParam;
    }

    /**
     * Returns the AlteVioView built from the activity; it becomes the presenter's first argument.
     */
    private AlteVioView createPresenter2() {
      return ProvideUploadActivityPresenterFactory.provideActivityPresenter(module, activity);
    }

    /**
     * Each call wraps a new UgcListMapper, turning a Response of BaseResponseList into a list of
     * UgcMainResponse.
     */
    private Function<Response<BaseResponseList>, List<UgcMainResponse>> createListConverter() {
      return UgcListResponseMapperFactory.create(documentModule, new UgcListMapper());
    }

    /**
     * The PDF mapper keeps the Response wrapper, so its input and output type are both Response of
     * ResponseBody.
     */
    private Function<Response<ResponseBody>, Response<ResponseBody>> createPdfConverter() {
      return PdfDownloadResponseMapperFactory.create(documentModule, new PdfDownloadMapper());
    }

    /**
     * Maps a Response of String to the String itself, using a new StringResponseMapper each call.
     */
    private Function<Response<String>, String> createTextConverter() {
      return StringResponseMapperFactory.create(documentModule, new StringResponseMapper());
    }

    /**
     * Maps a Response of UgcMainResponse to the UgcMainResponse itself.
     */
    private Function<Response<UgcMainResponse>, UgcMainResponse> createItemConverter() {
      return UgcMainResponseMapperFactory.create(documentModule, new UgcMainResponseMapper());
    }

    /**
     * Maps a Response of Unit to Unit, for calls that return no body of interest.
     */
    private Function<Response<Unit>, Unit> createUnitConverter() {
      return UnitResponseMapperFactory.create(documentModule, new UnitResponseMapper());
    }

    @CanIgnoreReturnValue
    private AlteVioUploadActivity injectAlteVioUploadActivity(AlteVioUploadActivity instance) {
      // The presenter slot receives the AlteVioUploadView from createView, which wraps the full
      // presenter; the helper slot receives a second DocumentUploadViewModel.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      AlteVioUploadActivityInjector.injectPresenter(instance, createView());
      AlteVioUploadActivityInjector.injectHelper(instance, createViewModel());
      return instance;
    }

    /**
     * Each call builds a new Retrofit through the component, one for each of the six repositories.
     */
    private AlteVioApi createService() {
      return AlteVioApiFactory.create(documentModule, component.createRetrofit());
    }

    private CancelDocumentUploadUseCase createCancelUseCase() {
      return new CancelDocumentUploadUseCase(createDataSource());
    }

    /**
     * Wraps the cancel use case, CancelDocumentUploadUseCase.Request to Unit, through
     * provideInjector; it is the presenter's eighth argument.
     */
    private UseCase<CancelDocumentUploadUseCase.Request, Unit> createDocumentImageUseCase() {
      return ProvideUploadInjectorFactory.provideInjector(module, createCancelUseCase());
    }

    /**
     * Called by each of the six use case builders, so each has its own data source and repository.
     */
    private AlteVioDataSource createDataSource() {
      return AlteVioDataSourceFactory.create(documentModule, createRepository());
    }

    /**
     * AlteVioRepository takes the API, then the list, string, UgcMainResponse, PDF and
     * Unit mappers, in that order. The three injectors that build it keep this order even where
     * their method names differ.
     */
    private AlteVioRepository createRepository() {
      return new AlteVioRepository(
              createService(),
              createListConverter(),
              createTextConverter(),
              createItemConverter(),
              createPdfConverter(),
              createUnitConverter());
    }

    private DocumentDetailUseCase createDetailUseCase() {
      return new DocumentDetailUseCase(createDataSource());
    }

    /**
     * Detail use case exposed as a UseCase returning a list of UgcMainResponse.
     */
    private UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>> createDetailQuery() {
      return ProvideUgcListFactory.provideUgcList(module, createDetailUseCase());
    }

    private DownloadDocumentPdfUseCase createDocumentPdfService() {
      return new DownloadDocumentPdfUseCase(createDataSource());
    }

    /**
     * PDF download exposed as a UseCase returning the raw Response of ResponseBody, which matches
     * what the PDF mapper leaves in place.
     */
    private UseCase<DownloadDocumentPdfUseCase.Request, Response<ResponseBody>> createPdfQuery() {
      return ProvideUploadApiFactory.provideUploadApi(module, createDocumentPdfService());
    }

    private UploadDocumentUseCase createEntryService() {
      return new UploadDocumentUseCase(createDataSource());
    }

    /**
     * Upload use case exposed as a UseCase from UploadDocumentUseCase.Request to UgcMainResponse.
     */
    private UseCase<UploadDocumentUseCase.Request, UgcMainResponse> createUgcMainResponseUseCase() {
      return ProvideUgcMainFactory.provideUgcMain(module, createEntryService());
    }

    private UpdateDocumentStatusUseCase createPageUseCase() {
      return new UpdateDocumentStatusUseCase(createDataSource());
    }

    /**
     * Status update exposed as a UseCase from UpdateDocumentStatusUseCase.Request to
     * UgcMainResponse.
     */
    private UseCase<UpdateDocumentStatusUseCase.Request, UgcMainResponse> createImageRequestEntity() {
      return ProvideUgcDetailFactory.provideUgcDetail(module, createPageUseCase());
    }

    /**
     * Six of these arguments wrap a use case that calls createDataSource: cancel, detail, PDF
     * download, upload, image update and file upload. That gives 6 AlteVioRepository
     * instances and 6 Retrofit builds per injection.
     */
    private AlteVioUploadPresenter createPresenter() {
      // Arguments go in order: view, view model, detail, status update, upload, PDF download, file
      // upload, cancel, then the AppModule-built value. Each use case has a distinct request type,
      // so placing two of them in the wrong slots fails to compile.
      return new AlteVioUploadPresenter(
              createPresenter2(),
              createViewModel(),
              createDetailQuery(),
              createImageRequestEntity(),
              createUgcMainResponseUseCase(),
              createPdfQuery(),
              createDocumentLinkUseCase(),
              createDocumentImageUseCase(),
              CategoryListFragment.create(component.appModule));
    }

    /**
     * UploadDocumentFileUseCase over a fresh data source; wrapped below as a use case returning a
     * String.
     */
    private UploadDocumentFileUseCase createCoverUseCase() {
      return new UploadDocumentFileUseCase(createDataSource());
    }

    /**
     * Called twice per injection: once as the presenter's second argument and once by the inject
     * helper.
     */
    private DocumentUploadViewModel createViewModel() {
      return ProvideUploadViewFactory.provideView(module, activity);
    }

    /**
     * File upload exposed through provideUploadToken as a UseCase from
     * UploadDocumentFileUseCase.Request to String.
     */
    private UseCase<UploadDocumentFileUseCase.Request, String> createDocumentLinkUseCase() {
      return ProvideUploadTokenFactory.provideUploadToken(module, createCoverUseCase());
    }

    /**
     * Wraps the presenter as an AlteVioUploadView; building it triggers all six repository builds.
     */
    private AlteVioUploadView createView() {
      return ProvideUploadPresenterFactory.provideUploadPresenter(module, createPresenter());
    }

    @Override
    public void inject(AlteVioUploadActivity arg0) {
      injectAlteVioUploadActivity(arg0);
    }
  }

  private static final class PreviewDocumentInjector
      implements PreviewDocumentSubcomponent {

    /**
     * module supplies the preview bindings and documentModule the document API parts shared with
     * the upload screen.
     */
    private final MainComponent component;
    private final PreviewDocumentModule module;
    private final TorbeDexDocumentActivity activity;
    private final AlteVioModule documentModule;

    private PreviewDocumentInjector(
        MainComponent component,
        PreviewDocumentModule module,
        AlteVioModule documentModule,
        TorbeDexDocumentActivity activity) {
      this.component = component;
      this.module = module;
      this.activity = activity;
      this.documentModule = documentModule;

    }

    /**
     * Wraps the TorbeDexDocumentPresenter as a TorbeDexView through the preview module; this is
     * what the activity receives as its presenter.
     */
    private TorbeDexView createPresenterBinding() {
      return PreviewPresenterFactory.create(module, createPresenter());
    }

    /**
     * This is the list mapper,
     * createTextConverter is the string mapper, createItemConverter the UgcMainResponse mapper and
     * createUnitConverter the Unit mapper.
     */
    private Function<Response<BaseResponseList>, List<UgcMainResponse>> createListConverter() {
      return UgcListResponseMapperFactory.create(documentModule, new UgcListMapper());
    }

    /**
     * Same PDF mapper type as in the upload injector; the preview's one use case downloads a PDF,
     * so this mapper's output is what the presenter finally gets.
     */
    private Function<Response<ResponseBody>, Response<ResponseBody>> createPdfConverter() {
      return PdfDownloadResponseMapperFactory.create(documentModule, new PdfDownloadMapper());
    }

    private Function<Response<String>, String> createTextConverter() {
      return StringResponseMapperFactory.create(documentModule, new StringResponseMapper());
    }

    private Function<Response<UgcMainResponse>, UgcMainResponse> createItemConverter() {
      return UgcMainResponseMapperFactory.create(documentModule, new UgcMainResponseMapper());
    }

    private Function<Response<Unit>, Unit> createUnitConverter() {
      return UnitResponseMapperFactory.create(documentModule, new UnitResponseMapper());
    }

    @CanIgnoreReturnValue
    private TorbeDexDocumentActivity injectTorbeDexDocumentActivity(TorbeDexDocumentActivity instance) {
      // The presenter binding is set first, then a second TorbeDexViewModel through injectHelper;
      // each createViewModel call goes back to PreviewViewModelFactory.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      TorbeDexDocumentActivityInjector.injectPresenter(instance, createPresenterBinding());
      TorbeDexDocumentActivityInjector.injectHelper(instance, createViewModel());
      return instance;
    }

    private AlteVioApi createService() {
      return AlteVioApiFactory.create(documentModule, component.createRetrofit());
    }

    private AlteVioDataSource createDataSource() {
      return AlteVioDataSourceFactory.create(documentModule, createRepository());
    }

    /**
     * Built once per injection, under the PDF download use case, so this screen costs one
     * Retrofit.
     */
    private AlteVioRepository createRepository() {
      return new AlteVioRepository(
              createService(),
              createListConverter(),
              createTextConverter(),
              createItemConverter(),
              createPdfConverter(),
              createUnitConverter());
    }

    /**
     * The only use case of this injector, and so its only path to createDataSource.
     */
    private DownloadDocumentPdfUseCase createDocumentRequest() {
      return new DownloadDocumentPdfUseCase(createDataSource());
    }

    /**
     * Arguments: the TorbeDexPresenter from createView, view model, PDF use case, a new
     * AttachmentDownloadPresenter and the AppModule-built value.
     */
    private TorbeDexDocumentPresenter createPresenter() {
      return new TorbeDexDocumentPresenter(
              createView(),
              createViewModel(),
              createDocumentPdfQuery(),
              new AttachmentDownloadPresenter(),
              CategoryListFragment.create(component.appModule));
    }

    private TorbeDexViewModel createViewModel() {
      return PreviewViewModelFactory.create(module, activity);
    }

    /**
     * UseCase from DownloadDocumentPdfUseCase.Request to the raw Response of ResponseBody.
     */
    private UseCase<DownloadDocumentPdfUseCase.Request, Response<ResponseBody>> createDocumentPdfQuery() {
      return PreviewUseCaseFactory.create(module, createDocumentRequest());
    }

    /**
     * Returns a TorbeDexPresenter from PreviewViewFactory; it is the presenter's first argument.
     */
    private TorbeDexPresenter createView() {
      return PreviewViewFactory.create(module, activity);
    }

    @Override
    public void inject(TorbeDexDocumentActivity arg0) {
      injectTorbeDexDocumentActivity(arg0);
    }
  }

  private static final class ExternalVideoInjector
          implements MaterialVideoSubcomponent {

    private final MainComponent component;
    /**
     * The screen module, of type app.externalvideo.di.ExternalVideoModule via the import.
     */
    private final ExternalVideoModule module;
    /**
     * This is an app.ugc.ExternalVideoModule. It is not the component's RetrofitFactory field of the
     * same name, which is reached only through component.
     */
    private final app.ugc.ExternalVideoModule networkModule;
    private final MaterialExternalVideoActivity activity;

    private ExternalVideoInjector(
            MainComponent component,
            ExternalVideoModule module,
            app.ugc.ExternalVideoModule networkModule,
            MaterialExternalVideoActivity activity) {
      this.component = component;
      this.module = module;
      this.activity = activity;
      this.networkModule = networkModule;
    }

    @CanIgnoreReturnValue
    private MaterialExternalVideoActivity injectMaterialExternalVideoActivity(MaterialExternalVideoActivity instance) {
      // injectView receives the ExternalVideoView wrapping the presenter, and injectPresenter
      // receives a MaterialExternalVideoViewModel from a second createViewModel call.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      MaterialExternalVideoMembersInjector.injectView(instance, createPresenterBinding());
      MaterialExternalVideoMembersInjector.injectPresenter(instance, createViewModel());
      return instance;
    }

    /**
     * A new Retrofit through the component for each call; called once per repository.
     */
    private MaterialExternalService createNetworkService() {
      return ExternalServiceFactory.create(networkModule, component.createRetrofit());
    }

    /**
     * Wraps the concrete ExternalVideoRepositoryImpl2 as an ExternalVideoRepository2 through the
     * network module.
     */
    private ExternalVideoRepository2 createRepository() {
      return ExternalRepository2Factory.create(networkModule, createRepositoryImpl());
    }

    private ExternalVideoRepositoryImpl2 createRepositoryImpl() {
      // Argument order is service, the UgcResponseMapper function, then the
      // UgcRequestResponseMapper function. Both functions have the same type, so swapping them
      // would still compile and silently change which mapper sits in which slot.
      return new ExternalVideoRepositoryImpl2(createNetworkService(), createErrorConverter(), createSuccessConverter());
    }

    /**
     * Both the upload use case and the fetch use case call createRepository, so one injection
     * builds 2 repositories and 2 Retrofit instances.
     */
    private MaterialExternalVideoPresenter createPresenter() {
      // Arguments: navigator view, view model, link parser, upload use case, fetch use case, then
      // the AppModule-built value.
      return new MaterialExternalVideoPresenter(
              createViewBinding(),
              createViewModel(),
              createPageUseCase(),
              createUseCase(),
              createInteractor(),
              CategoryListFragment.create(component.appModule));
    }

    /**
     * ExternalMaterialUploadUseCase over its own repository; one of the two repositories built per
     * injection.
     */
    private ExternalMaterialUploadUseCase createService() {
      return new ExternalMaterialUploadUseCase(createRepository());
    }

    /**
     * Called twice per injection, once for the presenter and once by the inject helper.
     */
    private MaterialExternalVideoViewModel createViewModel() {
      return MaterialVideoRouterFactory.provideRouter(module, activity);
    }

    private Function<Response<UgcMainResponse>, UgcMainResponse> createSuccessConverter() {
      return UgcRequestResponseMapperFactory.create(networkModule, new UgcRequestResponseMapper());
    }

    /**
     * Fetch use case exposed as a UseCase from VideoUgcFetchUseCase.Request to UgcMainResponse.
     */
    private UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse> createInteractor() {
      return UgcResourceFactory.provideUgcResource(module, createEntryService());
    }

    private Function<Response<UgcMainResponse>, UgcMainResponse> createErrorConverter() {
      return UgcResponseMapperFactory.create(networkModule, new UgcResponseMapper());
    }

    /**
     * Upload use case exposed as a UseCase from ExternalMaterialUploadUseCase.Request to
     * UgcMainResponse.
     */
    private UseCase<ExternalMaterialUploadUseCase.Request, UgcMainResponse> createUseCase() {
      return UgcMainResourceFactory.provideUgcMainResource(module, createService());
    }

    /**
     * VideoUgcFetchUseCase over the second repository of this injection.
     */
    private VideoUgcFetchUseCase createEntryService() {
      return new VideoUgcFetchUseCase(createRepository());
    }

    /**
     * The link parser is built directly and needs no repository, so it adds no Retrofit; its
     * result pairs a String with a VideoProvider.
     */
    private UseCase<ExternalVideoLinkParser.Request, Pair<String, VideoProvider>> createPageUseCase() {
      return ResultResourceFactory.provideResultResource(module, new ExternalVideoLinkParser());
    }

    /**
     * Wraps the presenter as an ExternalVideoView; building it triggers both repository builds.
     */
    private ExternalVideoView createPresenterBinding() {
      return MaterialVideoPresenterFactory.providePresenter(module, createPresenter());
    }

    /**
     * Returns an ExternalVideoPresenter from the navigator factory; it is the presenter's first
     * argument.
     */
    private ExternalVideoPresenter createViewBinding() {
      return MaterialVideoNavigatorFactory.provideNavigator(module, activity);
    }

    @Override
    public void inject(MaterialExternalVideoActivity arg0) {
      injectMaterialExternalVideoActivity(arg0);
    }
  }

  private static final class CoverInjector
          implements MitaTiaSubcomponent {

    /**
     * Holds three modules: module for the cover screen bindings, documentModule for the document
     * API and networkModule for the external video service.
     */
    private final MainComponent component;
    private final MitaTiaModule module;
    private final AlteVioModule documentModule;
    /**
     * Again an app.ugc.ExternalVideoModule, separate from the component's RetrofitFactory field named
     * networkModule.
     */
    private final app.ugc.ExternalVideoModule networkModule;
    private final MitaTiaActivity activity;

    private CoverInjector(
            MainComponent component,
            MitaTiaModule module,
            AlteVioModule documentModule,
            app.ugc.ExternalVideoModule networkModule,
            MitaTiaActivity activity) {
      this.component = component;
      this.module = module;
      this.activity = activity;
      this.documentModule = documentModule;
      this.networkModule = networkModule;
    }

    /**
     * Has the same type as createErrorConverter below, so these two are told apart only by their
     * position in createVideoRepositoryImpl.
     */
    private Function<Response<UgcMainResponse>, UgcMainResponse> createSuccessConverter() {
      return UgcRequestResponseMapperFactory.create(networkModule, new UgcRequestResponseMapper());
    }

    private Function<Response<UgcMainResponse>, UgcMainResponse> createErrorConverter() {
      return UgcResponseMapperFactory.create(networkModule, new UgcResponseMapper());
    }

    /**
     * Fetch use case over a video repository; one of the three video-side repositories.
     */
    private VideoUgcFetchUseCase createService() {
      return new VideoUgcFetchUseCase(createVideoRepository());
    }

    /**
     * Exposed as a UseCase from VideoUgcFetchUseCase.Request to UgcMainResponse; it is the
     * presenter's eighth argument.
     */
    private UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse> createUseCase() {
      return ProvideCoverUseCaseFactory.create(module, createService());
    }

    /**
     * Wraps the MitaTiaPresenter as a MitaTiaView; building it triggers all six repository builds.
     */
    private MitaTiaView createPresenterBinding() {
      return ProvideCoverPresenterFactory.create(module, createPresenter());
    }

    /**
     * Returns a MitaTiaPresenter2 from ProvideCoverViewFactory; it is the presenter's first
     * argument.
     */
    private MitaTiaPresenter2 createViewBinding() {
      return ProvideCoverViewFactory.create(module, activity);
    }

    /**
     * Detail use case exposed as a UseCase returning a list of UgcMainResponse, as on the upload
     * screen.
     */
    private UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>> createDocumentPageUseCase() {
      return ProvideUgcListUseCaseFactory.create(module, createPageInteractor());
    }

    private Function<Response<BaseResponseList>, List<UgcMainResponse>> createListConverter() {
      return UgcListResponseMapperFactory.create(documentModule, new UgcListMapper());
    }

    private Function<Response<ResponseBody>, Response<ResponseBody>> createPdfConverter() {
      return PdfDownloadResponseMapperFactory.create(documentModule, new PdfDownloadMapper());
    }

    private Function<Response<String>, String> createTextConverter() {
      return StringResponseMapperFactory.create(documentModule, new StringResponseMapper());
    }

    private Function<Response<UgcMainResponse>, UgcMainResponse> createItemConverter() {
      return UgcMainResponseMapperFactory.create(documentModule, new UgcMainResponseMapper());
    }

    private Function<Response<Unit>, Unit> createUnitConverter() {
      return UnitResponseMapperFactory.create(documentModule, new UnitResponseMapper());
    }

    @CanIgnoreReturnValue
    private MitaTiaActivity injectMitaTiaActivity(MitaTiaActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      // The presenter binding is set first, then a second MitaTiaViewModel through
      // injectViewModel.
      MitaTiaInjector.injectPresenter(instance, createPresenterBinding());
      MitaTiaInjector.injectViewModel(instance, createViewModel());
      return instance;
    }

    /**
     * Three of these use cases go through createDataSource and three through
     * createVideoRepository, so one cover injection builds 6 Retrofit instances, 3 for each service.
     */
    private MitaTiaPresenter createPresenter() {
      // Arguments go in order: view, view model, detail list, UGC image upload, image update,
      // image upload, YouTube image link, fetch, then the AppModule-built value. Their request
      // types all differ, so a misplaced use case fails to compile.
      return new MitaTiaPresenter(
              createViewBinding(),
              createViewModel(),
              createDocumentPageUseCase(),
              createCoverInteractor(),
              createCoverBinding(),
              createVideoUseCase(),
              createVideoBinding(),
              createUseCase(),
              CategoryListFragment.create(component.appModule));
    }

    /**
     * Called twice per injection, once for the presenter and once by the inject helper.
     */
    private MitaTiaViewModel createViewModel() {
      return ProvideViewModelFactory.create(module, activity);
    }

    /**
     * A new Retrofit for each document-side repository, three per injection.
     */
    private AlteVioApi createSourceService() {
      return AlteVioApiFactory.create(documentModule, component.createRetrofit());
    }

    /**
     * Called by the detail, UGC image and status use cases. Each call builds its own
     * AlteVioRepository and Retrofit.
     */
    private AlteVioDataSource createDataSource() {
      return AlteVioDataSourceFactory.create(documentModule, createRepository());
    }

    private AlteVioRepository createRepository() {
      // Same argument order as the other two AlteVioRepository builders: API, list, string,
      // UgcMainResponse, PDF, Unit.
      return new AlteVioRepository(
              createSourceService(),
              createListConverter(),
              createTextConverter(),
              createItemConverter(),
              createPdfConverter(),
              createUnitConverter());
    }

    /**
     * DocumentDetailUseCase over the first of the three document-side data sources.
     */
    private DocumentDetailUseCase createPageInteractor() {
      return new DocumentDetailUseCase(createDataSource());
    }

    /**
     * UploadUgcImageUseCase over the second document-side data source.
     */
    private UploadUgcImageUseCase createServiceCatalog() {
      return new UploadUgcImageUseCase(createDataSource());
    }

    /**
     * Exposed as a UseCase from UploadUgcImageUseCase.Request to UgcMainResponse.
     */
    private UseCase<UploadUgcImageUseCase.Request, UgcMainResponse> createCoverInteractor() {
      return ProvideUgcImageUseCaseFactory.create(module, createServiceCatalog());
    }

    /**
     * UpdateDocumentImageUseCase over the third document-side data source.
     */
    private UpdateDocumentImageUseCase createCoverQuery() {
      return new UpdateDocumentImageUseCase(createDataSource());
    }

    /**
     * Wrapped through ProvideUgcStatusUseCaseFactory as a UseCase from
     * UpdateDocumentImageUseCase.Request to UgcMainResponse.
     */
    private UseCase<UpdateDocumentImageUseCase.Request, UgcMainResponse> createCoverBinding() {
      return ProvideUgcStatusUseCaseFactory.create(module, createCoverQuery());
    }

    /**
     * A new Retrofit for each video-side repository, three per injection.
     */
    private MaterialExternalService createExternalService() {
      return ExternalServiceFactory.create(networkModule, component.createRetrofit());
    }

    /**
     * ImageUploadUseCase over its own video repository.
     */
    private ImageUploadUseCase createVideoSource() {
      return new ImageUploadUseCase(createVideoRepository());
    }

    /**
     * Exposed as a UseCase from ImageUploadUseCase.Request to UgcMainResponse.
     */
    private UseCase<ImageUploadUseCase.Request, UgcMainResponse> createVideoUseCase() {
      return ProvideImageUploadUseCaseFactory.create(module, createVideoSource());
    }

    /**
     * YoutubeImageLinkUseCase over its own video repository.
     */
    private YoutubeImageLinkUseCase createVideoQuery() {
      return new YoutubeImageLinkUseCase(createVideoRepository());
    }

    /**
     * Exposed as a UseCase from YoutubeImageLinkUseCase.Request to UgcMainResponse.
     */
    private UseCase<YoutubeImageLinkUseCase.Request, UgcMainResponse> createVideoBinding() {
      return ProvideYoutubeImageLinkUseCaseFactory.create(module, createVideoQuery());
    }

    /**
     * Called by the fetch, image upload and YouTube link use cases, each getting its own
     * repository.
     */
    private ExternalVideoRepository2 createVideoRepository() {
      return ExternalRepository2Factory.create(networkModule, createVideoRepositoryImpl());
    }

    private ExternalVideoRepositoryImpl2 createVideoRepositoryImpl() {
      // Same argument order as in ExternalVideoInjector: service, UgcResponseMapper function,
      // UgcRequestResponseMapper function.
      return new ExternalVideoRepositoryImpl2(createExternalService(), createErrorConverter(), createSuccessConverter());
    }

    @Override
    public void inject(MitaTiaActivity arg0) {
      injectMitaTiaActivity(arg0);
    }
  }

  /**
   * The smallest network-backed injector: one video fetch use case, so one repository and one
   * Retrofit per injection.
   */
  private static final class ExternalPreviewInjector
          implements MaterialExternalPreviewSubcomponent {

    private final MainComponent component;
    private final ExternalPreviewModule module;
    private final app.ugc.ExternalVideoModule networkModule;
    private final MaterialExternalPreviewActivity activity;

    private ExternalPreviewInjector(
            MainComponent component,
            ExternalPreviewModule module,
            app.ugc.ExternalVideoModule networkModule,
            MaterialExternalPreviewActivity activity) {
      this.component = component;
      this.module = module;
      this.activity = activity;
      this.networkModule = networkModule;
    }

    @CanIgnoreReturnValue
    private MaterialExternalPreviewActivity injectMaterialExternalPreviewActivity(MaterialExternalPreviewActivity instance) {
      // Unlike the video screen, the view model goes in first through injectView and the presenter
      // binding second; the presenter makes its own view model through createViewModel.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.activityInjector());
      MaterialExternalPreviewMembersInjector.injectView(instance, createViewModel());
      MaterialExternalPreviewMembersInjector.injectPresenter(instance, createPresenterBinding());
      return instance;
    }

    /**
     * Arguments: activity presenter, view model, fetch use case, then the AppModule-built value.
     */
    private MaterialExternalPreviewPresenter createPresenter() {
      return new MaterialExternalPreviewPresenter(
              createViewBinding(),
              createViewModel(),
              createUseCase(),
              CategoryListFragment.create(component.appModule));
    }

    /**
     * Returns an ExternalPreviewViewModel from provideMediaPresenter; called once for the
     * presenter and once by the inject helper.
     */
    private ExternalPreviewViewModel createViewModel() {
      return ExternalPreviewMediaPresenterFactory.provideMediaPresenter(module, activity);
    }

    /**
     * Called once per injection, through the single repository.
     */
    private MaterialExternalService createNetworkService() {
      return ExternalServiceFactory.create(networkModule, component.createRetrofit());
    }

    private ExternalVideoRepository2 createRepository() {
      return ExternalRepository2Factory.create(networkModule, createRepositoryImpl());
    }

    private ExternalVideoRepositoryImpl2 createRepositoryImpl() {
      // Same order as the other two ExternalVideoRepositoryImpl2 builders; the two mappers share a
      // type, so their order is not checked by the compiler.
      return new ExternalVideoRepositoryImpl2(createNetworkService(), createErrorConverter(), createSuccessConverter());
    }

    private Function<Response<UgcMainResponse>, UgcMainResponse> createSuccessConverter() {
      return UgcRequestResponseMapperFactory.create(networkModule, new UgcRequestResponseMapper());
    }

    private Function<Response<UgcMainResponse>, UgcMainResponse> createErrorConverter() {
      return UgcResponseMapperFactory.create(networkModule, new UgcResponseMapper());
    }

    /**
     * The injector's only use case, and so its only path to a repository.
     */
    private VideoUgcFetchUseCase createService() {
      return new VideoUgcFetchUseCase(createRepository());
    }

    /**
     * Exposed as a UseCase from VideoUgcFetchUseCase.Request to UgcMainResponse.
     */
    private UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse> createUseCase() {
      return ExternalPreviewUgcMainFactory.provideUgcMain(module, createService());
    }

    /**
     * Wraps the MaterialExternalPreviewPresenter as an ExternalPreviewView through the preview
     * module.
     */
    private ExternalPreviewView createPresenterBinding() {
      return ExternalPreviewPresenterFactory.providePresenter(module, createPresenter());
    }

    /**
     * Returns an ExternalPreviewPresenter from provideActivityPresenter; it is the presenter's
     * first argument.
     */
    private ExternalPreviewPresenter createViewBinding() {
      return ExternalPreviewActivityPresenterFactory.provideActivityPresenter(module, activity);
    }

    @Override
    public void inject(MaterialExternalPreviewActivity arg0) {
      injectMaterialExternalPreviewActivity(arg0);
    }
  }

}

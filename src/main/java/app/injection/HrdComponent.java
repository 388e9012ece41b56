/*
 * Builds the screen dependency graph in two steps. Builder takes an ApplicationComponent and
 * build() wraps it; then createActivitySubcomponent or createNestedSubcomponent returns an
 * injector that holds only a back reference to this object. A call to inject(screen) resolves by
 * the argument's static type to one public overload. That overload forwards to a private helper,
 * which first installs the base wiring (router and window helper for activities, a delegate for
 * fragments) and then sets the screen's own presenter, adapter, listener or player fields. Every
 * DataManager use goes back through dataManager() to the application component, and nothing is
 * cached or scoped here.
 */
package app.injection;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.di.module.ActivityModule;
import com.talsazo.hrd.di.module.FragmentModule;

import dagger.internal.Preconditions;
import injection.ApplicationComponent;
import injection.ConfigPersistentComponent;
import injection.FragmentComponent;

/**
 * The config-persistent component the base screens build from the application component and keep
 * per screen id. Its activity and fragment subcomponents fill each screen's injected fields: the
 * presenters and adapters are built new on every injection, from the application's DataManager.
 */
public final class HrdComponent implements ConfigPersistentComponent {
  /**
   * The only state this component holds. The builder sets it once and it is never reassigned, so
   * every subcomponent created from one HrdComponent draws its bindings from the same application
   * component.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * application component. The constructor itself does no null check.
   */
  private HrdComponent(ApplicationComponent applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  /**
   * Returns a new Builder on each call. Builders share no state, so two builders can produce
   * components that wrap different application components.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the application component on every call and caches nothing, so each use in the helpers
   * below is a separate getDataManager() call. A null result makes checkNotNullFromComponent throw
   * NullPointerException. Injection then stops at that field, and any fields the helper set before
   * the failing call keep their new values.
   */
  private DataManager dataManager() {
    return Preconditions.checkNotNullFromComponent(applicationComponent.getDataManager());
  }

  /**
   * A null activityModule makes checkNotNull throw NullPointerException. Otherwise the module is
   * not passed on: a new ActivitySubcomponentImpl is returned on every call, and it reaches its
   * bindings only through this component.
   */
  @Override
  public ActivitySubcomponent createActivitySubcomponent(ActivityModule activityModule) {
    Preconditions.checkNotNull(activityModule);
    return new ActivitySubcomponentImpl(this);
  }

  /**
   * Same pattern for fragments: the fragmentModule is null-checked and not passed on, and each
   * call returns a new FragmentSubcomponentImpl. That class serves as the FragmentComponent the
   * interface requires.
   */
  @Override
  public FragmentComponent createNestedSubcomponent(FragmentModule fragmentModule) {
    Preconditions.checkNotNull(fragmentModule);
    return new FragmentSubcomponentImpl(this);
  }

  /**
   * Gathers the single required input before construction, so an HrdComponent never exists without
   * an ApplicationComponent.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build() checks it.
     */
    private ApplicationComponent appComponent;

    /**
     * Reachable only through HrdComponent.builder().
     */
    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException. A second call replaces the earlier value.
     * Returning this lets builder().appComponent(app).build() chain.
     */
    public Builder appComponent(ApplicationComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if appComponent was never set. build() may be called more than
     * once; each call returns a separate HrdComponent around the same ApplicationComponent, and
     * its return type is the ConfigPersistentComponent interface rather than HrdComponent.
     */
    public ConfigPersistentComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, ApplicationComponent.class);
      return new HrdComponent(appComponent);
    }
  }


  /**
   * The activity-side injector. Each public inject overload forwards to a private helper that
   * fills fields on the activity passed in and returns it. The class keeps nothing but the parent,
   * so one instance can inject any number of activities, and each injection builds its own new
   * objects.
   */
  private static final class ActivitySubcomponentImpl implements ActivitySubcomponent {
    private final HrdComponent hrdComponent;

    /**
     * Keeps the parent only to call its private dataManager(). As a nested class it may call that
     * private method directly.
     */
    private ActivitySubcomponentImpl(HrdComponent hrdComponent) {
      this.hrdComponent = hrdComponent;
    }

    /**
     * The overload for the base type itself. Overloads resolve on the static type, so an activity
     * passed as a BaseMvpActivity gets only the two shared fields, not its screen-specific
     * presenter.
     */
    @Override
    public void inject(com.talsazo.hrd.base.mvp.BaseMvpActivity instance) {
      injectBaseMvpActivity(instance);
    }

    @CanIgnoreReturnValue
    private com.talsazo.hrd.base.mvp.BaseMvpActivity injectBaseMvpActivity(com.talsazo.hrd.base.mvp.BaseMvpActivity instance) {
      // A new holder on each injection, so two activities never share one DataManagerHolder, even
      // when getDataManager() returns the same object.
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      // The window helper is also built new for each activity and takes the DataManager directly
      // rather than the holder built on the line above.
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity instance) {
      injectSplashScreenActivity(instance);
    }

    /**
     * After the base wiring, the presenter field receives a SplashScreenViewModel made by
     * SplashScreenViewModel_Factory.newInstance, not a plain constructor. dataManager() runs three
     * times here: router, helper and view model.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity injectSplashScreenActivity(com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivityInjector.injectPresenter(instance, com.talsazo.hrd.ui.landing.splashscreen.SplashScreenViewModel_Factory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page.PageActivity instance) {
      injectPageActivity(instance);
    }

    /**
     * The page presenter comes from PagePresenterFactory in app.page and is set through
     * PageInjector. The injector and factory live in a different package from the activity, so
     * their signatures must accept this activity type.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page.PageActivity injectPageActivity(com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page.PageActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.page.PageInjector.injectPresenter(instance, app.page.PagePresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.LoginActivity instance) {
      injectLoginActivity(instance);
    }

    /**
     * Sets two presenters side by side: LoginPresenter through injectPresenter and
     * NewLoginPresenter through injectPresenter2. Each is made by its own factory with its own
     * dataManager() call, for four calls in total counting the base wiring.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.LoginActivity injectLoginActivity(com.talsazo.hrd.ui.login.LoginActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.login.LoginActivityInjector.injectPresenter(instance, com.talsazo.hrd.ui.login.LoginPresenter_Factory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.login.LoginActivityInjector.injectPresenter2(instance, com.talsazo.hrd.ui.login.NewLoginPresenter_Factory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity instance) {
      injectOnboardActivity(instance);
    }

    /**
     * Mind the argument types. injectOnboardSession receives the OnboardPresenter, and
     * injectOnboardPresenter receives the OnboardAdapter, which is built without a DataManager.
     * Swapping these two lines would only reorder the writes, not change which field gets which
     * object.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity injectOnboardActivity(com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.onboard.OnboardActivityInjectors.injectOnboardSession(instance, new app.onboard.OnboardPresenter(hrdComponent.dataManager()));
      app.onboard.OnboardActivityInjectors.injectOnboardPresenter(instance, new app.onboard.OnboardAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.register.RegisterActivity instance) {
      injectRegisterActivity(instance);
    }

    /**
     * The QuestionAdapter is set before the presenter. Neither depends on the other here: the
     * adapter takes no arguments, and the presenter comes from RegisterPresenter_Factory with one
     * dataManager() call.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.register.RegisterActivity injectRegisterActivity(com.talsazo.hrd.ui.login.register.RegisterActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.login.register.RegisterActivityInjector.injectQuestionAdapter(instance, new com.talsazo.hrd.ui.login.register.QuestionAdapter());
      com.talsazo.hrd.ui.login.register.RegisterActivityInjector.injectPresenter(instance, com.talsazo.hrd.ui.login.register.RegisterPresenter_Factory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity instance) {
      injectForgotPasswordActivity(instance);
    }

    /**
     * Uses ForgotPasswordPresenterFactory from the top-level forgotpassword package.
     * NewForgotPasswordActivity further down uses this same factory, so both screens get a
     * presenter of the same type, each a new instance.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity injectForgotPasswordActivity(com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      forgotpassword.ForgotPasswordInjector.injectPresenter(instance, forgotpassword.ForgotPasswordPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity instance) {
      injectForgotPasswordOTPActivity(instance);
    }

    /**
     * The presenter comes from ForgotPasswordOTPPresenter_Factory. NewForgotPasswordOTPActivity
     * builds its presenter from this same factory, so a change to that factory affects both OTP
     * screens.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity injectForgotPasswordOTPActivity(com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivityInjector.injectPresenter(instance, com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPPresenter_Factory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity instance) {
      injectForgotPasswordResultActivity(instance);
    }

    /**
     * Uses app.forgotpassword.ForgotPasswordPresenterFactory, which is a different class from the
     * forgotpassword.ForgotPasswordPresenterFactory used by ForgotPasswordActivity.
     * NewForgotPasswordResultActivity shares this one.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity injectForgotPasswordResultActivity(com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.forgotpassword.ForgotPasswordResultInjector.injectPresenter(instance, app.forgotpassword.ForgotPasswordPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.home.SuperAdminActivity instance) {
      injectSuperAdminActivity(instance);
    }

    /**
     * The first helper here that writes a field directly instead of going through an injector
     * class. Because app.injection is a different package, presenter must stay public on
     * SuperAdminActivity, or this line stops compiling. The field receives a LogoutPresenter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.home.SuperAdminActivity injectSuperAdminActivity(com.talsazo.hrd.ui.main.menu.home.SuperAdminActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.logout.LogoutPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.notificationmessage.message.list.MessageListActivity instance) {
      injectMessageListActivity(instance);
    }

    /**
     * Both fields are written directly: an InstructorListPresenter from the instructorlist package
     * and an InstructorHorizontalAdapter. Only the presenter takes a DataManager, so there are
     * three dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.notificationmessage.message.list.MessageListActivity injectMessageListActivity(com.talsazo.hrd.ui.main.menu.notificationmessage.message.list.MessageListActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new instructorlist.InstructorListPresenter(hrdComponent.dataManager());
      instance.adapter = new instructorlist.InstructorHorizontalAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * Only a presenter is added, made by MainPresenter_Factory and set through
     * MainActivityInjector. No adapter or listener is injected for this screen.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.MainActivity injectMainActivity(com.talsazo.hrd.ui.main.MainActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.MainActivityInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.MainPresenter_Factory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity instance) {
      injectCloudemyActivity(instance);
    }

    /**
     * Returns the instance untouched. It is the only activity helper here that sets neither the
     * router nor the helper, so any such fields on this activity keep whatever value they already
     * had.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity injectCloudemyActivity(com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity instance) {
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.filter.FilterActivity instance) {
      injectFilterActivity(instance);
    }

    /**
     * FilterInjector.injectPresenter gets a FilterListPresenter and injectNavigator gets a
     * FilterAdapter. NewFilterActivity uses the same app.filter2 package but receives
     * FilterActionPresenter and FilterAdapter2 instead.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.filter.FilterActivity injectFilterActivity(com.talsazo.hrd.ui.main.filter.FilterActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.filter2.FilterInjector.injectPresenter(instance, new app.filter2.FilterListPresenter(hrdComponent.dataManager()));
      app.filter2.FilterInjector.injectNavigator(instance, new app.filter2.FilterAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.LearnerResultActivity instance) {
      injectLearnerResultActivity(instance);
    }

    /**
     * LearnerResultActivityMembersInjector receives an AddObsaRenPresenter as the presenter and a
     * LearnerResultAdapter as the adapter. Only the presenter uses dataManager().
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.LearnerResultActivity injectLearnerResultActivity(com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.LearnerResultActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.LearnerResultActivityMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.AddObsaRenPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.LearnerResultActivityMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult.LearnerResultAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity instance) {
      injectMyProfileActivity(instance);
    }

    /**
     * injectHelper receives a MyProfileAdapter, not a helper type. The presenter comes from
     * MyProfilePresenterFactory. There are three dataManager() calls in total.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity injectMyProfileActivity(com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivityMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfilePresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivityMembersInjector.injectHelper(instance, new com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity instance) {
      injectLearningHistoryExportActivity(instance);
    }

    /**
     * Two objects backed by a DataManager are written directly: a HomePresenter from app.home into
     * presenter, and a DownloadFileListener from attachment.download into presenterFile. That
     * makes four dataManager() calls, and both fields must be public.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity injectLearningHistoryExportActivity(com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.home.HomePresenter(hrdComponent.dataManager());
      instance.presenterFile = new com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity instance) {
      injectLearningPlaylistActivity(instance);
    }

    /**
     * Adds only a PlaylistPresenter, built directly with its constructor and set through
     * LearningPlaylistActivityMembersInjector. No adapter is injected.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity injectLearningPlaylistActivity(com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivityMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.PlaylistPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.review.ReviewActivity instance) {
      injectReviewActivity(instance);
    }

    /**
     * Sets three screen fields in this order: a presenter from ReviewPresenterFactory, a
     * ReviewAdapter with no arguments, and a MaterialFileListener as the listener. That totals
     * four dataManager() calls, because the adapter takes none.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.review.ReviewActivity injectReviewActivity(com.talsazo.hrd.ui.main.content.minor.review.ReviewActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.review.ReviewMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.review.ReviewPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.review.ReviewMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.review.ReviewAdapter());
      com.talsazo.hrd.ui.main.content.minor.review.ReviewMembersInjector.injectListener(instance, new com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity instance) {
      injectSelectPlaylistActivity(instance);
    }

    /**
     * AddToPlaylistPresenter goes through injectPresenter and AddToPlaylistAdapter through
     * injectHelper. Only the presenter depends on the DataManager.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity injectSelectPlaylistActivity(com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivityMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.AddToPlaylistPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivityMembersInjector.injectHelper(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.AddToPlaylistAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity instance) {
      injectApprovalResultActivity(instance);
    }

    /**
     * The presenter comes from ApprovalResultPresenterFactory. The adapter is the
     * PublicRequestAdapter in the approvalresult package, a different class from the
     * app.solvofen.upload PublicRequestAdapter that PublicRequestActivity receives.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity injectApprovalResultActivity(com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.PublicRequestAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivity instance) {
      injectDiscussionActivity(instance);
    }

    /**
     * The presenter comes from DiscussionPresenterFactory. DiscussionFragment on the fragment side
     * uses the same factory, so the activity and that fragment get presenters of the same type but
     * never the same instance.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivity injectDiscussionActivity(com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivityMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity instance) {
      injectNewsUpdateListActivity(instance);
    }

    /**
     * The presenter comes from NewsUpdatePresenterFactory and the adapter is a
     * NewsUpdateListAdapter, both set through NewsUpdateListInjector in the same package as the
     * activity.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity injectNewsUpdateListActivity(com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdatePresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity instance) {
      injectTorvaNixActivity(instance);
    }

    /**
     * Writes presenter and adapter directly, with a TorvaNixPresenter and a TorvaNixAdapter from
     * the torvanix package. Both fields on TorvaNixActivity therefore need public access.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity injectTorvaNixActivity(com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new torvanix.TorvaNixPresenter(hrdComponent.dataManager());
      instance.adapter = new torvanix.TorvaNixAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity instance) {
      injectFilterSubcategoryActivity(instance);
    }

    /**
     * presenter receives a NewsPresenter and adapter a FilterSubcategoryAdapter, both assigned
     * directly. SelectCategoryActivity gets app.filter.FilterSubcategoryPresenter instead, a
     * presenter type that is not used here.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity injectFilterSubcategoryActivity(com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new ud.NewsPresenter(hrdComponent.dataManager());
      instance.adapter = new ud.FilterSubcategoryAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity instance) {
      injectRequestApprovalActivity(instance);
    }

    /**
     * Only a presenter is injected: a MaterialDetailPresenter from obvilin.detail, set through
     * RequestApprovalInjector. There are three dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity injectRequestApprovalActivity(com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.RequestApprovalInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.MaterialDetailPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity instance) {
      injectClassesProgramDetailActivity(instance);
    }

    /**
     * presenter is classes.presenter.ClassesPresenter from a top-level package.
     * SessionDetailActivity near the end gets app.classes.presenter.ClassesPresenter, a different
     * class with the same simple name, so check the package before changing either one.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity injectClassesProgramDetailActivity(com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new classes.presenter.ClassesPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity instance) {
      injectMessageChatActivity(instance);
    }

    /**
     * The presenter comes from MessageChatPresenterFactory. injectTracker receives a
     * MessageAdapter, which needs no DataManager.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity injectMessageChatActivity(com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.messenger.MessageChatInjector.injectPresenter(instance, app.messenger.MessageChatPresenterFactory.newInstance(hrdComponent.dataManager()));
      app.messenger.MessageChatInjector.injectTracker(instance, new app.messenger.MessageAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity instance) {
      injectSearchSuggestionActivity(instance);
    }

    /**
     * Only a NewSearchPresenter, built directly and set through SearchSuggestionInjector. There
     * are three dataManager() calls in total.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity injectSearchSuggestionActivity(com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.search.newsearch.NewSearchPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.inbox.InboxActivity instance) {
      injectInboxActivity(instance);
    }

    /**
     * The presenter comes from InboxPresenterFactory and the adapter is an InboxAdapter, both set
     * through InboxInjector.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.inbox.InboxActivity injectInboxActivity(com.talsazo.hrd.ui.main.content.minor.inbox.InboxActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.inbox.InboxInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.inbox.InboxPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.inbox.InboxInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.inbox.InboxAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictActivity instance) {
      injectScheduleConflictActivity(instance);
    }

    /**
     * Only a ScheduleConflictPresenter is injected. On the fragment side, the alert and cancel
     * fragments for schedule conflicts get an adapter but no presenter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictActivity injectScheduleConflictActivity(com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity instance) {
      injectPreviewMaterialActivity(instance);
    }

    /**
     * exoPlayer is set before presenter. The PlayerController takes no DataManager, so
     * dataManager() is called three times. Both fields are written directly.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity injectPreviewMaterialActivity(com.talsazo.hrd.ui.main.videopreview.PreviewMaterialActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.exoPlayer = new com.talsazo.hrd.base.PlayerController();
      instance.presenter = new preview.PreviewPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity instance) {
      injectMessageInstructorActivity(instance);
    }

    /**
     * Writes a MessageInstructorPresenter and an InstructorAdapter from the messageinstructor
     * package directly. This InstructorAdapter is a different class from
     * app.inspector.InstructorAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity injectMessageInstructorActivity(com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new messageinstructor.MessageInstructorPresenter(hrdComponent.dataManager());
      instance.adapter = new messageinstructor.InstructorAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.list.ChooseMaterialTypeActivity instance) {
      injectChooseMaterialTypeActivity(instance);
    }

    /**
     * Mind the argument types. injectView receives the ObviLinPresenter and injectPresenter
     * receives the ObviLinCoverAdapter. MyMaterialListFragment also gets its own
     * ObviLinCoverAdapter instance.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.list.ChooseMaterialTypeActivity injectChooseMaterialTypeActivity(com.talsazo.hrd.ui.main.content.main.obvilin.list.ChooseMaterialTypeActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.list.ChooseMaterialTypeMembersInjector.injectView(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.list.ChooseMaterialTypeMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinCoverAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list.InstructorListActivity instance) {
      injectInstructorListActivity(instance);
    }

    /**
     * The presenter comes from app.survey3, but the adapter is the InstructorListAdapter from
     * ui.main.instructor.list. That is the same adapter class InstructorListFragment receives,
     * each in its own instance.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list.InstructorListActivity injectInstructorListActivity(com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list.InstructorListActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.survey3.InstructorListPresenter(hrdComponent.dataManager());
      instance.adapter = new com.talsazo.hrd.ui.main.instructor.list.InstructorListAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity instance) {
      injectPublicRequestActivity(instance);
    }

    /**
     * Sets three fields through PublicRequestInjector: an UploadPresenter, a PublicRequestAdapter
     * as the navigator, and a DownloadFileListener from attachment.download as presenterFile. That
     * makes four dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity injectPublicRequestActivity(com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.solvofen.upload.PublicRequestInjector.injectPresenter(instance, new app.solvofen.upload.UploadPresenter(hrdComponent.dataManager()));
      app.solvofen.upload.PublicRequestInjector.injectNavigator(instance, new app.solvofen.upload.PublicRequestAdapter());
      app.solvofen.upload.PublicRequestInjector.injectPresenterFile(instance, new com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity instance) {
      injectCourseDetailActivity(instance);
    }

    /**
     * Uses app.coursedetail.CourseDetailPresenter, built directly.
     * course.detail.CourseDetailFragment on the fragment side gets
     * course.detail.CourseDetailPresenter, a separate class with the same simple name.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity injectCourseDetailActivity(com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.coursedetail.CourseDetailInjector.injectPresenter(instance, new app.coursedetail.CourseDetailPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.progresslog.ProgressLogDetailActivity instance) {
      injectProgressLogDetailActivity(instance);
    }

    /**
     * Sets a ProgressLogPresenter and a ProgressLogAdapter through ProgressLogInjector. Both come
     * from the activity's own package.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.progresslog.ProgressLogDetailActivity injectProgressLogDetailActivity(com.talsazo.hrd.ui.main.progresslog.ProgressLogDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.progresslog.ProgressLogInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.progresslog.ProgressLogPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.progresslog.ProgressLogInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.progresslog.ProgressLogAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity instance) {
      injectLearningProgramDetailActivity(instance);
    }

    /**
     * The presenter comes from LearningProgramPresenterFactory in app.velralio and is set through
     * LearningProgramDetailInjector. No adapter is injected.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity injectLearningProgramDetailActivity(com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.velralio.LearningProgramDetailInjector.injectPresenter(instance, app.velralio.LearningProgramPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoActivity instance) {
      injectIdentificationPhotoActivity(instance);
    }

    /**
     * Only an IdentificationPhotoPresenter is set. IdentificationPhotoCameraActivity in the same
     * package gets no presenter at all.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoActivity injectIdentificationPhotoActivity(com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity instance) {
      injectApproveFlowActivity(instance);
    }

    /**
     * Writes a ContentRequestPresenter and an ApprovalResultAdapter from publicrequest.approval
     * directly. That ApprovalResultAdapter is not the adapter used by ApprovalResultActivity.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity injectApproveFlowActivity(com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new publicrequest.approval.ContentRequestPresenter(hrdComponent.dataManager());
      instance.adapter = new publicrequest.approval.ApprovalResultAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.mylibrary.TeamDashboardLibraryActivity instance) {
      injectTeamDashboardLibraryActivity(instance);
    }

    /**
     * presenter receives a ProfilePresenter from the top-level mylibrary package. The
     * MyLibraryProfileFragment uses a different presenter class, MyLibraryProfilePresenter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.mylibrary.TeamDashboardLibraryActivity injectTeamDashboardLibraryActivity(com.talsazo.hrd.ui.main.menu.mylibrary.TeamDashboardLibraryActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new mylibrary.ProfilePresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity instance) {
      injectTestingActivity(instance);
    }

    /**
     * Sets three screen objects: a presenter from TestingPresenterFactory, a SectionAdapter
     * through injectHelper, and a PlayerController through injectViewModel. Only the presenter
     * uses dataManager(), for three calls in total.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity injectTestingActivity(com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivityInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.exam.testing.TestingPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivityInjector.injectHelper(instance, new com.talsazo.hrd.ui.main.content.main.exam.testing.SectionAdapter());
      com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivityInjector.injectViewModel(instance, new com.talsazo.hrd.base.PlayerController());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.collaborator.CollaboratorActivity instance) {
      injectCollaboratorActivity(instance);
    }

    /**
     * presenter receives a CollaborateGroupPresenter from app.collaborate, written directly.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.collaborator.CollaboratorActivity injectCollaboratorActivity(com.talsazo.hrd.ui.main.content.minor.playlist.collaborator.CollaboratorActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.collaborate.CollaborateGroupPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity instance) {
      injectSelectTagActivity(instance);
    }

    /**
     * Only a TagSelectPresenter, constructed directly and set through SelectTagActivityInjector.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity injectSelectTagActivity(com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivityInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.TagSelectPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity instance) {
      injectCreatePlaylistActivity(instance);
    }

    /**
     * Two adapters, a PlaylistTemplateAdapter and an AccountShareAdapter, are set after the
     * presenter. ShareToLearnActivity also receives an AccountShareAdapter, but always a separate
     * instance.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity injectCreatePlaylistActivity(com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivityMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivityMembersInjector.injectTemplateAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.PlaylistTemplateAdapter());
      com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivityMembersInjector.injectAccountShareAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.AccountShareAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity instance) {
      injectRequestFormActivity(instance);
    }

    /**
     * presenter receives app.form.FormPresenter. GarlaZoActivity gets app.garlazo.FormPresenter, a
     * different class with the same simple name.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity injectRequestFormActivity(com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.form.FormPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.selectclass.SelectClassInClassProgramPlaylistActivity instance) {
      injectSelectClassInClassProgramPlaylistActivity(instance);
    }

    /**
     * A SelectClassPresenter and a SelectClassAdapter are set through SelectClassMembersInjector.
     * Three dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.selectclass.SelectClassInClassProgramPlaylistActivity injectSelectClassInClassProgramPlaylistActivity(com.talsazo.hrd.ui.main.content.minor.playlist.selectclass.SelectClassInClassProgramPlaylistActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.selectclass.SelectClassMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.selectclass.SelectClassPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.selectclass.SelectClassMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.selectclass.SelectClassAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.webview.WebviewActivity instance) {
      injectWebviewActivity(instance);
    }

    /**
     * Only a WebviewPresenter from the top-level webview package, written directly to a public
     * field.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.webview.WebviewActivity injectWebviewActivity(com.talsazo.hrd.ui.main.webview.WebviewActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new webview.WebviewPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoCameraActivity instance) {
      injectIdentificationPhotoCameraActivity(instance);
    }

    /**
     * Only the base router and helper, so dataManager() runs twice. No presenter is set for this
     * screen.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoCameraActivity injectIdentificationPhotoCameraActivity(com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoCameraActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      return instance;
    }

    /**
     * The helper below carries the package segment in its name because login.reset also has a
     * ResetPasswordActivity, which has its own helper further down.
     */
    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivity instance) {
      injectResetpasswordResetpasswordactivity(instance);
    }

    /**
     * This is the myprofile.resetpassword ResetPasswordActivity. Its presenter comes from
     * ResetPasswordPresenterFactory. The login.reset activity with the same simple name instead
     * gets app.resetpassword.ResetPasswordPresenter by direct assignment.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivity injectResetpasswordResetpasswordactivity(com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivityMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity instance) {
      injectNewReviewActivity(instance);
    }

    /**
     * The adapter is set before the presenter: a ReviewAdapter2 from app.ui.review, then a
     * presenter from NewReviewPresenterFactory. ReviewActivity uses the older ReviewAdapter from
     * its own package.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity injectNewReviewActivity(com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.review.NewReviewMembersInjector.injectAdapter(instance, new app.ui.review.ReviewAdapter2());
      com.talsazo.hrd.ui.main.content.minor.review.NewReviewMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.review.NewReviewPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity instance) {
      injectCriteriaDetailActivity(instance);
    }

    /**
     * CriteriaDetailInjector names its setters injectDetailPresenter and injectDetailAdapter. They
     * receive a CriteriaDetailPresenter and a CriteriaAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity injectCriteriaDetailActivity(com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.criteria.CriteriaDetailInjector.injectDetailPresenter(instance, new com.talsazo.hrd.ui.main.criteria.CriteriaDetailPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.criteria.CriteriaDetailInjector.injectDetailAdapter(instance, new com.talsazo.hrd.ui.main.criteria.CriteriaAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity instance) {
      injectMaterialActivity(instance);
    }

    /**
     * MaterialActivityInjector lives in app.learningpath3 and receives a LearningAdapter from
     * app.learning2. presenterFile is a MaterialFileListener from type.file. That makes four
     * dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity injectMaterialActivity(com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.learningpath3.MaterialActivityInjector.injectPresenter(instance, app.learningpath3.MaterialPresenterFactory.newInstance(hrdComponent.dataManager()));
      app.learningpath3.MaterialActivityInjector.injectAdapter(instance, new app.learning2.LearningAdapter());
      app.learningpath3.MaterialActivityInjector.injectPresenterFile(instance, new com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity instance) {
      injectScheduleActivity(instance);
    }

    /**
     * The presenter comes from SchedulePresenterFactory. injectEnrollHelper receives
     * schedule.ScheduleAdapter from the top-level schedule package, not from app.schedule.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity injectScheduleActivity(com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.schedule.ScheduleInjector.injectPresenter(instance, app.schedule.SchedulePresenterFactory.newInstance(hrdComponent.dataManager()));
      app.schedule.ScheduleInjector.injectEnrollHelper(instance, new schedule.ScheduleAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.live.LiveActivity instance) {
      injectLiveActivity(instance);
    }

    /**
     * The presenter comes from LivePresenterFactory in app.live3, and injectTracker receives a
     * PlayerController. LiveDetailActivity uses app.live.LivePresenter, which is a different
     * class.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.live.LiveActivity injectLiveActivity(com.talsazo.hrd.ui.main.content.minor.live.LiveActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.live3.LiveInjector.injectPresenter(instance, app.live3.LivePresenterFactory.newInstance(hrdComponent.dataManager()));
      app.live3.LiveInjector.injectTracker(instance, new com.talsazo.hrd.base.PlayerController());
      return instance;
    }

    /**
     * The login.reset overload, named with its package segment to keep it apart from the myprofile
     * ResetPasswordActivity helper.
     */
    @Override
    public void inject(com.talsazo.hrd.ui.login.reset.ResetPasswordActivity instance) {
      injectResetResetpasswordactivity(instance);
    }

    /**
     * Writes app.resetpassword.ResetPasswordPresenter directly. NewResetPasswordActivity gets the
     * same presenter type, each in its own instance.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.reset.ResetPasswordActivity injectResetResetpasswordactivity(com.talsazo.hrd.ui.login.reset.ResetPasswordActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.resetpassword.ResetPasswordPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity instance) {
      injectSyncProgressActivity(instance);
    }

    /**
     * Writes a SyncProgressPresenter and a SyncProgressAdapter from app.syncprogress directly to
     * public fields.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity injectSyncProgressActivity(com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.syncprogress.SyncProgressPresenter(hrdComponent.dataManager());
      instance.adapter = new app.syncprogress.SyncProgressAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity instance) {
      injectLearnerActivity(instance);
    }

    /**
     * Writes a LearnerPresenter and a LearnerAdapter from app.learner directly. Only the presenter
     * takes the DataManager.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity injectLearnerActivity(com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.learner.LearnerPresenter(hrdComponent.dataManager());
      instance.adapter = new app.learner.LearnerAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.information.InformationActivity instance) {
      injectInformationActivity(instance);
    }

    /**
     * presenter receives a CourseReviewPresenter from app.information, adapter an
     * InformationAdapter, and presenterFile a MaterialFileListener. That is three direct writes
     * and four dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.information.InformationActivity injectInformationActivity(com.talsazo.hrd.ui.main.content.minor.information.InformationActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.information.CourseReviewPresenter(hrdComponent.dataManager());
      instance.adapter = new app.information.InformationAdapter();
      instance.presenterFile = new com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.qrcode.QRCodeActivity instance) {
      injectQRCodeActivity(instance);
    }

    /**
     * The presenter is the CheckInPresenter from ui.main.qrcode. CheckInActivity gets
     * app.checkin.CheckInPresenter, which is a different class.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.qrcode.QRCodeActivity injectQRCodeActivity(com.talsazo.hrd.ui.main.qrcode.QRCodeActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.qrcode.QRCodeInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.qrcode.CheckInPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity instance) {
      injectActivityDetailActivity(instance);
    }

    /**
     * Uses app.activity.detail.ActivityDetailPresenter. ActivityDetailFragment on the fragment
     * side uses the detail2 class with the same name.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity injectActivityDetailActivity(com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.activity.detail.ActivityDetailPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity instance) {
      injectGarlaZoActivity(instance);
    }

    /**
     * injectGarlaZoPresenter receives app.garlazo.FormPresenter, not the app.form one that
     * RequestFormActivity gets.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity injectGarlaZoActivity(com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.garlazo.GarlaZoActivityInjector.injectGarlaZoPresenter(instance, new app.garlazo.FormPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity instance) {
      injectNewForgotPasswordActivity(instance);
    }

    /**
     * Uses the same forgotpassword factory as ForgotPasswordActivity, through
     * NewForgotPasswordInjector.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity injectNewForgotPasswordActivity(com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      forgotpassword.NewForgotPasswordInjector.injectPresenter(instance, forgotpassword.ForgotPasswordPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity instance) {
      injectInstructorDetailActivity(instance);
    }

    /**
     * Writes app.instructor.InstructorPresenter directly. InspectorListActivity gets
     * app.inspector.InstructorPresenter, a separate class.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity injectInstructorDetailActivity(com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.instructor.InstructorPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity instance) {
      injectEnrollSessionActivity(instance);
    }

    /**
     * Writes a ClassReservePresenter and a SessionAdapter from the enrollment package directly.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity injectEnrollSessionActivity(com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new enrollment.ClassReservePresenter(hrdComponent.dataManager());
      instance.adapter = new enrollment.SessionAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity instance) {
      injectExamDetailActivity(instance);
    }

    /**
     * Uses setPresenter rather than an inject-prefixed setter. The presenter comes from
     * ExamDetailPresenterFactory.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity injectExamDetailActivity(com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailMembersInjector.setPresenter(instance, com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardListActivity instance) {
      injectFlashCardListActivity(instance);
    }

    /**
     * The presenter is a FlashCardDetailPresenter, and injectViewModel receives a
     * FlashCardListAdapter rather than a view model.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardListActivity injectFlashCardListActivity(com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardListActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardListInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardDetailPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardListInjector.injectViewModel(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity instance) {
      injectNewForgotPasswordOTPActivity(instance);
    }

    /**
     * Reuses ForgotPasswordOTPPresenter_Factory from ForgotPasswordOTPActivity, through its own
     * NewForgotPasswordOTPActivityInjector.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity injectNewForgotPasswordOTPActivity(com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivityInjector.injectPresenter(instance, com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPPresenter_Factory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity instance) {
      injectCheckListDetailActivity(instance);
    }

    /**
     * Sets three fields: a presenter from CheckListPresenterFactory, a CheckListAdapter, and a
     * DownloadFileListener from attachment.download as the download listener. That makes four
     * dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity injectCheckListDetailActivity(com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListAdapter());
      com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailInjector.injectDownloadListener(instance, new com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.selectcategory.SelectCategoryActivity instance) {
      injectSelectCategoryActivity(instance);
    }

    /**
     * Only presenter, written directly with app.filter.FilterSubcategoryPresenter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.selectcategory.SelectCategoryActivity injectSelectCategoryActivity(com.talsazo.hrd.ui.main.content.main.obvilin.detail.selectcategory.SelectCategoryActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.filter.FilterSubcategoryPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity instance) {
      injectContentProviderDetailActivity(instance);
    }

    /**
     * Writes an app.contentprovider.ContentProviderDetailPresenter directly.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity injectContentProviderDetailActivity(com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.contentprovider.ContentProviderDetailPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity instance) {
      injectRelatedMaterialActivity(instance);
    }

    /**
     * RelatedMaterialInjector receives a RelateMaterialPresenter and a RelatedMaterialAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity injectRelatedMaterialActivity(com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.relatematerial.RelateMaterialPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity instance) {
      injectLiveChatActivity(instance);
    }

    /**
     * Three direct writes: a LiveChatPresenter, a ChatMessageAdapter, and a PlayerController as
     * exoPlayer. Only the presenter uses dataManager().
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity injectLiveChatActivity(com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatPresenter(hrdComponent.dataManager());
      instance.adapter = new com.talsazo.hrd.ui.main.content.main.live.livechat.ChatMessageAdapter();
      instance.exoPlayer = new com.talsazo.hrd.base.PlayerController();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity instance) {
      injectLearningPathScheduleDetailActivity(instance);
    }

    /**
     * The presenter comes from ScheduleDetailPresenterFactory in app.learningpath2 and is set
     * through ScheduleDetailActivityInjector.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity injectLearningPathScheduleDetailActivity(com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.learningpath2.ScheduleDetailActivityInjector.injectPresenter(instance, app.learningpath2.ScheduleDetailPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity instance) {
      injectObviLinArticleDetailActivity(instance);
    }

    /**
     * ArticleDetailFactory makes the presenter, and injectViewModel receives an ObviLinAdapter
     * from obvilin.detail.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity injectObviLinArticleDetailActivity(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ArticleDetailInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.obvilin.detail.ArticleDetailFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ArticleDetailInjector.injectViewModel(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity instance) {
      injectObviLinDetailActivity(instance);
    }

    /**
     * Sets four screen objects: a presenter from ObviLinDetailFactory, a DownloadFileListener from
     * attachment (not attachment.download), an ObviLinDetailAdapter as the view model, and a
     * PlayerController as the helper. That makes four dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity injectObviLinDetailActivity(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailInjector.injectListener(instance, new com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailInjector.injectViewModel(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailAdapter());
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailInjector.injectHelper(instance, new com.talsazo.hrd.base.PlayerController());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity instance) {
      injectMaterialDocActivity(instance);
    }

    /**
     * The presenter comes from MaterialDocPresenterFactory. presenterFile is the
     * DownloadFileListener from the attachment package.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity injectMaterialDocActivity(com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocInjector.injectPresenterFile(instance, new com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.lock.AccountLockActivity instance) {
      injectAccountLockActivity(instance);
    }

    /**
     * Writes accountlock.AccountLockPresenter directly. No adapter is injected.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.lock.AccountLockActivity injectAccountLockActivity(com.talsazo.hrd.ui.login.lock.AccountLockActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new accountlock.AccountLockPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity instance) {
      injectSurveyFormActivity(instance);
    }

    /**
     * presenter is survey2.SurveyPresenter. SurveyActivity gets survey.SurveyPresenter, a
     * different class.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity injectSurveyFormActivity(com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new survey2.SurveyPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity instance) {
      injectNewForgotPasswordResultActivity(instance);
    }

    /**
     * Reuses app.forgotpassword.ForgotPasswordPresenterFactory from ForgotPasswordResultActivity.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity injectNewForgotPasswordResultActivity(com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.forgotpassword.NewForgotPasswordResultInjector.injectPresenter(instance, app.forgotpassword.ForgotPasswordPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity instance) {
      injectClassesDetailActivity(instance);
    }

    /**
     * The presenter is the ClassDetailPresenter from classes.detail. ClassDetailFragment gets
     * app.classdetail.ClassDetailPresenter, a different class with the same simple name.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity injectClassesDetailActivity(com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.classes.detail.ClassDetailPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity instance) {
      injectSurveyDetailActivity(instance);
    }

    /**
     * SurveyDetailMembersInjector receives a presenter from SurveyDetailPresenterFactory and a
     * SurveyDetailAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity injectSurveyDetailActivity(com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity instance) {
      injectNewResetPasswordActivity(instance);
    }

    /**
     * Writes app.resetpassword.ResetPasswordPresenter directly, the same type the login.reset
     * ResetPasswordActivity receives.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity injectNewResetPasswordActivity(com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.resetpassword.ResetPasswordPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity instance) {
      injectPhotoDisplayActivity(instance);
    }

    /**
     * The presenter comes from PhotoDisplayPresenterFactory in app.photodisplay.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity injectPhotoDisplayActivity(com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.photodisplay.PhotoDisplayActivityInjector.injectPresenter(instance, app.photodisplay.PhotoDisplayPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm.MaterialScormActivity instance) {
      injectMaterialScormActivity(instance);
    }

    /**
     * Uses bralavel.BralaVelPresenter from the top-level bralavel package. MaterialWeblinkActivity
     * gets app.bralavel.BralaVelPresenter, from a different package.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm.MaterialScormActivity injectMaterialScormActivity(com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm.MaterialScormActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new bralavel.BralaVelPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity instance) {
      injectMaterialVdoAudioActivity(instance);
    }

    /**
     * Sets four screen objects: a presenter from the factory, a MaterialFileListener, a
     * MaterialListAdapter from app.material, and a PlayerController as exoPlayer. That makes four
     * dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity injectMaterialVdoAudioActivity(com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioInjector.injectPresenterFile(instance, new com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioInjector.injectAdapter(instance, new app.material.MaterialListAdapter());
      com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioInjector.injectExoPlayer(instance, new com.talsazo.hrd.base.PlayerController());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.NewMaterialDocActivity instance) {
      injectNewMaterialDocActivity(instance);
    }

    /**
     * The presenter comes from NewMaterialDocPresenterFactory. presenterFile is the
     * attachment-package DownloadFileListener, as for MaterialDocActivity.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.NewMaterialDocActivity injectNewMaterialDocActivity(com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.NewMaterialDocActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.NewMaterialDocInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.NewMaterialDocPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.NewMaterialDocInjector.injectPresenterFile(instance, new com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity instance) {
      injectSolvoFenActivity(instance);
    }

    /**
     * Writes a SolvoFenDetailPresenter and a SolvoFenAdapter directly to public fields.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity injectSolvoFenActivity(com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.solvofen.SolvoFenDetailPresenter(hrdComponent.dataManager());
      instance.adapter = new app.solvofen.SolvoFenAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareToLearnActivity instance) {
      injectShareToLearnActivity(instance);
    }

    /**
     * injectAdapter gets an AccountShareAdapter from createplaylist, and injectHelper gets a
     * ShareAccountAdapter. Only the presenter takes the DataManager.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareToLearnActivity injectShareToLearnActivity(com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareToLearnActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareToLearnMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareToLearnPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareToLearnMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.AccountShareAdapter());
      com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareToLearnMembersInjector.injectHelper(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn.ShareAccountAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivity instance) {
      injectSurveyActivity(instance);
    }

    /**
     * Three direct writes: a survey.SurveyPresenter, a MaterialFileListener as presenterFile, and
     * a SurveyAdapter from app.config.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivity injectSurveyActivity(com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new survey.SurveyPresenter(hrdComponent.dataManager());
      instance.presenterFile = new com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener(hrdComponent.dataManager());
      instance.adapter = new app.config.SurveyAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language.LanguageActivity instance) {
      injectLanguageActivity(instance);
    }

    /**
     * The presenter comes from LanguagePresenterFactory. injectAuxPresenter receives a
     * LanguageAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language.LanguageActivity injectLanguageActivity(com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language.LanguageActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.language.LanguageInjector.injectPresenter(instance, app.language.LanguagePresenterFactory.newInstance(hrdComponent.dataManager()));
      app.language.LanguageInjector.injectAuxPresenter(instance, new app.language.LanguageAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity instance) {
      injectMaterialWeblinkActivity(instance);
    }

    /**
     * Writes app.bralavel.BralaVelPresenter directly, not the top-level bralavel class that
     * MaterialScormActivity gets.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity injectMaterialWeblinkActivity(com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.bralavel.BralaVelPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.login.NewLoginActivity instance) {
      injectNewLoginActivity(instance);
    }

    /**
     * Sets three presenters, each from its own factory call. The first goes through
     * LoginActivityInjector.injectPresenter, the same setter LoginActivity uses. The other two go
     * through NewLoginActivityInjector. That makes five dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.login.NewLoginActivity injectNewLoginActivity(com.talsazo.hrd.ui.login.NewLoginActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.login.LoginActivityInjector.injectPresenter(instance, com.talsazo.hrd.ui.login.LoginPresenter_Factory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.login.NewLoginActivityInjector.injectPresenter2(instance, com.talsazo.hrd.ui.login.NewLoginPresenter_Factory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.login.NewLoginActivityInjector.injectValidatePresenter(instance, com.talsazo.hrd.ui.loginValidateAuthLoginRequest.LoginValidateAuthLoginRequestPresenter_Factory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardDetailActivity instance) {
      injectObviLinFlashCardDetailActivity(instance);
    }

    /**
     * FlashCardDetailFactory makes the presenter, and injectViewModel receives a FlashCardAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardDetailActivity injectObviLinFlashCardDetailActivity(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardDetailInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardDetailFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardDetailInjector.injectViewModel(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.share.LearningPlaylistShareActivity instance) {
      injectLearningPlaylistShareActivity(instance);
    }

    /**
     * Only a PlaylistSharePresenter, set through LearningPlaylistShareMembersInjector.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.share.LearningPlaylistShareActivity injectLearningPlaylistShareActivity(com.talsazo.hrd.ui.main.content.minor.playlist.share.LearningPlaylistShareActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.share.LearningPlaylistShareMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.share.PlaylistSharePresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity instance) {
      injectFormSummaryActivity(instance);
    }

    /**
     * Uses SummaryPresenterFactory from app.expense.summary. injectAuxPresenter receives an
     * ExpenseSummaryAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity injectFormSummaryActivity(com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.expense.summary.FormSummaryInjector.injectPresenter(instance, app.expense.summary.SummaryPresenterFactory.newInstance(hrdComponent.dataManager()));
      app.expense.summary.FormSummaryInjector.injectAuxPresenter(instance, new app.expense.summary.ExpenseSummaryAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity instance) {
      injectObviLinFlashCardPreviewActivity(instance);
    }

    /**
     * Sets a FlashCardPresenter, the same class FlashCardCardFragment receives, but always a
     * separate instance.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity injectObviLinFlashCardPreviewActivity(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardPreviewActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardPreviewInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.filter.NewFilterActivity instance) {
      injectNewFilterActivity(instance);
    }

    /**
     * Uses app.filter2 like FilterActivity, but with FilterActionPresenter and FilterAdapter2.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.filter.NewFilterActivity injectNewFilterActivity(com.talsazo.hrd.ui.main.filter.NewFilterActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.filter2.NewFilterInjector.injectPresenter(instance, new app.filter2.FilterActionPresenter(hrdComponent.dataManager()));
      app.filter2.NewFilterInjector.injectNavigator(instance, new app.filter2.FilterAdapter2());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list.LocationListActivity instance) {
      injectLocationListActivity(instance);
    }

    /**
     * Writes a LocationListPresenter and a ClassRoomAdapter from locationlist directly.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list.LocationListActivity injectLocationListActivity(com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list.LocationListActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new locationlist.LocationListPresenter(hrdComponent.dataManager());
      instance.adapter = new locationlist.ClassRoomAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity instance) {
      injectUGCMaterialCreateActivity(instance);
    }

    /**
     * Mind the argument types. injectHelper receives the UgcUploadPresenter, and injectPresenter
     * receives a PlayerController.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity injectUGCMaterialCreateActivity(com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivityInjector.injectHelper(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UgcUploadPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivityInjector.injectPresenter(instance, new com.talsazo.hrd.base.PlayerController());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity instance) {
      injectInspectorListActivity(instance);
    }

    /**
     * Mind the argument types. injectAdapter receives app.inspector.InstructorPresenter, and
     * injectPresenter receives InstructorAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity injectInspectorListActivity(com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.inspector.InspectorListInjector.injectAdapter(instance, new app.inspector.InstructorPresenter(hrdComponent.dataManager()));
      app.inspector.InspectorListInjector.injectPresenter(instance, new app.inspector.InstructorAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity instance) {
      injectObsarenActivity(instance);
    }

    /**
     * Writes an ObsarenPresenter and an ObsarenAdapter from app.obsaren.adapter directly.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity injectObsarenActivity(com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.obsaren.adapter.ObsarenPresenter(hrdComponent.dataManager());
      instance.adapter = new app.obsaren.adapter.ObsarenAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.calendar.CalendarActivity instance) {
      injectCalendarActivity(instance);
    }

    /**
     * The presenter comes from CalendarViewModel_Factory, and injectCalendarAdapter receives a
     * CalendarAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.calendar.CalendarActivity injectCalendarActivity(com.talsazo.hrd.ui.main.calendar.CalendarActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.calendar.CalendarActivityInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.calendar.CalendarViewModel_Factory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.calendar.CalendarActivityInjector.injectCalendarAdapter(instance, new com.talsazo.hrd.ui.main.calendar.CalendarAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity instance) {
      injectLiveDetailActivity(instance);
    }

    /**
     * Writes app.live.LivePresenter directly, unlike LiveActivity's app.live3 factory.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity injectLiveDetailActivity(com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.live.LivePresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity instance) {
      injectNewCategoryDetailActivity(instance);
    }

    /**
     * CategoryDetailInjector receives a presenter from CategoryDetailPresenterFactory and a
     * CategoryDetailAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity injectNewCategoryDetailActivity(com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.category.detail.CategoryDetailInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.category.detail.CategoryDetailPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.category.detail.CategoryDetailInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.category.detail.CategoryDetailAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity instance) {
      injectInstructorProfileActivity(instance);
    }

    /**
     * Writes instructor.InstructorProfilePresenter directly.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity injectInstructorProfileActivity(com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new instructor.InstructorProfilePresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity instance) {
      injectPrerequisiteActivity(instance);
    }

    /**
     * The presenter comes from PrerequisitePresenterFactory, and injectTracker receives a
     * DependencyAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity injectPrerequisiteActivity(com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      app.prerequisite.PrerequisiteInjector.injectPresenter(instance, app.prerequisite.PrerequisitePresenterFactory.newInstance(hrdComponent.dataManager()));
      app.prerequisite.PrerequisiteInjector.injectTracker(instance, new app.prerequisite.DependencyAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin.CheckInActivity instance) {
      injectCheckInActivity(instance);
    }

    /**
     * Writes an app.checkin.CheckInPresenter and a CheckInAdapter directly.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin.CheckInActivity injectCheckInActivity(com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin.CheckInActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.checkin.CheckInPresenter(hrdComponent.dataManager());
      instance.adapter = new app.checkin.CheckInAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity instance) {
      injectSessionDetailActivity(instance);
    }

    /**
     * The last activity helper. It makes three direct writes:
     * app.classes.presenter.ClassesPresenter, a SessionListAdapter, and a MaterialFileListener as
     * presenterFile, for four dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity injectSessionDetailActivity(com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity instance) {
      com.talsazo.hrd.base.mvp.PresenterWiring.setRouter(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.base.mvp.PresenterWiring.setHelper(instance, new com.talsazo.hrd.util.WindowSecureHelper(hrdComponent.dataManager()));
      instance.presenter = new app.classes.presenter.ClassesPresenter(hrdComponent.dataManager());
      instance.adapter = new app.classes.presenter.SessionListAdapter();
      instance.presenterFile = new com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener(hrdComponent.dataManager());
      return instance;
    }
  }

  /**
   * The fragment-side injector, created new by each createNestedSubcomponent call. Like the
   * activity side, it keeps only the parent and builds new objects for every injection. Each
   * fragment helper starts with DelegateWiring.setDelegate given a new DataManagerHolder; no
   * fragment receives a WindowSecureHelper.
   */
  private static final class FragmentSubcomponentImpl implements FragmentComponent {
    private final HrdComponent hrdComponent;

    private FragmentSubcomponentImpl(HrdComponent hrdComponent) {
      this.hrdComponent = hrdComponent;
    }

    @Override
    public void inject(app.activity.detail2.ActivityDetailFragment instance) {
      injectActivityDetailFragment(instance);
    }

    /**
     * SessionInjectors.injectSession receives app.activity.detail2.ActivityDetailPresenter, and
     * injectRouter receives the detail2 EnrollAdapter. That makes two dataManager() calls.
     */
    @CanIgnoreReturnValue
    private app.activity.detail2.ActivityDetailFragment injectActivityDetailFragment(app.activity.detail2.ActivityDetailFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      app.activity.detail2.SessionInjectors.injectSession(instance, new app.activity.detail2.ActivityDetailPresenter(hrdComponent.dataManager()));
      app.activity.detail2.SessionInjectors.injectRouter(instance, new app.activity.detail2.EnrollAdapter());
      return instance;
    }

    @Override
    public void inject(app.classdetail.ClassDetailFragment instance) {
      injectClassDetailFragment(instance);
    }

    /**
     * Writes an app.classdetail.ClassDetailPresenter and a ClassesInfoAdapter directly.
     */
    @CanIgnoreReturnValue
    private app.classdetail.ClassDetailFragment injectClassDetailFragment(app.classdetail.ClassDetailFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new app.classdetail.ClassDetailPresenter(hrdComponent.dataManager());
      instance.adapter = new app.classdetail.ClassesInfoAdapter();
      return instance;
    }

    @Override
    public void inject(app.classes.messenger.LiveMessengerFragment instance) {
      injectLiveMessengerFragment(instance);
    }

    /**
     * The adapter is written before the presenter, a MessengerAdapter then a
     * ClassMessengerPresenter. Only the presenter takes the DataManager.
     */
    @CanIgnoreReturnValue
    private app.classes.messenger.LiveMessengerFragment injectLiveMessengerFragment(app.classes.messenger.LiveMessengerFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.adapter = new app.classes.messenger.MessengerAdapter();
      instance.presenter = new app.classes.messenger.ClassMessengerPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(app.content.home.ContentListFragment instance) {
      injectContentListFragment(instance);
    }

    /**
     * Writes a ContentHomePresenter and a HomeAdapter from app.content.home directly.
     */
    @CanIgnoreReturnValue
    private app.content.home.ContentListFragment injectContentListFragment(app.content.home.ContentListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new app.content.home.ContentHomePresenter(hrdComponent.dataManager());
      instance.adapter = new app.content.home.HomeAdapter();
      return instance;
    }

    @Override
    public void inject(app.contentprovider.LearningCenterFragment instance) {
      injectLearningCenterFragment(instance);
    }

    /**
     * Only the delegate is set. No presenter or adapter is injected for this fragment.
     */
    @CanIgnoreReturnValue
    private app.contentprovider.LearningCenterFragment injectLearningCenterFragment(app.contentprovider.LearningCenterFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(app.exam.ExamDetailFragment instance) {
      injectExamDetailFragment(instance);
    }

    /**
     * FieldInjector receives a presenter from app.exam.PresenterFactory and an ExamDetailAdapter.
     */
    @CanIgnoreReturnValue
    private app.exam.ExamDetailFragment injectExamDetailFragment(app.exam.ExamDetailFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      app.exam.FieldInjector.injectPresenter(instance, app.exam.PresenterFactory.newInstance(hrdComponent.dataManager()));
      app.exam.FieldInjector.injectAdapter(instance, new app.exam.ExamDetailAdapter());
      return instance;
    }

    @Override
    public void inject(app.form.adapter.RequestFormFragment instance) {
      injectRequestFormFragment(instance);
    }

    /**
     * Three direct writes: a QuestionFieldAdapter, the attachment-package DownloadFileListener as
     * presenterFile, and an app.form.adapter.UploadPresenter. That makes three dataManager()
     * calls.
     */
    @CanIgnoreReturnValue
    private app.form.adapter.RequestFormFragment injectRequestFormFragment(app.form.adapter.RequestFormFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.adapter = new app.form.adapter.QuestionFieldAdapter();
      instance.presenterFile = new com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener(hrdComponent.dataManager());
      instance.presenter = new app.form.adapter.UploadPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(app.learningpath4.LearningPathFragment instance) {
      injectLearningPathFragment(instance);
    }

    /**
     * Writes a LearningPathPresenter and a LearningPathAdapter from app.learningpath4 directly.
     */
    @CanIgnoreReturnValue
    private app.learningpath4.LearningPathFragment injectLearningPathFragment(app.learningpath4.LearningPathFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new app.learningpath4.LearningPathPresenter(hrdComponent.dataManager());
      instance.adapter = new app.learningpath4.LearningPathAdapter();
      return instance;
    }

    @Override
    public void inject(app.scheduleconflict.alert.ScheduleConflictAlertFragment instance) {
      injectScheduleConflictAlertFragment(instance);
    }

    /**
     * Only an adapter, a ContentConflictAdapter, with no presenter.
     */
    @CanIgnoreReturnValue
    private app.scheduleconflict.alert.ScheduleConflictAlertFragment injectScheduleConflictAlertFragment(app.scheduleconflict.alert.ScheduleConflictAlertFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.adapter = new com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ContentConflictAdapter();
      return instance;
    }

    @Override
    public void inject(app.scheduleconflict.alert.ScheduleConflictCancelFragment instance) {
      injectScheduleConflictCancelFragment(instance);
    }

    /**
     * The same adapter class as the alert fragment above, always as a separate instance.
     */
    @CanIgnoreReturnValue
    private app.scheduleconflict.alert.ScheduleConflictCancelFragment injectScheduleConflictCancelFragment(app.scheduleconflict.alert.ScheduleConflictCancelFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.adapter = new com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ContentConflictAdapter();
      return instance;
    }

    @Override
    public void inject(app.upload.UploadAnswerFragment instance) {
      injectUploadAnswerFragment(instance);
    }

    /**
     * injectRepository receives the UploadAnswerPresenter, and injectSession receives a
     * form.DynamicFormAdapter.
     */
    @CanIgnoreReturnValue
    private app.upload.UploadAnswerFragment injectUploadAnswerFragment(app.upload.UploadAnswerFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      app.upload.UploadPresenterInjector.injectRepository(instance, new app.upload.UploadAnswerPresenter(hrdComponent.dataManager()));
      app.upload.UploadPresenterInjector.injectSession(instance, new form.DynamicFormAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.category.list.CategoryListFragment instance) {
      injectCategoryListFragment(instance);
    }

    /**
     * CategoryListInjector receives a presenter from CategoryListPresenterFactory and a
     * CategoryAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.category.list.CategoryListFragment injectCategoryListFragment(com.talsazo.hrd.ui.main.category.list.CategoryListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.category.list.CategoryListInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.category.list.CategoryListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.category.list.CategoryListInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.category.list.CategoryAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment instance) {
      injectActivityListFragment(instance);
    }

    /**
     * ActivityListInjector receives a presenter from ActivityListPresenterFactory and an
     * ActivityListAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment injectActivityListFragment(com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.ClassEnrollFragment instance) {
      injectClassEnrollFragment(instance);
    }

    /**
     * The EnrollAdapter here is from classes.detail.enroll, not the detail2 EnrollAdapter that
     * ActivityDetailFragment receives.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.ClassEnrollFragment injectClassEnrollFragment(com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.ClassEnrollFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.ClassesEnrollInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.ClassesEnrollPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.ClassesEnrollInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.EnrollAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment instance) {
      injectClassListFragment(instance);
    }

    /**
     * ClassesListInjector receives a presenter from ClassesListPresenterFactory and a
     * ClassesAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment injectClassListFragment(com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesAdapter());
      return instance;
    }

    /**
     * The helper name carries the package segment to keep it apart from the detail.type
     * ClassProgramFragment helper.
     */
    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classprogram.ClassProgramFragment instance) {
      injectClassprogramClassprogramfragment(instance);
    }

    /**
     * Uses setPresenter and setAdapter, with the ClassProgramAdapter from the classprogram
     * package.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classprogram.ClassProgramFragment injectClassprogramClassprogramfragment(com.talsazo.hrd.ui.main.content.main.classprogram.ClassProgramFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.classprogram.ClassProgramMembersInjector.setPresenter(instance, com.talsazo.hrd.ui.main.content.main.classprogram.ClassProgramPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.classprogram.ClassProgramMembersInjector.setAdapter(instance, new com.talsazo.hrd.ui.main.content.main.classprogram.ClassProgramAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.ClassProgramFragment instance) {
      injectTypeClassprogramfragment(instance);
    }

    /**
     * TypeDetailMembersInjector receives the ClassProgramAdapter from detail.type, a different
     * class from the one above.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.ClassProgramFragment injectTypeClassprogramfragment(com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.ClassProgramFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.TypeDetailMembersInjector.setPresenter(instance, com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.TypeDetailPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.TypeDetailMembersInjector.setAdapter(instance, new com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.ClassProgramAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFragment instance) {
      injectCourseEnrollFragment(instance);
    }

    /**
     * Three setters: a presenter from EnrollPresenterFactory, a CourseEnrollAdapter, and a
     * MaterialFileListener as the file listener. That makes three dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFragment injectCourseEnrollFragment(com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.course.detail.enroll.EnrollMembersInjector.setPresenter(instance, com.talsazo.hrd.ui.main.content.main.course.detail.enroll.EnrollPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.course.detail.enroll.EnrollMembersInjector.setAdapter(instance, new com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollAdapter());
      com.talsazo.hrd.ui.main.content.main.course.detail.enroll.EnrollMembersInjector.setFileListener(instance, new com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment instance) {
      injectCourseListFragment(instance);
    }

    /**
     * CourseListMembersInjector receives a presenter from CourseListPresenterFactory and a
     * CourseListAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment injectCourseListFragment(com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.course.list.CourseListMembersInjector.setPresenter(instance, com.talsazo.hrd.ui.main.content.main.course.list.CourseListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.course.list.CourseListMembersInjector.setAdapter(instance, new com.talsazo.hrd.ui.main.content.main.course.list.CourseListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.exam.detail.post.ExamDetailPostFragment instance) {
      injectExamDetailPostFragment(instance);
    }

    /**
     * PostExamMembersInjector receives a presenter from PostExamPresenterFactory and a
     * PostExamDetailAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.exam.detail.post.ExamDetailPostFragment injectExamDetailPostFragment(com.talsazo.hrd.ui.main.content.main.exam.detail.post.ExamDetailPostFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.exam.detail.post.PostExamMembersInjector.setPresenter(instance, com.talsazo.hrd.ui.main.content.main.exam.detail.post.PostExamPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.exam.detail.post.PostExamMembersInjector.setAdapter(instance, new com.talsazo.hrd.ui.main.content.main.exam.detail.post.PostExamDetailAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.exam.detail.pre.ExamPreFragment instance) {
      injectExamPreFragment(instance);
    }

    /**
     * PreExamMembersInjector receives a presenter from PreExamPresenterFactory and a
     * PreExamDetailAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.exam.detail.pre.ExamPreFragment injectExamPreFragment(com.talsazo.hrd.ui.main.content.main.exam.detail.pre.ExamPreFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.exam.detail.pre.PreExamMembersInjector.setPresenter(instance, com.talsazo.hrd.ui.main.content.main.exam.detail.pre.PreExamPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.exam.detail.pre.PreExamMembersInjector.setAdapter(instance, new com.talsazo.hrd.ui.main.content.main.exam.detail.pre.PreExamDetailAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment instance) {
      injectExamListFragment(instance);
    }

    /**
     * ExamListMembersInjector receives a presenter from ExamListPresenterFactory and an
     * ExamListAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment injectExamListFragment(com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.exam.list.ExamListMembersInjector.setPresenter(instance, com.talsazo.hrd.ui.main.content.main.exam.list.ExamListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.exam.list.ExamListMembersInjector.setAdapter(instance, new com.talsazo.hrd.ui.main.content.main.exam.list.ExamListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment instance) {
      injectLearningPathListFragment(instance);
    }

    /**
     * Mind the argument types. injectPresenter receives the LearningPathListAdapter, and
     * injectView receives the LearningPathListPresenter. The adapter is set first.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment injectLearningPathListFragment(com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListAdapter());
      com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListMembersInjector.injectView(instance, new com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollFragment instance) {
      injectLearningPathEnrollFragment(instance);
    }

    /**
     * injectView receives a LearningPathSchedulePresenter, and injectPresenter receives a
     * LearningPathEnrollAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollFragment injectLearningPathEnrollFragment(com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.EnrollContentMembersInjector.injectView(instance, new com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathSchedulePresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.EnrollContentMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment instance) {
      injectLiveListFragment(instance);
    }

    /**
     * Writes a LiveListPresenter and a LiveListAdapter directly.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment injectLiveListFragment(com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new com.talsazo.hrd.ui.main.content.main.live.list.LiveListPresenter(hrdComponent.dataManager());
      instance.adapter = new com.talsazo.hrd.ui.main.content.main.live.list.LiveListAdapter();
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardCardFragment instance) {
      injectFlashCardCardFragment(instance);
    }

    /**
     * ObviLinBaseInjector receives a FlashCardPresenter and a QuizChoiceAdapter as the view model.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardCardFragment injectFlashCardCardFragment(com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardCardFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinBaseInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.FlashCardPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinBaseInjector.injectViewModel(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.QuizChoiceAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment instance) {
      injectDiscussionFragment(instance);
    }

    /**
     * Writes a presenter from the content.minor.discussion DiscussionPresenterFactory directly,
     * the factory DiscussionActivity also uses.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment injectDiscussionFragment(com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionPresenterFactory.newInstance(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialDetailFragment instance) {
      injectMaterialDetailFragment(instance);
    }

    /**
     * Only injectListener receives an ObviLinDetailAdapter. No presenter is set, so there is one
     * dataManager() call.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialDetailFragment injectMaterialDetailFragment(com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialDetailFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.ViewHolderInjector.injectListener(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment instance) {
      injectMyMaterialListFragment(instance);
    }

    /**
     * Sets three objects: an ObviLinListPresenter through injectView, an ObviLinAdapter through
     * injectPresenter, and an ObviLinCoverAdapter through injectAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment injectMyMaterialListFragment(com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragmentMembersInjector.injectView(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragmentMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinAdapter());
      com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListFragmentMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinCoverAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment instance) {
      injectObviLinListFragment(instance);
    }

    /**
     * injectView receives an ObviLinListPresenter2, and injectPresenter receives an
     * ObviLinListAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment injectObviLinListFragment(com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.list.MaterialListMembersInjector.injectView(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListPresenter2(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.obvilin.list.MaterialListMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.PublicRequestInquiryFragment instance) {
      injectPublicRequestInquiryFragment(instance);
    }

    /**
     * InquiryMembersInjector receives a presenter from InquiryPresenterFactory and an
     * InquiryAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.PublicRequestInquiryFragment injectPublicRequestInquiryFragment(com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.PublicRequestInquiryFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment instance) {
      injectSolvoFenListFragment(instance);
    }

    /**
     * The adapter is set before the presenter: a SolvoFenListAdapter, then a presenter from
     * SolvoFenListPresenterFactory.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment injectSolvoFenListFragment(com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListAdapter());
      com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.form.enroll.list.GarlaZoFragment instance) {
      injectGarlaZoFragment(instance);
    }

    /**
     * EnrollListMembersInjector receives a presenter from EnrollListPresenterFactory and a
     * GarlaZoFormAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.form.enroll.list.GarlaZoFragment injectGarlaZoFragment(com.talsazo.hrd.ui.main.content.minor.form.enroll.list.GarlaZoFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.form.enroll.list.EnrollListMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.form.enroll.list.EnrollListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.form.enroll.list.EnrollListMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.form.enroll.list.GarlaZoFormAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddFragment instance) {
      injectAskToAddFragment(instance);
    }

    /**
     * Sets an AskToAddPresenter and an AskToAddAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddFragment injectAskToAddFragment(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddFragmentMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddFragmentMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd.AskToAddAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.PlaylistManagementFragment instance) {
      injectPlaylistManagementFragment(instance);
    }

    /**
     * Two separate PlaylistContentAdapter instances are set, one as the content adapter and one as
     * the playlist adapter, with the presenter between them. The two lists never share adapter
     * state.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.PlaylistManagementFragment injectPlaylistManagementFragment(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.PlaylistManagementFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.ManagementFragmentMembersInjector.injectContentAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.PlaylistContentAdapter());
      com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.ManagementFragmentMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.PlaylistManagementPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.ManagementFragmentMembersInjector.injectPlaylistAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.PlaylistContentAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.ProgressCurriculumFragment instance) {
      injectProgressCurriculumFragment(instance);
    }

    /**
     * Sets a CurriculumProgressPresenter and a PlaylistProgressAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.ProgressCurriculumFragment injectProgressCurriculumFragment(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.ProgressCurriculumFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.ProgressCurriculumFragmentMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.CurriculumProgressPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.ProgressCurriculumFragmentMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.fragment.progresscurriculum.PlaylistProgressAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.PlaylistRecommendFragment instance) {
      injectPlaylistRecommendFragment(instance);
    }

    /**
     * Sets a RecommendPresenter and a RecommendAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.PlaylistRecommendFragment injectPlaylistRecommendFragment(com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.PlaylistRecommendFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.RecommendFragmentMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.RecommendPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.RecommendFragmentMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend.RecommendAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.playlist.list.PlaylistListFragment instance) {
      injectPlaylistListFragment(instance);
    }

    /**
     * ListMembersInjector receives a presenter from ListPresenterFactory and a
     * LearningPlaylistAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.playlist.list.PlaylistListFragment injectPlaylistListFragment(com.talsazo.hrd.ui.main.content.minor.playlist.list.PlaylistListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.list.ListMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.playlist.list.ListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.playlist.list.ListMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.playlist.list.LearningPlaylistAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment instance) {
      injectSurveyListFragment(instance);
    }

    /**
     * StandaloneSurveyMembersInjector receives a presenter from its factory and a
     * SurveyListAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment injectSurveyListFragment(com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.survey.standalone.StandaloneSurveyMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.content.minor.survey.standalone.StandaloneSurveyPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.content.minor.survey.standalone.StandaloneSurveyMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment instance) {
      injectContentProviderListFragment(instance);
    }

    /**
     * ContentProviderListMembersInjector receives a presenter from
     * ContentProviderListPresenterFactory and a ContentProviderListAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment injectContentProviderListFragment(com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListMembersInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListMembersInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment instance) {
      injectInstructorListFragment(instance);
    }

    /**
     * Uses the same InstructorListAdapter class as InstructorListActivity, with a presenter from
     * InstructorListPresenterFactory.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment injectInstructorListFragment(com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.instructor.list.InstructorListInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.instructor.list.InstructorListPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.instructor.list.InstructorListInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.instructor.list.InstructorListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListFragment instance) {
      injectLearningProgramListFragment(instance);
    }

    /**
     * LearningProgramListInjector receives a presenter from LearningProgramPresenterFactory and a
     * LearningProgramListAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListFragment injectLearningProgramListFragment(com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.more.teamdashboard.TeamDashboardViewpagerFragment instance) {
      injectTeamDashboardViewpagerFragment(instance);
    }

    /**
     * Only the delegate is set.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.more.teamdashboard.TeamDashboardViewpagerFragment injectTeamDashboardViewpagerFragment(com.talsazo.hrd.ui.main.menu.more.teamdashboard.TeamDashboardViewpagerFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamListFragment instance) {
      injectTeamListFragment(instance);
    }

    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamListFragment injectTeamListFragment(com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamListFragment instance) {
      // Mind the argument types. injectRepository receives the TeamListPresenter, and
      // injectPresenter receives a TeamDashboardAdapter.
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamListMembersInjector.injectRepository(instance, new com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamListPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamListMembersInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamDashboardAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment instance) {
      injectMyLibraryContentFragment(instance);
    }

    /**
     * Sets six fields: a presenter from ContentPresenterFactory, a TransactionListAdapter as the
     * view model, and four separate FilterAdapter instances for tab, pager, header and listener.
     * That makes two dataManager() calls.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment injectMyLibraryContentFragment(com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentFieldInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentFieldInjector.injectViewModel(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.content.TransactionListAdapter());
      com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentFieldInjector.injectTabAdapter(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.content.FilterAdapter());
      com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentFieldInjector.injectPagerAdapter(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.content.FilterAdapter());
      com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentFieldInjector.injectHeaderAdapter(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.content.FilterAdapter());
      com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentFieldInjector.injectListener(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.content.FilterAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryFragment instance) {
      injectContentProviderSummaryFragment(instance);
    }

    /**
     * ContentProviderSummaryInjector receives a presenter from its factory and a
     * ContentProviderSummaryAdapter as the view model.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryFragment injectContentProviderSummaryFragment(com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryPresenterFactory.newInstance(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryInjector.injectViewModel(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.MyLibraryDashboardFragment instance) {
      injectMyLibraryDashboardFragment(instance);
    }

    /**
     * The view model, a DashboardAdapter, is set before the presenter from
     * DashboardPresenterFactory.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.MyLibraryDashboardFragment injectMyLibraryDashboardFragment(com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.MyLibraryDashboardFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.DashboardInjector.injectViewModel(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.DashboardAdapter());
      com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.DashboardInjector.injectPresenter(instance, com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.DashboardPresenterFactory.newInstance(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationFragment instance) {
      injectGamificationFragment(instance);
    }

    /**
     * Only the delegate is set.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationFragment injectGamificationFragment(com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment instance) {
      injectLearningHistoryFragment(instance);
    }

    /**
     * HistoryInjector receives a LearningHistoryPresenter and a LearningHistoryAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment injectLearningHistoryFragment(com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.mylibrary.history.HistoryInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.mylibrary.history.HistoryInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.mylibrary.profile.MyLibraryProfileFragment instance) {
      injectMyLibraryProfileFragment(instance);
    }

    /**
     * Only a MyLibraryProfilePresenter, set through ProfileInjector.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.mylibrary.profile.MyLibraryProfileFragment injectMyLibraryProfileFragment(com.talsazo.hrd.ui.main.menu.mylibrary.profile.MyLibraryProfileFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.mylibrary.profile.ProfileInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.menu.mylibrary.profile.MyLibraryProfilePresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.menu.notification.NotificationFragment instance) {
      injectNotificationFragment(instance);
    }

    /**
     * NotificationInjector receives a NotificationPresenter and a NotificationAdapter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.menu.notification.NotificationFragment injectNotificationFragment(com.talsazo.hrd.ui.main.menu.notification.NotificationFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.notification.NotificationInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.menu.notification.NotificationPresenter(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.menu.notification.NotificationInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.menu.notification.NotificationAdapter());
      return instance;
    }

    @Override
    public void inject(com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment instance) {
      injectSearchResultFragment(instance);
    }

    /**
     * The adapter, a SearchResultAdapter, is set before the SearchViewPagerPresenter.
     */
    @CanIgnoreReturnValue
    private com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment injectSearchResultFragment(com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      com.talsazo.hrd.ui.main.search.viewpager.SearchViewPagerInjector.injectAdapter(instance, new com.talsazo.hrd.ui.main.search.viewpager.SearchResultAdapter());
      com.talsazo.hrd.ui.main.search.viewpager.SearchViewPagerInjector.injectPresenter(instance, new com.talsazo.hrd.ui.main.search.viewpager.SearchViewPagerPresenter(hrdComponent.dataManager()));
      return instance;
    }

    @Override
    public void inject(course.detail.CourseDetailFragment instance) {
      injectCourseDetailFragment(instance);
    }

    /**
     * Three direct writes: course.detail.CourseDetailPresenter, a CourseDetailAdapter, and a
     * MaterialFileListener as presenterFile.
     */
    @CanIgnoreReturnValue
    private course.detail.CourseDetailFragment injectCourseDetailFragment(course.detail.CourseDetailFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new course.detail.CourseDetailPresenter(hrdComponent.dataManager());
      instance.adapter = new course.detail.CourseDetailAdapter();
      instance.presenterFile = new com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(exam.question.QuestionFragment instance) {
      injectQuestionFragment(instance);
    }

    /**
     * Writes an exam.question.QuestionPresenter with ui.exam.ExamAdapter, the adapter class
     * ExamQuestionFragment also receives.
     */
    @CanIgnoreReturnValue
    private exam.question.QuestionFragment injectQuestionFragment(exam.question.QuestionFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new exam.question.QuestionPresenter(hrdComponent.dataManager());
      instance.adapter = new ui.exam.ExamAdapter();
      return instance;
    }

    @Override
    public void inject(explore.ExploreFragment instance) {
      injectExploreFragment(instance);
    }

    /**
     * Writes an ExplorePresenter and an ExploreAdapter directly.
     */
    @CanIgnoreReturnValue
    private explore.ExploreFragment injectExploreFragment(explore.ExploreFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new explore.ExplorePresenter(hrdComponent.dataManager());
      instance.adapter = new explore.ExploreAdapter();
      return instance;
    }

    @Override
    public void inject(home.contentprovider.ContentProviderAboutFragment instance) {
      injectContentProviderAboutFragment(instance);
    }

    /**
     * Writes only a ContentProviderAboutPresenter.
     */
    @CanIgnoreReturnValue
    private home.contentprovider.ContentProviderAboutFragment injectContentProviderAboutFragment(home.contentprovider.ContentProviderAboutFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new home.contentprovider.ContentProviderAboutPresenter(hrdComponent.dataManager());
      return instance;
    }

    /**
     * The helper name carries the package segment because ui.main.learningtabs has a
     * LearningTabsFragment too.
     */
    @Override
    public void inject(learning.tabs.LearningTabsFragment instance) {
      injectTabsLearningtabsfragment(instance);
    }

    /**
     * Writes a learning.tabs.TabsPresenter.
     */
    @CanIgnoreReturnValue
    private learning.tabs.LearningTabsFragment injectTabsLearningtabsfragment(learning.tabs.LearningTabsFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new learning.tabs.TabsPresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(mylibrary.MyLibraryFragment instance) {
      injectMyLibraryFragment(instance);
    }

    /**
     * Writes a mylibrary.ContentTypePresenter, the same class the ui.main LearningTabsFragment
     * receives.
     */
    @CanIgnoreReturnValue
    private mylibrary.MyLibraryFragment injectMyLibraryFragment(mylibrary.MyLibraryFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new mylibrary.ContentTypePresenter(hrdComponent.dataManager());
      return instance;
    }

    @Override
    public void inject(ui.exam.ExamQuestionFragment instance) {
      injectExamQuestionFragment(instance);
    }

    /**
     * Writes a ui.exam.ExamPresenter and a ui.exam.ExamAdapter.
     */
    @CanIgnoreReturnValue
    private ui.exam.ExamQuestionFragment injectExamQuestionFragment(ui.exam.ExamQuestionFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new ui.exam.ExamPresenter(hrdComponent.dataManager());
      instance.adapter = new ui.exam.ExamAdapter();
      return instance;
    }

    @Override
    public void inject(ui.main.learningtabs.LearningTabsFragment instance) {
      injectLearningtabsLearningtabsfragment(instance);
    }

    /**
     * Writes a mylibrary.ContentTypePresenter, while the learning.tabs LearningTabsFragment gets a
     * TabsPresenter instead.
     */
    @CanIgnoreReturnValue
    private ui.main.learningtabs.LearningTabsFragment injectLearningtabsLearningtabsfragment(ui.main.learningtabs.LearningTabsFragment instance) {
      com.talsazo.hrd.base.mvp.DelegateWiring.setDelegate(instance, new com.talsazo.hrd.util.DataManagerHolder(hrdComponent.dataManager()));
      instance.presenter = new mylibrary.ContentTypePresenter(hrdComponent.dataManager());
      return instance;
    }
  }
}

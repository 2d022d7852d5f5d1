/*
 * Fills the injected fields of a JijiActivity. injectMembers takes one value from each of the
 * seven providers and writes it into the matching field through the static inject methods, in the
 * order they are declared; those methods can also set a single field on their own. The constructor
 * and create() only keep the providers, so nothing is resolved until injectMembers runs.
 */
package ng.jiji.app;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.helper.KeyboardHeightHelper;

public final class JijiActivity_MembersInjector implements MembersInjector<JijiActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<FacebookClient> facebookClientProvider;

  private final Provider<TruecallerClient> truecallerClientProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<KeyboardHeightHelper> keyboardHelperProvider;

  public JijiActivity_MembersInjector(Provider<MainPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FacebookClient> facebookClientProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<HintsPrefs> hintsPrefsProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<KeyboardHeightHelper> keyboardHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.facebookClientProvider = facebookClientProvider;
    this.truecallerClientProvider = truecallerClientProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.keyboardHelperProvider = keyboardHelperProvider;
  }

  public static MembersInjector<JijiActivity> create(Provider<MainPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FacebookClient> facebookClientProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<HintsPrefs> hintsPrefsProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<KeyboardHeightHelper> keyboardHelperProvider) {
    // Arguments go in the constructor's order; each provider has its own type argument, so
    // swapping two of them fails to compile rather than at run time.
    return new JijiActivity_MembersInjector(presenterProvider, androidInjectorProvider, facebookClientProvider, truecallerClientProvider, hintsPrefsProvider, eventsManagerProvider, keyboardHelperProvider);
  }

  @Override
  public void injectMembers(JijiActivity instance) {
    // Each provider's get() is called once per injected activity; whether two activities share a
    // value depends only on what that provider returns.
    injectPresenter(instance, presenterProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectFacebookClient(instance, facebookClientProvider.get());
    injectTruecallerClient(instance, truecallerClientProvider.get());
    injectHintsPrefs(instance, hintsPrefsProvider.get());
    // Each of these setters is a plain field assignment, so the calls do not depend on one
    // another's order.
    injectEventsManager(instance, eventsManagerProvider.get());
    injectKeyboardHelper(instance, keyboardHelperProvider.get());
  }

  /**
   * A plain assignment with no null check: the field must be reachable from this package, and
   * whatever value is passed, null included, is stored as it is.
   */
  public static void injectPresenter(JijiActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAndroidInjector(JijiActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectFacebookClient(JijiActivity instance, FacebookClient facebookClient) {
    instance.facebookClient = facebookClient;
  }

  public static void injectTruecallerClient(JijiActivity instance, TruecallerClient truecallerClient) {
    instance.truecallerClient = truecallerClient;
  }

  public static void injectHintsPrefs(JijiActivity instance, HintsPrefs hintsPrefs) {
    instance.hintsPrefs = hintsPrefs;
  }

  public static void injectEventsManager(JijiActivity instance, IEventsManager eventsManager) {
    instance.eventsManager = eventsManager;
  }

  public static void injectKeyboardHelper(JijiActivity instance, KeyboardHeightHelper keyboardHelper) {
    instance.keyboardHelper = keyboardHelper;
  }
}

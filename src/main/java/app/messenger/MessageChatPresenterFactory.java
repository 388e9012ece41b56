/*
 * Dagger factory that yields a MessengerPresenter for the message chat screen, building it from a
 * DataManager pulled from its provider.
 */
package app.messenger;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageChatPresenterFactory implements Factory<MessengerPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public MessageChatPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MessageChatPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new MessageChatPresenterFactory(dataManagerProvider);
  }

  public static MessengerPresenter newInstance(DataManager dataManager) {
    return new MessengerPresenter(dataManager);
  }

  /**
   * Every call creates a new MessengerPresenter. The newInstance method is the one construction
   * path, used both here and by callers that already hold a DataManager.
   */
  @Override
  public MessengerPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}

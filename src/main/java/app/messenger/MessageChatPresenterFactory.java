package app.messenger;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Builds MessengerPresenter for the chat screen from a DataManager provider.
 */
public final class MessageChatPresenterFactory implements c_2<MessengerPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public MessageChatPresenterFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MessageChatPresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new MessageChatPresenterFactory(dataManagerProvider);
  }

  public static MessengerPresenter newInstance(DataManager dataManager) {
    return new MessengerPresenter(dataManager);
  }

  /**
   * The provider is asked on each call, and a new presenter is built every time.
   */
  @Override
  public MessengerPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}

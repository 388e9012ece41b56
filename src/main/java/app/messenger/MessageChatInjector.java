/*
 * Assigns a MessageChatActivity's fields directly: injectTracker sets the adapter field to a
 * MessageAdapter, and injectPresenter sets the MessengerPresenter.
 */
package app.messenger;

import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity;

public final class MessageChatInjector {
  public static void injectTracker(MessageChatActivity instance, MessageAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(MessageChatActivity instance, MessengerPresenter presenter) {
    instance.presenter = presenter;
  }
}

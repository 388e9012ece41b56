/*
 * Abstract view model for chat attachments that exposes a LinkChatModel and a link URL as LiveData
 * and hands out its operations through getActions. The action signatures chain:
 * createExternalPayload yields an ExternalPayload, createMessagePayload combines it with text and
 * an optional MessageRefPayload from createMessageRef, and buildSocketPayload turns a list of
 * message payloads plus an InitialRoom into a SocketInboundPayload. DefaultImpls lets callers
 * leave out trailing arguments by flagging them in a bit mask.
 */
package com.talsazo.hrd.ui.commo.chat.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.ui.BelveRaModel;
import com.talsazo.hrd.data.model.ui.EnrollmentModel;
import com.talsazo.hrd.data.model.ui.FileChatModel;
import com.talsazo.hrd.data.model.ui.GIFModel;
import com.talsazo.hrd.data.model.ui.LinkChatModel;
import com.talsazo.hrd.data.model.ui.MessageModel;
import com.talsazo.hrd.data.model.ui.StickerModel;
import com.talsazo.listener.OpenGraphResult;
import com.talsazo.socket.model.SocketInboundPayload;
import com.talsazo.socket.model.message.ExternalPayload;
import com.talsazo.socket.model.message.MessagePayload;
import com.talsazo.socket.model.message.MessagePayload.MessageRefPayload;
import com.talsazo.socket.model.message.MessageRefType;
import com.talsazo.socket.model.message.MessageType;
import com.talsazo.socket.model.receiver.ActionType;
import com.talsazo.socket.model.room.InitialRoom;

import java.util.List;

public abstract class ChatAttachmentViewModel extends BaseViewModel {
  /**
   * Both streams are LiveData, which has no public setter, so callers can observe these values but
   * cannot change them through this type.
   */
  public abstract LiveData<LinkChatModel> getLinkChatLiveData();

  public abstract LiveData<String> getLinkUrlLiveData();

  public abstract ChatAttachmentActions getActions();

  public interface ChatAttachmentActions {
    void uploadMultipleFile(String fid, List<FileChatModel> files);

    void sendMessageWithAttachments(String text, String roomId, List<String> attachments);

    ExternalPayload createExternalPayload(
        MessageType messageType, FileChatModel file, OpenGraphResult categoryList,
        BelveRaModel enroll, StickerModel sticker, GIFModel gif, EnrollmentModel enrollment,
        ActionType receiverAction, ActionType actorAction);

    /**
     * Creates a new {@link MessagePayload} instance.
     */
    MessagePayload createMessagePayload(
        Integer messageId, MessageType messageType, String text,
        ExternalPayload externalPayload, MessageRefPayload ref);

    /**
     * Creates a new {@link MessageRefPayload} instance.
     */
    MessageRefPayload createMessageRef(MessageRefType refType, MessagePayload payload);

    SocketInboundPayload buildSocketPayload(
        int index, List<MessagePayload> list, InitialRoom initialRoom);

    List<MessageModel> buildMessages(int index, List<MessageModel> list);

    void clearAttachments();

    void notifyAttachmentsChanged();

    /** Calls with default arguments: each set bit in the mask replaces that argument with null. */
    final class DefaultImpls {
      /**
       * Bit 1 is never tested, so messageType always passes through as given; bits 2 through 256
       * map in order to file, categoryList, enroll, sticker, gIF, enrollment, receiverAction and
       * actorAction. Example: mask 130 (2 + 128) sends null for file and receiverAction and keeps
       * the rest.
       */
      public final static ExternalPayload createExternalPayload(
          ChatAttachmentActions chatAttachmentActions, MessageType messageType, FileChatModel file,
          OpenGraphResult categoryList, BelveRaModel enroll, StickerModel sticker,
          GIFModel gIF, EnrollmentModel enrollment, ActionType receiverAction, ActionType actorAction,
          int mask, Object marker) {
        // Any non-null marker throws before the interface method is reached, so callers pass null
        // here.
        if (marker != null) {
          throw new UnsupportedOperationException(""
              + "Super calls with default arguments not supported in this target, function: "
              + "createExternalPayload");
        }
        return chatAttachmentActions.createExternalPayload(messageType,
            (mask & 2) != 0 ? null : file,
            (mask & 4) != 0 ? null : categoryList,
            (mask & 8) != 0 ? null : enroll,
            (mask & 16) != 0 ? null : sticker,
            (mask & 32) != 0 ? null : gIF,
            (mask & 64) != 0 ? null : enrollment,
            (mask & 128) != 0 ? null : receiverAction,
            (mask & 256) != 0 ? null : actorAction);
      }

      /**
       * Bits 1 and 2 are not tested, so messageId and messageType always pass through; bits 4, 8
       * and 16 null out text, externalPayload and ref. Example: mask 24 keeps text and sends null
       * for both externalPayload and ref.
       */
      public final static MessagePayload createMessagePayload(
          ChatAttachmentActions chatAttachmentActions,
          Integer messageId, MessageType messageType, String text,
          ExternalPayload externalPayload, MessageRefPayload ref, int mask, Object marker) {
        if (marker != null) {
          throw new UnsupportedOperationException(""
              + "Super calls with default arguments not supported in this target, function: "
              + "createMessagePayload");
        }
        return chatAttachmentActions.createMessagePayload(
            messageId, messageType,
            (mask & 4) != 0 ? null : text,
            (mask & 8) != 0 ? null : externalPayload,
            (mask & 16) != 0 ? null : ref);
      }
    }
  }
}

/*
 * Abstract chat view model that holds the state of a chat room in plain fields with getters and
 * setters, exposes data as LiveData and coroutine Flows, and hands out its operations through
 * getActions. Changing a field triggers nothing; other code sees the change only when it reads the
 * field again. messagesByDate is the one collection, and it is shared by reference. ChatActions
 * mixes event callbacks, queries for current messages, and commands that take request objects.
 */
package com.talsazo.hrd.ui.commo.chat.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.commo.MessageRequest;
import com.talsazo.hrd.data.model.request.commo.RoomInfoRequest;
import com.talsazo.hrd.data.model.request.commo.RoomPinRequest;
import com.talsazo.hrd.data.model.request.commo.RoomStatusRequest;
import com.talsazo.hrd.data.model.ui.AccountModel;
import com.talsazo.hrd.data.model.ui.CoordinatorsModel;
import com.talsazo.hrd.data.model.ui.EnrollmentModel;
import com.talsazo.hrd.data.model.ui.GroupModel;
import com.talsazo.hrd.data.model.ui.MessageModel;
import com.talsazo.hrd.data.model.ui.PersonModel;
import com.talsazo.hrd.data.model.ui.RoomInfoModel;
import com.talsazo.socket.model.SocketInboundPayload;
import com.talsazo.socket.model.SocketStatus;
import com.talsazo.socket.model.message.JoinMessagePayload;
import com.talsazo.socket.model.message.MessageGroupType;
import com.talsazo.socket.model.message.MessagePayload;
import com.talsazo.socket.model.message.MessageTransaction;
import com.talsazo.socket.model.message.MessageTransactionSocketPayload;
import com.talsazo.socket.model.message.ReadMessagePayload;
import com.talsazo.socket.model.message.ReadOutboundPayload;
import com.talsazo.socket.model.message.ReadPayload;
import com.talsazo.socket.model.receiver.ActionType;
import com.talsazo.socket.model.receiver.ReceiverPayload;
import com.talsazo.socket.model.room.MessageGroupPayload;
import com.talsazo.socket.model.room.PinMessagePayload;
import com.talsazo.socket.model.room.RoomPayload;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.Flow;

public abstract class ChatViewModel extends BaseViewModel {
  /**
   * Starts null and changes only through setRoomId.
   */
  private String roomId;
  /**
   * A boxed Integer, so null is a separate value from 0.
   */
  private Integer unreadCount;
  private MessageGroupType groupType;

  /**
   * pinned, autoScroll, sending, loadingMore and editing are public fields as well as having
   * setters; a direct write and the setter change the same value.
   */
  public boolean pinned;
  /**
   * autoScroll and notifyEnabled start true; every other flag in this class starts false except
   * newRoom.
   */
  public boolean autoScroll = true;
  private boolean notifyEnabled = true;
  public boolean sending;
  private boolean typing;
  public boolean loadingMore;

  /**
   * LinkedHashMap keeps keys in the order they were first inserted, so iterating gives dates in
   * insertion order rather than sorted order, and putting an existing key again does not move it.
   * The field is final, but its contents change freely.
   */
  private final Map<String, List<MessagePayload>> messagesByDate =
      new LinkedHashMap<>();

  private PersonModel person;
  private EnrollmentModel selectedEnrollment;
  private GroupModel group;
  private EnrollmentModel enrollment;
  private RoomInfoModel roomInfo;
  private CoordinatorsModel coordinators;
  private ActionType pendingAction;
  private ActionType lastAction;
  private String searchKeyword;
  private boolean enrolled;
  private boolean selected;
  private MessagePayload pendingPayload;
  private String replyText;
  private String draftText;
  public boolean editing;

  public final String getRoomId() {
    return roomId;
  }

  public final void setRoomId(String roomId) {
    this.roomId = roomId;
  }

  public final Integer getUnreadCount() {
    return unreadCount;
  }

  public final void setUnreadCount(Integer unreadCount) {
    this.unreadCount = unreadCount;
  }

  public final MessageGroupType getGroupType() {
    return groupType;
  }

  public final void setGroupType(MessageGroupType groupType) {
    this.groupType = groupType;
  }

  public final boolean isMuted() {
    return pinned;
  }

  public final void setPinned(boolean pinned) {
    this.pinned = pinned;
  }

  public final boolean isAutoScroll() {
    return autoScroll;
  }

  public final void setAutoScroll(boolean autoScroll) {
    this.autoScroll = autoScroll;
  }

  public final boolean isNotifyEnabled() {
    return notifyEnabled;
  }

  public final void setNotifyEnabled(boolean notifyEnabled) {
    this.notifyEnabled = notifyEnabled;
  }

  public final boolean isSending() {
    return sending;
  }

  public final void setSending(boolean sending) {
    this.sending = sending;
  }

  public final boolean isTyping() {
    return typing;
  }

  public final void setTyping(boolean typing) {
    this.typing = typing;
  }

  public final boolean isLoadingMore() {
    return loadingMore;
  }

  public final void setLoadingMore(boolean loadingMore) {
    this.loadingMore = loadingMore;
  }

  /**
   * Returns the map itself, not a copy, so a caller's put or remove changes the state seen by
   * every other holder of this view model.
   */
  public final Map<String, List<MessagePayload>> getMessagesByDate() {
    return messagesByDate;
  }

  public final PersonModel getPerson() {
    return person;
  }

  public final void setPerson(PersonModel person) {
    this.person = person;
  }

  public final EnrollmentModel getSelectedEnrollment() {
    return selectedEnrollment;
  }

  public final void setSelectedEnrollment(EnrollmentModel selectedEnrollment) {
    this.selectedEnrollment = selectedEnrollment;
  }

  public final GroupModel getGroup() {
    return group;
  }

  public final void setGroup(GroupModel group) {
    this.group = group;
  }

  public final EnrollmentModel getEnrollment() {
    return enrollment;
  }

  public final void setEnrollment(EnrollmentModel enrollment) {
    this.enrollment = enrollment;
  }

  public final RoomInfoModel getRoomInfo() {
    return roomInfo;
  }

  public final void setRoomInfo(RoomInfoModel roomInfo) {
    this.roomInfo = roomInfo;
  }

  public final CoordinatorsModel getCoordinators() {
    return coordinators;
  }

  public final void setCoordinators(CoordinatorsModel coordinators) {
    this.coordinators = coordinators;
  }

  public final ActionType getPendingAction() {
    return pendingAction;
  }

  public final void setPendingAction(ActionType pendingAction) {
    this.pendingAction = pendingAction;
  }

  public final ActionType getLastAction() {
    return lastAction;
  }

  public final void setLastAction(ActionType lastAction) {
    this.lastAction = lastAction;
  }

  public final String getSearchKeyword() {
    return searchKeyword;
  }

  public final void setSearchKeyword(String searchKeyword) {
    this.searchKeyword = searchKeyword;
  }

  public final boolean isEnrolled() {
    return enrolled;
  }

  public final void setEnrolled(boolean enrolled) {
    this.enrolled = enrolled;
  }

  public final boolean isSelected() {
    return selected;
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }

  public final MessagePayload getPendingPayload() {
    return pendingPayload;
  }

  public final void setPendingPayload(MessagePayload pendingPayload) {
    this.pendingPayload = pendingPayload;
  }

  public final String getReplyText() {
    return replyText;
  }

  public final void setReplyText(String replyText) {
    this.replyText = replyText;
  }

  public final String getDraftText() {
    return draftText;
  }

  public final void setDraftText(String draftText) {
    this.draftText = draftText;
  }

  public final boolean isEditing() {
    return editing;
  }

  public final void setEditing(boolean editing) {
    this.editing = editing;
  }

  /**
   * Declared apart from the other flags but works the same way: false at the start and changed
   * only by setJoined.
   */
  private boolean joined;

  public final boolean isJoined() {
    return joined;
  }

  public final void setJoined(boolean joined) {
    this.joined = joined;
  }

  /** Cleared once the chat has room info or has sent its first message (ChatFragment). */
  private boolean newRoom = true;
  /** fid of the first message sent in a new room. */
  private String firstMessageFid;
  /** Set when ChatFragment attaches its observers; they are attached once per view model. */
  private boolean observing;

  public final boolean isNewRoom() {
    return newRoom;
  }

  public final void setNewRoom(boolean newRoom) {
    this.newRoom = newRoom;
  }

  public final String getFirstMessageFid() {
    return firstMessageFid;
  }

  public final void setFirstMessageFid(String firstMessageFid) {
    this.firstMessageFid = firstMessageFid;
  }

  public final boolean isObserving() {
    return observing;
  }

  public final void setObserving(boolean observing) {
    this.observing = observing;
  }

  /**
   * Derived, not stored: true until setObserving(true), then false, and true again after
   * setObserving(false).
   */
  public final boolean getShouldObserve() {
    return !observing;
  }

  /** Cleared by ChatFragment when it dispatches a pending message group. */
  private boolean swipeRefresh;

  public final boolean isSwipeRefresh() {
    return swipeRefresh;
  }

  public final void setSwipeRefresh(boolean swipeRefresh) {
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Observe chat messages.
   */
  public abstract LiveData<List<MessageModel>> observeMessages();

  /**
   * Observe chat room info.
   */
  public abstract LiveData<RoomInfoModel> observeRoomInfo();

  /**
   * Observe account.
   */
  public abstract LiveData<AccountModel> observeAccount();

  /**
   * Same type as observeMessages but a separate abstract method, so a subclass may back the two
   * with different sources.
   */
  public abstract LiveData<List<MessageModel>> observeMessageList();

  /**
   * Operations go through this object rather than through methods on the view model itself.
   */
  public abstract ChatActions getActions();

  /**
   * These are Flows rather than LiveData: values reach a caller only while it collects from a
   * coroutine, and nothing here ties that collection to a lifecycle.
   */
  public abstract Flow<RoomPayload> getRoomFlow();

  public abstract Flow<SocketStatus> getSocketStatusFlow();

  public abstract Flow<MessageGroupPayload> getMessageGroupFlow();

  public abstract Flow<MessageTransaction> getTransactionFlow();

  /**
   * ReadOutboundPayload comes out of the view model as a stream, while the read payloads in
   * ChatActions go in as arguments.
   */
  public abstract Flow<ReadOutboundPayload> getReadOutboundFlow();

  public interface ChatActions {
    /**
     * unreadCount may be null; index is a plain int and cannot be.
     */
    void onUnreadCountChanged(Integer unreadCount, int index);

    /**
     * These three MessageModel list callbacks share one signature; how each list merges into what
     * is shown is up to the implementation.
     */
    void onMessagesLoaded(List<MessageModel> list);

    void onMessagesPrepended(List<MessageModel> list);

    void onMessagesAppended(List<MessageModel> list);

    void onPositionSelected(int index);

    void fetchAccount(int index);

    /**
     * The isFile flag travels with the request, so one method covers both kinds of send.
     */
    void sendMessage(boolean isFile, MessageRequest request);

    /**
     * Takes the same SocketInboundPayload type that ChatAttachmentActions.buildSocketPayload
     * returns.
     */
    void onSocketMessage(SocketInboundPayload payload);

    void onRetry();

    void unpinMessageAll();

    void removeMessage(String text);

    List<MessageModel> getDisplayedMessages();

    MessageModel findMessage(String id);

    MessageModel getNextMessage();

    MessageModel getLastMessage();

    void updateRoomInfo(RoomInfoRequest request);

    void onTransactionReceived(MessageTransactionSocketPayload transaction);

    void onJoinMessage(JoinMessagePayload payload);

    void onReceiverUpdate(ReceiverPayload payload, MessageTransaction transaction);

    void onReceiverAck(ReceiverPayload payload, MessageTransaction transaction);

    /**
     * markRead takes a ReadPayload, while onReadMessage takes a ReadMessagePayload; the two types
     * are different and cannot be swapped.
     */
    void markRead(ReadPayload payload);

    void onRefresh();

    void updateRoomStatus(RoomStatusRequest request);

    void pinRoom(RoomPinRequest request);

    void onPinMessage(PinMessagePayload payload);

    void onReadMessage(ReadMessagePayload payload);

    /**
     * buildMessageList and buildMessageListFrom share a signature, an index plus a payload list,
     * and both return MessageModel lists; only their implementations tell them apart.
     */
    List<MessageModel> buildMessageList(int index, List<MessagePayload> list);

    List<MessageModel> buildMessageListFrom(int index, List<MessagePayload> list);
  }
}

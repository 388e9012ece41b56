/*
 * Declares, on top of MvpView, the calls through which a presenter drives the live chat screen:
 * chat messages as a page or one at a time, a question with its answers, unread and viewer counts,
 * the live status, reactions and the last message. The one method that takes LiveChatPresenter's
 * socket listener hands that listener itself to the view.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.live.Answer;
import com.talsazo.hrd.data.model.response.success.live.LastMessenger;
import com.talsazo.hrd.data.model.response.success.live.Question;
import com.talsazo.hrd.data.model.response.success.live.Reaction;
import com.talsazo.hrd.data.model.response.success.live.ReactionList;
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks the live chat presenter makes on the live chat screen (messages, questions, reactions
 * and the live status pushed over the socket).
 */
public interface LiveChatView extends MvpView {

    void setDataManagerValue(DataManager dataManager);

    void setDialogViews();

    /**
     * Takes a whole list together with the page it belongs to, while appendMessage adds one
     * message at a time.
     */
    void showNewMessages(ArrayList<NewMessage> messages, Integer page);

    void appendMessage(NewMessage newMessage);

    /**
     * The question comes with its answers as a separate list and a flag passed straight through to
     * the view.
     */
    void showQuestion(Question question, ArrayList<Answer> answers, boolean showSubmit);

    /** Hides the question popup. */
    void hideQuestion();

    void showUnreadCount(int unreadCount);

    void showViewerCount(int seconds);

    /**
     * lastInterruptDuration is a boxed Float, so callers may pass null.
     */
    void showLiveStatus(int status, boolean isRtmpLive, Float lastInterruptDuration);

    void showReactionList(ArrayList<ReactionList> reactionList);

    void showQuestions(ArrayList<Question> questions);

    /**
     * The view receives the presenter's own socket listener rather than a callback of its own.
     */
    void showMessageMenu(LiveChatPresenter.LiveSocketListener webSocketListener);

    void showLastMessage(LastMessenger lastMessenger);

    void showReactions(List<Reaction> reactions);
}

/*
 * Contract for the chat screen: loading, progress and empty-state control, plus showMessages,
 * which receives the message list, the instructor list and a nextId together, and a DataManager
 * setter.
 */
package app.messenger;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.instructor.Instructor;
import com.talsazo.hrd.data.model.response.success.messenger.Message;

import java.util.ArrayList;

public interface MessageChatView extends MvpView {

    void showLoading();
    void hideProgress();
    void hideEmptyState();
    void showMessages(ArrayList<Message> response, ArrayList<Instructor> instructor, int nextId);

    void setDataManager(DataManager dataManager);

}

/*
 * Declares messenger calls as RxJava Singles of Retrofit Responses: conversations and filters,
 * members looked up by filter and search or posted with a MessageMemberRequest, paged messages,
 * comment posting, and instructors for a learning path.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.LiveMessengerRequest;
import com.talsazo.hrd.data.model.request.MessageMemberRequest;
import com.talsazo.hrd.data.model.response.success.instructor.Instructor;
import com.talsazo.hrd.data.model.response.success.messenger.Filter;
import com.talsazo.hrd.data.model.response.success.messenger.Message;
import com.talsazo.hrd.data.model.response.success.messenger.Messenger;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import io.reactivex.Single;

public interface MessengerRepository {
    Single<Response<ArrayList<Messenger>>> callMessenger();

    Single<Response<ArrayList<Filter>>> callMessengerFilter();

    /**
     * Two overloads share this name: this one yields a list, and the next takes a token and a
     * MessageMemberRequest and yields one Messenger.
     */
    Single<Response<ArrayList<Messenger>>> callMessengerMember(int v_messenger_id, HashMap<String, String> filter_data, String search_key);

    Single<Response<Messenger>> callMessengerMember(String token, MessageMemberRequest messageMemberRequest);

    /**
     * page and limit are boxed Integer, so the type lets a caller pass null for either.
     */
    Single<Response<ArrayList<Message>>> callMessengerMessage(int v_messenger_id, Integer page, Integer limit);

    Single<Response<Message>> callMessengerMessageComment(String token, int v_messenger_id, LiveMessengerRequest liveMessengerRequest);

    Single<Response<ArrayList<Instructor>>> callMessengerInstructor(int learningpath_id);
}

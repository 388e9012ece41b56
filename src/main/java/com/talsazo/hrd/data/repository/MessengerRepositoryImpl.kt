/*
 * Adapts MessengerService calls for conversations, filters, instructors, members and messages into
 * ApiObservable streams of typed retrofit Responses. Every method follows the same path: build a
 * Gson Type from an anonymous TypeToken, call the matching service method, then flatMap the result
 * through mapSingleResponse with that Type. callMessengerMember is overloaded. One version looks
 * members up by uuid with filter and search and returns a list. The other sends a
 * MessageMemberRequest with a csrf token and returns a single Messenger.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.MessageMemberRequest
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Filter
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.remote.service.MessengerService
import com.google.gson.reflect.TypeToken
import reactive.ApiObservable
import retrofit2.Response

class MessengerRepositoryImpl(
    private val mServices: MessengerService,
) : MessengerRepository {

    override fun callMessenger(): ApiObservable<Response<ArrayList<Messenger>>> {
        // Without the TypeToken subclass, the element type Messenger would be erased, and the list
        // could not be typed at runtime.
        val type = object : TypeToken<ArrayList<Messenger>>() {}.type
        return mServices.callMessenger()
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    override fun callMessengerFilter(): ApiObservable<Response<ArrayList<Filter>>> {
        val type = object : TypeToken<ArrayList<Filter>>() {}.type
        return mServices.callMessengerFilter()
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    override fun callMessengerInstructor(id: Int): ApiObservable<Response<ArrayList<Instructor>>> {
        val type = object : TypeToken<ArrayList<Instructor>>() {}.type
        return mServices.callMessengerInstructor(id)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    override fun callMessengerMember(
        uuid: Int,
        filter: HashMap<String, String>,
        search: String
    ): ApiObservable<Response<ArrayList<Messenger>>> {
        val type = object : TypeToken<ArrayList<Messenger>>() {}.type
        return mServices.callMessengerMember(uuid, filter, search)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    /**
     * limit and bucketId are nullable and are passed to the service as they are.
     */
    override fun callMessengerMessage(
        id: Int,
        limit: Int?,
        bucketId: Int?
    ): ApiObservable<Response<ArrayList<Message>>> {
        val type = object : TypeToken<ArrayList<Message>>() {}.type
        return mServices.callMessengerMessage(id, limit, bucketId)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    /**
     * Posting a comment takes the csrf token, and the reply is mapped to one Message rather than a
     * list.
     */
    override fun callMessengerMessageComment(
        csrftoken: String,
        id: Int,
        messengerComment: LiveMessengerRequest
    ): ApiObservable<Response<Message>> {
        val type = object : TypeToken<Message>() {}.type
        return mServices.callMessengerMessageComment(csrftoken, id, messengerComment)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    /**
     * This overload differs from the uuid lookup only by its parameter types, so Kotlin chooses
     * between them from the arguments given.
     */
    override fun callMessengerMember(
        csrftoken: String,
        messageMemberRequest: MessageMemberRequest
    ): ApiObservable<Response<Messenger>> {
        val type = object : TypeToken<Messenger>() {}.type
        return mServices.callMessengerMember(csrftoken, messageMemberRequest)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }
}

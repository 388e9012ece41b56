/*
 * Deserializes a BaseResponse by re-parsing an object or array reply with a fresh Gson into the
 * requested type. Parse failures are swallowed, leaving an empty default response, and whenever
 * the result lacks data or has all envelope fields at defaults, the raw JSON text is kept in
 * oldResponse.
 */
package com.talsazo.core.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BaseResponseDeserializer : JsonDeserializer<BaseResponse<*>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BaseResponse<*>? {
        var baseResponse: BaseResponse<*>? = BaseResponse<Any>()
        if (json.isJsonObject()) {
            try {
                baseResponse = Gson()
                    .fromJson(json.getAsJsonObject().toString(), typeOfT)
            }
            catch (_: Exception) {
            }
            // Example: a reply of {} parses to null data, so its text is saved.
            if ((baseResponse?.data == null) || (baseResponse.statusCode == 0 && baseResponse.message == "" && baseResponse.requestId == "")) {
                baseResponse?.oldResponse = json.getAsJsonObject().toString()
            }
        }
        else if (json.isJsonArray()) {
            try {
                baseResponse = Gson()
                    .fromJson(json.getAsJsonArray().toString(), typeOfT)
            }
            catch (_: Exception) {
            }
            if ((baseResponse?.data == null) || (baseResponse.statusCode == 0 && baseResponse.message == "" && baseResponse.requestId == "")) {
                baseResponse?.oldResponse = json.getAsJsonArray().toString()
            }
        }
        // A primitive or null reply returns the empty default with oldResponse unset.
        return baseResponse
    }

}

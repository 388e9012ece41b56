/*
 * Wraps submit_data, a mutable map from string keys to nullable values of any type.
 */
package com.talsazo.hrd.data.model.request

data class ExamSubmitRequest(
    val submit_data: HashMap<String, Any?>
){
}

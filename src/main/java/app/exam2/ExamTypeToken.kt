/*
 * Gives Gson the Exam type through a TypeToken subclass.
 */
package app.exam2

import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.google.gson.reflect.TypeToken

class ExamTypeToken : TypeToken<Exam>()

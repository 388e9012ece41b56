/*
 * Callback for a question flow: questions loaded, one selected or submitted, or an error tied to a
 * question id.
 */
package com.talsazo.hrd.base;

import com.talsazo.hrd.data.model.response.success.exam.Section;

public interface ExamQuestionCallback {

    void onQuestionsLoaded();
    void onQuestionSelected(Section.Question question);
    void onQuestionSubmitted(Section.Question question);
    void onQuestionError(int questionId, String message);
}

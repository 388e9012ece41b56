package aldezo

import app.survey.likert.AldeZoQuestion

/**
 * Told when the user picks (or clears) an answer on a Likert question; the question comes as a
 * copy carrying the new answer.
 */
interface SurveyListener {
    fun onQuestionAnswered(question: AldeZoQuestion)
}

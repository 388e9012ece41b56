package app.ui.survey

import com.talsazo.hrd.data.model.response.success.survey.SurveySlot

/** What a survey row in a survey list reports to its screen. */
class SurveyActions {
    interface SurveyActionListener {
        /** The user wants to (re)answer this survey. */
        fun onSurveyEdit(surveySlot: SurveySlot)

        /** The user opened this survey's detail or result. */
        fun onSurveySelected(surveySlot: SurveySlot)
    }
}

/*
 * Single callback that displays a position score and a position development score.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.survey;

public interface SurveyView {
	
	void showSurveyScore(int positionScore, int positionDevelopmentScore);

}

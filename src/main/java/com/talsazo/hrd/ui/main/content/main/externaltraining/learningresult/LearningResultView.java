/*
 * View callbacks for an empty result, a result by ID, or a detail by position.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult;

public interface LearningResultView {

	void showEmptyResult();
	
	void showResult(int regisID);

	void showDetail(int position);

}

/*
 * Abstract survey view model on BaseViewModel. Subclasses expose sections as MutableLiveData of
 * SurveyItem lists, take answers per question id, say whether a section id is loaded, and call
 * back when a result arrives.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.talsazo.core.base.BaseViewModel;

import app.survey.likert.AldeZoQuestion;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

import aldezo.SurveyItem;

public abstract class AldeZoViewModel extends BaseViewModel {

    public abstract void submitAnswer(AldeZoQuestion answer, int questionId);

    public abstract MutableLiveData<List<SurveyItem>> getSections();

    public abstract void observeResult(Function1<? super Unit, Unit> callback);

    public abstract boolean isSectionLoaded(int sectionId);
}

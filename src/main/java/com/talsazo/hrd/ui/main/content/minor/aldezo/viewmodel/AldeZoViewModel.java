package com.talsazo.hrd.ui.main.content.minor.aldezo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.talsazo.core.base.BaseViewModel;

import app.survey.likert.AldeZoQuestion;

import fl.l_2;

import java.util.List;

import yk.t_2;

import aldezo.SurveyItem;

/**
 * Contract for the survey screen: sections are exposed as survey items, and answers are submitted
 * one question at a time.
 */
public abstract class AldeZoViewModel extends BaseViewModel {

    public abstract void submitAnswer(AldeZoQuestion answer, int questionId);

    public abstract MutableLiveData<List<SurveyItem>> getSections();

    public abstract void observeResult(l_2<? super t_2, t_2> callback);

    public abstract boolean isSectionLoaded(int sectionId);
}

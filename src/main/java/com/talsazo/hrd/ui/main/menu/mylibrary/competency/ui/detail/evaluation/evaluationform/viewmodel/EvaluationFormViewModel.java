/*
 * Defines the abstract contract for a competency assessment form screen: observable question
 * sections and status, per-item answer updates with validity checks, attachment upload and
 * opening, and form submission. Upload and submit return nothing directly; their outcomes come
 * through separate Unit LiveData getters that the screen observes.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.talsazo.core.base.BaseViewModel;

import java.io.File;
import java.util.List;

import kotlin.Unit;

/**
 * Form evaluation (assessment) flow.
 */
public abstract class EvaluationFormViewModel extends BaseViewModel {

    public abstract MutableLiveData<List<assessment.AssessSection>> getQuestions();

    public abstract MutableLiveData<Integer> getStatus();

    public abstract void updateItem(int sectionPosition, int itemId, boolean isActive, int answer, int competencyId);

    public abstract boolean isItemValid(int itemId);

    /**
     * userId is boxed, so unlike the other ids it may be passed as null.
     */
    public abstract void uploadAttachment(File file, String fileExt, Integer userId, int competencyId);

    public abstract MutableLiveData<Unit> getUploadResult();

    public abstract void submitForm(int statusId, int noteId, boolean viewReview, boolean isSubmit, int technicalId, int behaviourId);

    public abstract MutableLiveData<Unit> getSubmitResult();

    public abstract void openAttachment(int itemId, Context context, int fileId);
}

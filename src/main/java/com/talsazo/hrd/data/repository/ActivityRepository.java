package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.CancelContentRequest;
import com.talsazo.hrd.data.model.response.base.BaseAttachment;
import com.talsazo.hrd.data.model.response.base.BaseCheckList;
import com.talsazo.hrd.data.model.response.base.BaseQrCode;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.DownloadResponse;
import com.talsazo.hrd.data.model.response.success.activity.Activity;
import com.talsazo.hrd.data.model.response.success.activity.CheckList;
import com.talsazo.hrd.data.model.response.success.dependency.Dependency;
import com.talsazo.hrd.data.model.response.success.onboard.Information;
import com.talsazo.hrd.data.model.response.success.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Response;

import io.reactivex.Single;

/**
 * Repository interface for all activity-related operations including details,
 * checklists, dependency management, file uploads, and information retrieval.
 */
public interface ActivityRepository {

    // ── Activity Detail ───────────────────────────────────────────────────────

    /**
     * Fetches the full detail of activity [activityId].
     */
    Single<Response<Activity>> callActivityDetail(int activityId);

    /**
     * Enrolls the current user into activity [activityId].
     */
    Single<Response<Transaction>> callActivityEnroll(int activityId);

    /**
     * Fetches a paged, filtered list of activities.
     */
    Single<Response<BaseResponseList>> callActivityList(int page, HashMap<String, Object> partition);

    /**
     * Cancels the activity content.
     */
    Single<Response<Void>> callActivityCancelContent(String userToken, int accountId, CancelContentRequest cancelContentRequest);

    // ── Dependency ────────────────────────────────────────────────────────────

    /**
     * Fetches the dependencies of activity [activityId].
     */
    Single<Response<ArrayList<Dependency>>> callActivityDependency(int activityId);

    // ── Checklist ─────────────────────────────────────────────────────────────

    /**
     * Fetches the checklist detail ([checklistId]) for activity [activityId].
     */
    Single<Response<CheckList>> callActivityChecklistDetail(int activityId, int checklistId);

    /**
     * Fetches all checklists for activity [activityId].
     */
    Single<Response<BaseCheckList>> callActivityChecklistList(int activityId);

    /**
     * Fetches the inspector list for checklist [checklistId] of activity [activityId].
     */
    Single<Response<BaseResponseList>> callActivityChecklistInspector(int activityId, int checklistId);

    /**
     * Fetches the QR code data for checklist [checklistId] of activity [activityId].
     */
    Single<Response<BaseQrCode>> callActivityChecklistQrcode(int activityId, int checklistId);

    // ── Checklist Upload ──────────────────────────────────────────────────────

    /**
     * Uploads [fileName] to a checklist.
     */
    Single<Response<BaseAttachment>> callActivityChecklistUpload(String userToken, int accountId, int programId, String fileName);

    /**
     * Saves an uploaded file to a checklist.
     */
    Single<Response<BaseAttachment>> callActivityChecklistUploadSaveFile(String userToken, int accountId, int programId, String pathChecklist, String checklistData, int contentStatus);

    /**
     * Deletes an upload from a checklist.
     */
    Single<Response<ResponseBody>> callActivityChecklistUploadDelete(String userToken, int accountId, int programId, int pathChecklist);

    /**
     * Fetches the download information of a checklist upload.
     */
    Single<Response<DownloadResponse>> callActivityChecklistDownloadUploadDetail(int programId, int accountId, int pathChecklist);

    /**
     * Submits a checklist upload.
     */
    Single<Response<ResponseBody>> callActivityChecklistUploadSubmit(String userToken, int accountId, int programId, String context);

    /**
     * Checks a resumable checklist upload.
     */
    Single<Response<ResponseBody>> callActivityChecklistUploadDetailResumableCheck(int accountId, int programId, int idQuestion);

    /**
     * Uploads a file part to a checklist as a resumable upload.
     */
    Single<Response<ResponseBody>> callActivityChecklistUploadDetailResumable(String userToken, int accountId, int programId, int idQuestion, MultipartBody.Part photo, HashMap<String, RequestBody> handler);

    /**
     * Deletes all uploads of a checklist.
     */
    Single<Response<ResponseBody>> callActivityChecklistUploadClearAll(String userToken, int accountId, int programId);

    // ── Download ──────────────────────────────────────────────────────────────

    /**
     * Downloads the activity.
     */
    Single<Response<ResponseBody>> callActivityDownload(int accountId);

    // ── Information ───────────────────────────────────────────────────────────

    /**
     * Fetches the activity information.
     */
    Single<Response<Information>> callActivityInformation(int programId);
}

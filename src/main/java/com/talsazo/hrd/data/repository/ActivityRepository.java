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

import yj.i_2;

/**
 * Repository interface for all activity-related operations including details,
 * checklists, dependency management, file uploads, and information retrieval.
 */
public interface ActivityRepository {

    // ── Activity Detail ───────────────────────────────────────────────────────

    /**
     * Fetches the full detail of activity [activityId].
     */
    i_2<Response<Activity>> callActivityDetail(int activityId);

    /**
     * Enrolls the current user into activity [activityId].
     */
    i_2<Response<Transaction>> callActivityEnroll(int activityId);

    /**
     * Fetches a paged, filtered list of activities.
     */
    i_2<Response<BaseResponseList>> callActivityList(int page, HashMap<String, Object> partition);

    /**
     * Cancels the activity content.
     */
    i_2<Response<Void>> callActivityCancelContent(String userToken, int accountId, CancelContentRequest cancelContentRequest);

    // ── Dependency ────────────────────────────────────────────────────────────

    /**
     * Fetches the dependencies of activity [activityId].
     */
    i_2<Response<ArrayList<Dependency>>> callActivityDependency(int activityId);

    // ── Checklist ─────────────────────────────────────────────────────────────

    /**
     * Fetches the checklist detail ([checklistId]) for activity [activityId].
     */
    i_2<Response<CheckList>> callActivityChecklistDetail(int activityId, int checklistId);

    /**
     * Fetches all checklists for activity [activityId].
     */
    i_2<Response<BaseCheckList>> callActivityChecklistList(int activityId);

    /**
     * Fetches the inspector list for checklist [checklistId] of activity [activityId].
     */
    i_2<Response<BaseResponseList>> callActivityChecklistInspector(int activityId, int checklistId);

    /**
     * Fetches the QR code data for checklist [checklistId] of activity [activityId].
     */
    i_2<Response<BaseQrCode>> callActivityChecklistQrcode(int activityId, int checklistId);

    // ── Checklist Upload ──────────────────────────────────────────────────────

    /**
     * Uploads [fileName] to a checklist.
     */
    i_2<Response<BaseAttachment>> callActivityChecklistUpload(String userToken, int accountId, int programId, String fileName);

    /**
     * Saves an uploaded file to a checklist.
     */
    i_2<Response<BaseAttachment>> callActivityChecklistUploadSaveFile(String userToken, int accountId, int programId, String pathChecklist, String checklistData, int contentStatus);

    /**
     * Deletes an upload from a checklist.
     */
    i_2<Response<ResponseBody>> callActivityChecklistUploadDelete(String userToken, int accountId, int programId, int pathChecklist);

    /**
     * Fetches the download information of a checklist upload.
     */
    i_2<Response<DownloadResponse>> callActivityChecklistDownloadUploadDetail(int programId, int accountId, int pathChecklist);

    /**
     * Submits a checklist upload.
     */
    i_2<Response<ResponseBody>> callActivityChecklistUploadSubmit(String userToken, int accountId, int programId, String context);

    /**
     * Checks a resumable checklist upload.
     */
    i_2<Response<ResponseBody>> callActivityChecklistUploadDetailResumableCheck(int accountId, int programId, int idQuestion);

    /**
     * Uploads a file part to a checklist as a resumable upload.
     */
    i_2<Response<ResponseBody>> callActivityChecklistUploadDetailResumable(String userToken, int accountId, int programId, int idQuestion, MultipartBody.Part photo, HashMap<String, RequestBody> handler);

    /**
     * Deletes all uploads of a checklist.
     */
    i_2<Response<ResponseBody>> callActivityChecklistUploadClearAll(String userToken, int accountId, int programId);

    // ── Download ──────────────────────────────────────────────────────────────

    /**
     * Downloads the activity.
     */
    i_2<Response<ResponseBody>> callActivityDownload(int accountId);

    // ── Information ───────────────────────────────────────────────────────────

    /**
     * Fetches the activity information.
     */
    i_2<Response<Information>> callActivityInformation(int programId);
}

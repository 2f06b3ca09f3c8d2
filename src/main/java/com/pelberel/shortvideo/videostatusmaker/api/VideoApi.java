/*
 * Retrofit calls to the template server: two template listings, paged search, reporting a template
 * and uploading a video. Every call returns an RxJava Observable, which needs the RxJava2 call
 * adapter the service factories add, and all but the upload send form-encoded fields.
 */
package com.pelberel.shortvideo.videostatusmaker.api;

import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.MvVideo;
import com.pelberel.shortvideo.videostatusmaker.model.reportVideo.ReportVideo;
import com.pelberel.shortvideo.videostatusmaker.model.search.SearchTemplate;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Template server calls. ids are the template ids already shown, which the server leaves out of
 * the next page.
 */
public interface VideoApi {

    /**
     * getVideos and getCategoryVideos send the same three fields to the same path; only their
     * names differ.
     */
    @FormUrlEncoded
    @POST("templates")
    Observable<MvVideo> getVideos(@Field("sort_by") String sortBy, @Field("ids") String ids, @Field("cat_id") String catId);

    @FormUrlEncoded
    @POST("templates")
    Observable<MvVideo> getCategoryVideos(@Field("sort_by") String sortBy, @Field("ids") String ids, @Field("cat_id") String catId);

    /**
     * page is sent as text, e.g. "2", alongside the search words.
     */
    @FormUrlEncoded
    @POST("search")
    Observable<SearchTemplate> searchTemplates(@Field("search") String search, @Field("page") String page);

    /**
     * Sends the report type, a free-text description, the reporter's email and the template id as
     * form fields.
     */
    @FormUrlEncoded
    @POST("report")
    Observable<ReportVideo> reportVideo(@Field("type") String type, @Field("description") String description, @Field("email") String email, @Field("template_id") String templateId);

    /**
     * The form field name and file name come from the part itself, e.g. "file" and the display
     * name in UploadActivity.
     */
    @Multipart
    @POST("upload")
    Observable<ReportVideo> uploadVideo(@Part MultipartBody.Part file);
}

/*
 * Shows a preview of a video template, loads the template's python.json description from the
 * template folder, lets the user replace and crop each template image, and then renders the final
 * video with FFmpeg. Control runs in a fixed order: onCreate binds views and calls initViews,
 * which starts LoadImagesTask to parse the JSON into image lists and models. Its onPostExecute
 * builds the FFmpeg argument array once. Tapping next opens one crop screen per image, and the
 * export starts only after the last crop returns. Progress travels from the FFmpeg statistics
 * callback through EventBus to the dialog's progress bar, and a successful run opens
 * ShareVideoActivity.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.adapter2.ImagePickerAdapter;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.IntHolder;
import com.pelberel.shortvideo.videostatusmaker.model.ImageModel;
import com.pelberel.shortvideo.videostatusmaker.model.ImagePrifixModel;
import com.pelberel.shortvideo.videostatusmaker.model.ImageItem;
import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;
import com.yalantis.ucrop.UCrop;

import com.pelberel.shortvideo.videostatusmaker.background.BackgroundExecutor;
import com.pelberel.shortvideo.videostatusmaker.background.BackgroundTask;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends MainActivity {

    /**
     * View fields are injected by ButterKnife.bind in onCreate, so they are null until that call
     * returns.
     */
    @BindView(R.id.cv_export)
    DonutProgress cvExport;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_export)
    LinearLayout llExport;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    /**
     * Holds the template's "texts" entries, or null when the config has no such key. Each entry
     * gets its "replaced_value" reset to an empty string while loading.
     */
    public JSONArray textsJson;
    public JSONObject configJson;
    /**
     * Set to the same path as exportPath, and passed as the last FFmpeg argument.
     */
    public String outputFilePath;
    /**
     * Filled only by buildFfmpegCommand from "static_inputs". Its indexes line up with that loop
     * only because the list starts empty and the method runs once.
     */
    public ArrayList<ImagePrifixModel> prefixModels = new ArrayList<>();
    /**
     * One model per template image, plus at most one trailing "text" marker model that the command
     * builder skips.
     */
    public ArrayList<ImageModel> imageModels = new ArrayList<>();
    private String basePath;
    private String fileName;
    private String baseName;
    private String exportPath;
    private VideoStatusApplication application;
    private ImagePickerAdapter imageAdapter;
    /**
     * Paths of the template's own image files, used as crop destinations. Because these are the
     * same files named in the FFmpeg command, cropping overwrites the command's inputs and the
     * arguments need not be rebuilt.
     */
    private List<ImageItem> originalImages = new ArrayList<>();
    private String[] ffmpegArgs;
    /**
     * List shared with the adapter. Its paths start as the template images and are replaced by the
     * user's picks in onActivityResult, so it serves as the crop source.
     */
    private List<ImageItem> croppedImages = new ArrayList<>();
    /**
     * Output length in milliseconds, from the JSON "video.duration" in seconds times 1000. It
     * stays 0 when that key is absent, which stops progress events.
     */
    private int videoDuration;
    private boolean exporting = false;
    private AdView adView;
    /**
     * Counts successful crops since next was tapped, and is compared against croppedImages.size()
     * to trigger the export.
     */
    private int cropIndex = 0;
    private NumberProgressBar progressBar;
    private AlertDialog exportDialog;
    private TemplateView nativeTemplate;
    /**
     * An empty string means no external audio. That choice picks the "r" section over "i", leaves
     * out "o", and adds "-c:a copy".
     */
    public String audioPath = "";
    public String audioStartTime = "";

    /**
     * Builds a banner sized for the adMobView container and starts loading it. adView is paused,
     * resumed and destroyed in the lifecycle methods.
     */
    private void setupBannerAd() {
        RelativeLayout adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getBannerAdSize(adContainer);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConstants.ads_banner_id);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The dialog cannot be cancelled, so back or an outside tap cannot hide it mid-export. Its
     * progress bar is what onMessageEvent updates, and the native ad loads into its template view.
     */
    private void setupExportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        LayoutInflater layoutInflater = getLayoutInflater();
        View exportLayout = layoutInflater.inflate(R.layout.dialog_export, null);
        builder.setView(exportLayout);
        exportDialog = builder.create();
        progressBar = exportLayout.findViewById(R.id.number_progress_bar);
        nativeTemplate = exportLayout.findViewById(R.id.nativeTemplateView);
        loadNativeAd();
    }

    /**
     * FFmpeg.execute blocks until the run ends, so the whole run happens on the background
     * executor rather than on the UI thread.
     */
    private void runFfmpeg(final String[] ffmpegArgs) {
        exporting = true;
        BackgroundExecutor.getInstance().execute(new BackgroundTask<String, Integer>() {

            @Override
            protected String doInBackground() {
                exporting = true;

                Config.enableStatisticsCallback(new StatisticsCallback() {
                    @Override
                    public void apply(Statistics statistics) {
                        // Converts processed time into a percent. For example, with a 15 s
                        // template videoDuration is 15000; a statistics time of 7500 ms gives 7500
                        // × 100 / 15000 = 50, which DecimalFormat("##") turns into "50" and posts
                        // as IntHolder(50).
                        double timeMs = statistics.getTime();
                        double scaledTime = timeMs * 100.0d;
                        double durationMs = videoDuration;
                        float percent = (float) (scaledTime / durationMs);
                        // The division above runs in doubles, so a zero duration yields infinity
                        // or NaN instead of throwing, and this check then skips the post.
                        if (exporting && durationMs > 0) {
                            EventBus.getDefault().post(new IntHolder(Integer.parseInt(new DecimalFormat("##").format(percent))));
                        }

                    }
                });

                //Get the return code from the synchronous execution
                int rc = FFmpeg.execute(ffmpegArgs);

                // A return code of 0 means success. The temporary generated video, the images
                // folder and the temp tree are removed before moving on.
                if (rc == 0) {
                    Log.d("PreviewActivity", "createVideo: Success");
                    FileManager.generatedVideoFile.delete();
                    FileManager.imagesDirectory.delete();
                    deleteRecursively(FileManager.tempDirectory);

                    // The check skips navigation when the activity is already finishing, as after
                    // the user confirms a cancel in onBackPressed.
                    if (!isFinishing()) {
                        File videoFile = new File(exportPath);

                        Intent shareIntent = new Intent(PreviewActivity.this, ShareVideoActivity.class);
                        shareIntent.putExtra("url", videoFile.getAbsolutePath());
                        shareIntent.putExtra("isExpo", true);
                        startActivity(shareIntent);
                        finish();
                    }
                } else if (rc == 255) {
                    Log.d("PreviewActivity", "createVideo: Cancel");
                } else {
                    Log.d("PreviewActivity", "createVideo: Run");
                }
                // The returned string is only logged in onPostExecute.
                return "0";
            }

            @Override
            protected void onPostExecute(String output) {

                Log.d("PreviewActivity", "thenDoUiRelatedWork: =======================>>>> 111 " + output);


            }
        });
    }

    /**
     * The ads and the export dialog are set up before the intent is read. Without extras, no
     * adapter is created and no data loads.
     */
    private void initViews() {
        setupBannerAd();
        setupExportDialog();
        txtTitle.setText("Add Photos");
        application = VideoStatusApplication.getInstance();
        if (getIntent().getExtras() != null) {
            basePath = getIntent().getStringExtra("fileLocation");
            fileName = getIntent().getStringExtra("name");
            // The folder name is the file name up to its first dot, so "theme.zip" becomes
            // "theme". A name with no dot makes indexOf return -1, and substring throws. basePath
            // is concatenated directly, so it must end with a separator.
            baseName = fileName.substring(0, fileName.indexOf("."));

            File videoFile = new File(basePath + baseName + "/output.mp4");

            // The adapter shares croppedImages, which is still empty here. LoadImagesTask fills it
            // and then calls refreshItems.
            imageAdapter = new ImagePickerAdapter(this, croppedImages, prefs, adMobInterstitial);
            rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvImages.setAdapter(imageAdapter);

            videoplayer.setUp(videoFile.getAbsolutePath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            Glide.with(this).load(videoFile.getAbsolutePath()).into(videoplayer.thumbImageView);
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            videoplayer.startVideo();
            loadImageData();
        }

    }

    private void loadImageData() {
        new LoadImagesTask().execute();
    }

    /**
     * Back delegates to onBackPressed. Next resets the crop counter and opens one UCrop screen per
     * image. Each result returns through onActivityResult with UCrop.REQUEST_CROP.
     */
    @OnClick({R.id.iv_left, R.id.txt_next})
    public void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.txt_next:
                cropIndex = 0;
                for (int i = 0; i < croppedImages.size(); i++) {
                    // Crops from the user's chosen file into the template's original image path,
                    // which is the path already written into ffmpegArgs.
                    Uri sourceUri = Uri.fromFile(new File(croppedImages.get(i).path));
                    Uri destinationUri = Uri.fromFile(new File(originalImages.get(i).path));
                    final UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    options.setRootViewBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                    options.setRootViewBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    // The crop is locked to the template slot's width-to-height ratio. Non-numeric
                    // w or h strings make parseFloat throw.
                    options.withAspectRatio(Float.parseFloat(croppedImages.get(i).width), Float.parseFloat(croppedImages.get(i).height));
                    options.setToolbarTitle("Crop Image");
                    options.setActiveControlsWidgetColor(getResources().getColor(R.color.maintabc1));

                    UCrop.of(sourceUri, destinationUri)
                            .withOptions(options)
                            .start(this);
                }

                break;
        }
    }

    /**
     * Parses the template configuration off the UI thread, then refreshes the list and builds the
     * FFmpeg command on the UI thread in onPostExecute.
     */
    public class LoadImagesTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String folderName = getResources().getString(R.string.folder_name_two);
                // The output is named from the current date and goes under the external folder.
                // The parent directories are created so FFmpeg can write there.
                String fileName = "pelberel_" + AppConstants.getCurrentDate() + ".mp4";
                exportPath = FileManager.getExternalPath() + "/" + folderName + "/" + fileName;
                outputFilePath = exportPath;
                new File(exportPath).getParentFile().mkdirs();
                File watermark = new File(FileManager.getExternalPath() + "/" + AppConstants.mainDir, "watermark.png");
                watermark.getParentFile().mkdirs();
                // The watermark is copied from the raw resource only when absent, because
                // Files.copy fails if the target already exists.
                if (!watermark.exists()) Files.copy(getResources().openRawResource(R.raw.watermark), watermark.toPath());

                // readPythonJson returns an empty string on a read failure, which makes the
                // JSONObject constructor throw. The catch below then leaves all lists empty.
                configJson = new JSONObject(readPythonJson());
                Log.d("PreviewActivity", "doInBackground: =================>>||| " + configJson);
                Log.d("PreviewActivity", "doInBackground: =================>>|||  " + readPythonJson());
                JSONArray imagesJsonArray = configJson.getJSONArray("images");
                for (int i = 0; i < imagesJsonArray.length(); i++) {
                    JSONObject obj = imagesJsonArray.getJSONObject(i);
                    // Both lists get identical items at first. Only croppedImages is later changed
                    // by the picker result, so originalImages keeps the template paths as crop
                    // destinations.
                    originalImages.add(new ImageItem(basePath + baseName + "/" + obj.getString("name"), obj.getString("w"), obj.getString("h"), basePath + baseName + "/" + "_crop" + obj.getString("name")));
                    croppedImages.add(new ImageItem(basePath + baseName + "/" + obj.getString("name"), obj.getString("w"), obj.getString("h"), basePath + baseName + "/" + "_crop" + obj.getString("name")));

                    String path = basePath + baseName + File.separator + obj.getString("name");
                    Log.d("PreviewActivity", "doInBackground: ===================<>>>> " + path);
                    ImageModel model = new ImageModel(path, obj.getInt("w"), obj.getInt("h"), path, obj.getJSONArray("prefix"), obj.getJSONArray("postfix"));
                    imageModels.add(model);
                }
                // When texts exist, a "text" marker model is appended after the image models, and
                // every text entry gets blank replacement fields. applyTextTemplate then
                // substitutes each replace_key with replaced_value, an empty string unless
                // something sets it later.
                if (configJson.has("texts")) {
                    textsJson = configJson.getJSONArray("texts");
                    if (textsJson != null && textsJson.length() > 0) {

                        ImageModel model = new ImageModel("text", textsJson);
                        imageModels.add(model);

                        for (int i = 0; i < textsJson.length(); i++) {
                            textsJson.getJSONObject(i).put("replaced_value", "");
                            textsJson.getJSONObject(i).put("date", 0);
                            textsJson.getJSONObject(i).put("month", 0);
                            textsJson.getJSONObject(i).put("year", 0);
                            textsJson.getJSONObject(i).put("hour", 0);
                            textsJson.getJSONObject(i).put("minutes", 0);
                        }
                    }
                } else {
                    textsJson = null;
                }
            } catch (Exception e) {
                // Any exception ends parsing where it happened, so the lists may hold only the
                // entries read before the failure.
                Log.e("GalleryActivity", "doInBackground: " );
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The command is built here exactly once, from whatever the task loaded. The crop flow
            // later reuses ffmpegArgs as they stand.
            imageAdapter.refreshItems();
            buildFfmpegCommand(outputFilePath);
        }
    }

    /**
     * Fills the export dialog's template view when an ad arrives. It relies on setupExportDialog
     * having assigned nativeTemplate first, and load failures are ignored.
     */
    private void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this, AppConstants.ads_native_id)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        TemplateView template = nativeTemplate;
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Performs the same token replacements as replaceFilterPlaceholders, and also expands
     * {folder_path} to the template folder with a trailing separator. For example,
     * "{folder_path}a.png" becomes basePath + baseName + "/a.png". Each text entry's key is then
     * replaced with its value. {pythonf} is replaced last, so it is converted even inside
     * substituted text values.
     */
    private String applyTextTemplate(String text) {

        text = text.replace("{pythoncomplex}", "filter_complex");
        text = text.replace("{pythonmerge}", "alphamerge");
        text = text.replace("{pythono}", "overlay");
        text = text.replace("{pythonz}", "zoom");
        text = text.replace("{folder_path}", basePath + baseName + File.separator);

        if (textsJson != null) {
            for (int i = 0; i < textsJson.length(); i++) {
                try {
                    JSONObject textJson = textsJson.getJSONObject(i);

                    String key = textJson.getString("replace_key");
                    String value = textJson.getString("replaced_value");

                    text = text.replace(key, value);
                } catch (JSONException e) {
                    Log.e("textJson>>>", Log.getStackTraceString(e));
                }
            }
        }
        text = text.replace("{pythonf}", "fade");
        return text;
    }

    /**
     * Deletes children depth-first so each directory is empty by the time its own delete runs.
     * Results of delete are ignored.
     */
    void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles())
                deleteRecursively(child);
        }
        file.delete();
    }

    // Helper method to replace common placeholders
    public final String replaceFilterPlaceholders(String value) {
        return value
                .replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade");
    }

    /**
     * Builds the argument list in a fixed order: "e", then per-image tags, path or label, and
     * items, then static inputs, the watermark input, the optional audio input, then "m", "r" or
     * "i", "g", "c", "o" (audio only) and "s", then the audio codec, flags and output path. FFmpeg
     * numbers inputs in the order of their -i options, so this order fixes the stream indexes the
     * template's filter strings refer to. A missing JSON key throws, and the partial list is still
     * converted.
     */
    public final void buildFfmpegCommand(String outputFilePath) {
        ArrayList<String> ffmpegCommandArrayList = new ArrayList<>();
        try {
            // 1. Add "e" entries
            JSONArray ele = configJson.getJSONArray("e");
            if (ele.length() != 0) {
                for (int i = 0; i < ele.length(); i++) {
                    String value = ele.getString(i);
                    value = replaceFilterPlaceholders(value);
                    ffmpegCommandArrayList.add(value);
                }
            }

            // 2. Add image and text entries
            for (int i = 0; i < imageModels.size(); i++) {
                // The "text" marker carries no input of its own. Its data only feeds
                // applyTextTemplate.
                if (imageModels.get(i).getName().equals("text")) {
                    // "text" entry is intentionally skipped.
                    continue;
                }
                // 2a. Process tags
                if (imageModels.get(i).getTags().length() != 0) {
                    for (int j = 0; j < imageModels.get(i).getTags().length(); j++) {
                        String tagVal = imageModels.get(i).getTags().getString(j);
                        tagVal = replaceFilterPlaceholders(tagVal);
                        ffmpegCommandArrayList.add(tagVal);
                    }
                }
                // 2b. Add label or path
                if (imageModels.get(i).getLabel() == null) {
                    ffmpegCommandArrayList.add(imageModels.get(i).getPath());
                } else {
                    ffmpegCommandArrayList.add(imageModels.get(i).getLabel());
                }
                // 2c. Process items
                if (imageModels.get(i).getItems().length() != 0) {
                    for (int j = 0; j < imageModels.get(i).getItems().length(); j++) {
                        String itemVal = imageModels.get(i).getItems().getString(j);
                        itemVal = replaceFilterPlaceholders(itemVal);
                        ffmpegCommandArrayList.add(itemVal);
                    }
                }
            }

            // 3. Extract video duration if available
            if (configJson.has("video")) {
                // For example, a duration of 15 becomes 15000 ms for the progress calculation.
                videoDuration = configJson.getJSONObject("video").getInt("duration") * 1000;
            }

            // 4. Process "static_inputs"
            JSONArray staticInputs = configJson.getJSONArray("static_inputs");
            for (int i = 0; i < staticInputs.length(); i++) {
                JSONObject staticImageJson = staticInputs.getJSONObject(i);
                // Each static input is resolved inside the template folder by its "name".
                String path = basePath + baseName + File.separator + staticImageJson.getString("name");
                prefixModels.add(new ImagePrifixModel(
                        staticImageJson.getString("name"),
                        path,
                        staticImageJson.getJSONArray("prefix"),
                        staticImageJson.getJSONArray("postfix")
                ));
                prefixModels.get(0).getPrefix();

                // Process items within the static image model
                if (prefixModels.get(i).getItems().length() != 0) {
                    for (int j = 0; j < prefixModels.get(i).getItems().length(); j++) {
                        String itemVal = prefixModels.get(i).getItems().getString(j);
                        itemVal = replaceFilterPlaceholders(itemVal);
                        ffmpegCommandArrayList.add(itemVal);
                    }
                }
                // Add prefix and any extras
                ffmpegCommandArrayList.add(prefixModels.get(i).getPrefix());
                if (prefixModels.get(i).getExtras().length() != 0) {
                    for (int j = 0; j < prefixModels.get(i).getExtras().length(); j++) {
                        String extrasVal = prefixModels.get(i).getExtras().getString(j);
                        extrasVal = replaceFilterPlaceholders(extrasVal);
                        ffmpegCommandArrayList.add(extrasVal);
                    }
                }
            }

            // 5. Add watermark
            ffmpegCommandArrayList.add("-i");
            ffmpegCommandArrayList.add("" + new File(FileManager.getExternalPath() + "/" + AppConstants.mainDir, "watermark.png"));

            // 6. Handle audio parameters
            if (!audioPath.equals("")) {
                // Placing -ss before -i makes it seek within the audio input rather than trim the
                // output.
                if (!audioStartTime.equals("")) {
                    ffmpegCommandArrayList.add("-ss");
                    ffmpegCommandArrayList.add(audioStartTime);
                }
                ffmpegCommandArrayList.add("-i");
                ffmpegCommandArrayList.add(audioPath);
            }

            // 7. Process "m" entries
            JSONArray mParams = configJson.getJSONArray("m");
            if (mParams.length() != 0) {
                for (int i = 0; i < mParams.length(); i++) {
                    String mVal = mParams.getString(i);
                    mVal = replaceFilterPlaceholders(mVal);
                    ffmpegCommandArrayList.add(mVal);
                }
            }

            // 8. Process parameters based on audio presence
            if (audioPath.equals("")) {
                JSONArray rParams = configJson.getJSONArray("r");
                if (rParams.length() != 0) {
                    for (int i = 0; i < rParams.length(); i++) {
                        String rVal = rParams.getString(i);
                        rVal = applyTextTemplate(rVal);
                        ffmpegCommandArrayList.add(rVal);
                    }
                }
            } else {
                JSONArray iParams = configJson.getJSONArray("i");
                if (iParams.length() != 0) {
                    for (int i = 0; i < iParams.length(); i++) {
                        String iVal = iParams.getString(i);
                        iVal = applyTextTemplate(iVal);
                        ffmpegCommandArrayList.add(iVal);
                    }
                }
            }

            // 9. Process "g" entries
            JSONArray gParams = configJson.getJSONArray("g");
            if (gParams.length() != 0) {
                for (int i = 0; i < gParams.length(); i++) {
                    String gVal = gParams.getString(i);
                    gVal = replaceFilterPlaceholders(gVal);
                    ffmpegCommandArrayList.add(gVal);
                }
            }

            // 10. Process "c" entries
            JSONArray cParams = configJson.getJSONArray("c");
            if (cParams.length() != 0) {
                for (int i = 0; i < cParams.length(); i++) {
                    String cVal = cParams.getString(i);
                    cVal = replaceFilterPlaceholders(cVal);
                    ffmpegCommandArrayList.add(cVal);
                }
            }

            // 11. Process "o" entries if audio exists
            if (!audioPath.equals("")) {
                JSONArray oParams = configJson.getJSONArray("o");
                if (oParams.length() != 0) {
                    for (int i = 0; i < oParams.length(); i++) {
                        String oVal = oParams.getString(i);
                        oVal = replaceFilterPlaceholders(oVal);
                        ffmpegCommandArrayList.add(oVal);
                    }
                }
            }

            // 12. Process "s" entries
            JSONArray sParams = configJson.getJSONArray("s");
            if (sParams.length() != 0) {
                for (int i = 0; i < sParams.length(); i++) {
                    String sVal = sParams.getString(i);
                    sVal = replaceFilterPlaceholders(sVal);
                    ffmpegCommandArrayList.add(sVal);
                }
            }

            // 13. If no audio, add audio codec option
            if (audioPath.equals("")) {
                // Without external audio, any audio stream is copied unchanged rather than
                // re-encoded.
                ffmpegCommandArrayList.add("-c:a");
                ffmpegCommandArrayList.add("copy");
            }

            // 14. Finally append flags and output file path
            ffmpegCommandArrayList.add("-flags");
            ffmpegCommandArrayList.add("+global_header");
            ffmpegCommandArrayList.add(outputFilePath);
        } catch (Exception e) {
            Log.d("PreviewActivity", "h: ====>> " + e.toString());
        }

        // Convert the list to an array of FFmpeg arguments.
        ffmpegArgs = ffmpegCommandArrayList.toArray(new String[0]);
        Log.d("PreviewActivity", "h: =============<<<<>>>>>>>><< " + ffmpegArgs);
        Log.d("PreviewActivity", "h: =============<<<<>>>>>>>> " + Arrays.toString(ffmpegCommandArrayList.toArray(new String[0])));
        Log.d("PreviewActivity", "h: =============<<<<>>>>>>>><< " + ffmpegArgs);
    }

    /**
     * Reads python.json from the template folder line by line, ending each line with "\n". Any
     * error is printed and an empty string is returned.
     */
    public String readPythonJson() {
        String ret = "";

        try {
            File file = new File(basePath + baseName, "python.json");
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            bufferedReader.close();
            ret = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns a Gson list of PhotoItem whose paths replace croppedImages entries
        // by position. A returned list longer than croppedImages throws IndexOutOfBoundsException.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String photosJson = data.getStringExtra("imgList");

            Type type = new TypeToken<List<PhotoItem>>() {
            }.getType();

            Gson gson = new Gson();

            List<PhotoItem> photos = gson.fromJson(photosJson, type);

            for (int i = 0; i < photos.size(); i++) {
                croppedImages.get(i).path = photos.get(i).path;
            }
            imageAdapter.refreshItems();
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            cropIndex++;
            txtNext.setVisibility(View.INVISIBLE);
            // Export starts once every image has been cropped
            if (cropIndex == croppedImages.size()) {
                exportDialog.show();
                runFfmpeg(ffmpegArgs);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        }
    }

    @Override
    public void onBackPressed() {
        // While the export layout is visible, back asks for confirmation. Yes cancels FFmpeg,
        // which makes execute return 255, and closes the screen.
        if (llExport.getVisibility() == View.VISIBLE) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(PreviewActivity.this);
            alertDialog.setCancelable(true);
            alertDialog.setTitle("Video Exporting...");
            alertDialog.setMessage("You want to stop the exporting video....");
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FFmpeg.cancel();
                    finish();
                }
            });
            alertDialog.create().show();
        } else if (JZVideoPlayer.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gwewbsk);
        // Views must be bound before initViews, which uses them right away.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Runs on the main thread for each posted percent. Values above 100 are dropped, so the bar
     * never exceeds full.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntHolder intEvent) {

        int progress = intEvent.value;

        if (100 >= progress) {

            progressBar.setProgress(progress);
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Releases every player so the preview does not keep playing or hold the decoder while the
        // activity is in the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Progress events are received only between onStart and onStop. Events posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Holds process-wide state for the video maker and starts the ad, analytics and push-notification
 * SDKs when the process starts. Screens reach it through the static getInstance, which returns
 * null until onCreate has run. Through it they read or change the chosen photos, paths, music,
 * theme, layout and clip durations kept here. Photo selection keeps each PhotoItem's
 * selectionCount in step with how often it sits in selectedItems. The theme choice is stored in
 * one of two preference files, picked by AppConstants.isPhotoVideo.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.pelberel.shortvideo.AppOpenManager;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.model.Model_Music;
import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;
import com.pelberel.shortvideo.videostatusmaker.shape.ShapeConfig.ShapeType;
import com.pelberel.shortvideo.videostatusmaker.utils.ProgressListener;
import com.pelberel.shortvideo.videostatusmaker.util.ThemeType;

import java.util.ArrayList;

public class VideoStatusApplication extends Application {
    private static VideoStatusApplication instance;
    public static AppOpenManager appOpenManager;
    public static boolean isAppInBackground, isFirstLaunch;
    private ProgressListener listener;

    /**
     * Output frame size in pixels, portrait 720 by 1280.
     */
    public static int thumbWidth = 720;
    public static int videoWidth = 720;
    public static int videoHeight = 1280;
    public static int maxVideoHeight = 1280;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load before any
        // SDK starts.
        MultiDex.install(this);


    }

    public static VideoStatusApplication getInstance() {
        return instance;
    }

    public int selectedPosition = -1;
    private Model_Music selectedMusic;

    public boolean isMusicChosen = false;
    public final ArrayList<PhotoItem> selectedItems = new ArrayList<>();

    public boolean isLocked = false;
    /**
     * Integer.MAX_VALUE means there is no cap on the number of selected items.
     */
    public int maxItems = Integer.MAX_VALUE;
    private float minDuration = 3.3f;
    private float maxDuration = 4.0f;
    public ThemeType currentTheme = ThemeType.Shine;
    public ShapeType currentLayout = ShapeType.HORIZONTAL_RECT;
    public ArrayList<String> selectedPaths = new ArrayList<>();

    public static boolean isServiceRunning(Context context, Class<?> cls) {
        // The string "activity" is the value of Context.ACTIVITY_SERVICE, and services are matched
        // on their fully qualified class name.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void addSelection(PhotoItem photoItem) {
        // Adding the same item twice is allowed: it then appears twice and its count becomes 2.
        selectedItems.add(photoItem);
        ++photoItem.selectionCount;
    }

    public void resetState() {
        currentLayout = ShapeType.HORIZONTAL_RECT;
        isFirstLaunch = false;
        isLocked = false;
        maxItems = Integer.MAX_VALUE;
        // Duration becomes 3.0, not the 4.0 this object starts with. minDuration and the selection
        // lists are left as they are, since clearSelection handles the lists.
        maxDuration = 3.0f;
        selectedPosition = -1;
        isMusicChosen = false;
    }

    public void clearSelection() {
        // Both lists are emptied in place, so other holders of these list objects see them empty.
        // clearPaths instead swaps in a new list and leaves the old one intact.
        selectedPaths.clear();
        getSelectedItems().clear();
        System.gc();
    }

    public String getCurrentTheme() {
        SharedPreferences sharedPreferences;
        Enum anEnum;
        if (AppConstants.isPhotoVideo) {
            sharedPreferences = getSharedPreferences("vertical_rect", Context.MODE_PRIVATE);
            anEnum = ShapeType.HORIZONTAL_RECT;
        } else {
            sharedPreferences = getSharedPreferences("theme", Context.MODE_PRIVATE);
            anEnum = ThemeType.Shine;
        }
        // With no saved value, the enum's toString is returned, such as that of Shine outside
        // photo-video mode.
        return sharedPreferences.getString("current_theme", anEnum.toString());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Model_Music getSelectedMusic() {
        return selectedMusic;
    }

    public ProgressListener getListener() {
        return listener;
    }

    public float getMinDuration() {
        return minDuration;
    }

    public float getMaxDuration() {
        return maxDuration;
    }

    public ArrayList<PhotoItem> getSelectedItems() {
        return selectedItems;
    }


    public void clearPaths() {
        selectedPaths = new ArrayList<>();
    }

    public void initAppOpenManager() {

        appOpenManager = new AppOpenManager(this);
    }

    public void removeItem(int i) {
        // Only the upper bound is checked, so a negative i reaches remove and throws
        // IndexOutOfBoundsException.
        if (i < selectedItems.size()) {
            selectedItems.remove(i).selectionCount--;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AudienceNetworkAds.initialize(this);

        FirebaseAnalytics.getInstance(this);


        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

    }

    public void removeSelection(PhotoItem photoItem) {
        // Only the first matching entry is removed, so an item added twice still appears once
        // afterwards, with its count lowered by one.
        selectedItems.remove(photoItem);
        --photoItem.selectionCount;
    }

    public void saveCurrentTheme(String theme) {
        // Writes to the same preferences file that getCurrentTheme reads in the current mode.
        SharedPreferences.Editor edit = getSharedPreferences(AppConstants.isPhotoVideo ? "vertical_rect" : "theme", Context.MODE_PRIVATE).edit();
        edit.putString("current_theme", theme);

        // commit writes synchronously on the calling thread, and its success result is ignored.
        edit.commit();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setSelectedMusic(Model_Music musicModel) {
        // Choosing a track resets isMusicChosen to false, and callers set it themselves.
        isMusicChosen = false;
        selectedMusic = musicModel;
    }

    public void setListener(ProgressListener progressListener) {
        listener = progressListener;
    }

    public void setMaxDuration(float duration) {
        maxDuration = duration;
    }

    public void showAppOpenAd(Activity activity, AdCloseCallback adCloseCallback) {
        // appOpenManager is null until initAppOpenManager has been called, so that call must come
        // first.
        appOpenManager.showAdIfAvailable(activity, adCloseCallback);
    }

    public interface AdCloseCallback {
        void onClosed();
    }
}

package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Заглушка SDK Appodeal (нет ни в одном реестре): вместо рекламы пустое видео,
 * которое показывается сразу и тратится за один показ
 */

public class Appodeal {

    public static final int REWARDED_VIDEO = 128;

    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static boolean rewardedVideoLoaded;

    public static void setTesting(boolean testing) {
    }

    public static void disableNetwork(Context context, String network) {
    }

    public static void disableLocationPermissionCheck() {
    }

    // Готовим пустое видео
    public static void initialize(Activity activity, String appKey, int adTypes) {
        if ((adTypes & REWARDED_VIDEO) != 0) {
            rewardedVideoLoaded = true;
        }
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static boolean isLoaded(int adTypes) {
        return (adTypes & REWARDED_VIDEO) != 0 && rewardedVideoLoaded;
    }

    // Видео «проигрывается» сразу и закрывается досмотренным
    public static boolean show(Activity activity, int adTypes) {
        if (!isLoaded(adTypes)) {
            return false;
        }
        // Callbacks fire here synchronously; the real SDK reports them later, after the ad plays.
        rewardedVideoLoaded = false;
        rewardedVideoCallbacks.onRewardedVideoShown();
        rewardedVideoCallbacks.onRewardedVideoFinished(0, "");
        rewardedVideoCallbacks.onRewardedVideoClosed(true);
        return true;
    }
}

package com.appodeal.ads;

/**
 * Заглушка SDK Appodeal (нет ни в одном реестре): слушатель видео с наградой
 */

public interface RewardedVideoCallbacks {

    void onRewardedVideoLoaded();

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShown();

    void onRewardedVideoFinished(int amount, String name);

    void onRewardedVideoClosed(boolean finished);
}

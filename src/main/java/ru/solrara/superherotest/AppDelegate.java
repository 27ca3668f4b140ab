package ru.solrara.superherotest;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Приложение: хранит общий трекер аналитики
 */

public class AppDelegate extends Application {

    private Tracker mTracker;

    /**
     * Трекер аналитики, один на всё приложение
     *
     * @return трекер
     */
    synchronized public Tracker getDefaultTracker() {
        // Created lazily on first call. Synchronized so that concurrent callers share one tracker
        // instead of creating two.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}

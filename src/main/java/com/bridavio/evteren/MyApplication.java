package com.bridavio.evteren;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application {

    public static int GENERAL_TRACKER = 0;

   private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	/**
	 * Enum used to identify the tracker that needs to be used for tracking.
	 * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
	 * storing them all in Application object helps ensure that they are created only once per
	 * application instance.
	 */
	public enum TrackerName {
    	APP_TRACKER, // Tracker used only in this app.
    	GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
	}

	private static final String TAG = "Evteren";
    
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Trackers are created lazily, once for each TrackerName, and then cached. The method is
     * synchronized so that concurrent first calls do not create two trackers.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t=null;
			if(trackerId==TrackerName.APP_TRACKER){
                // APP_TRACKER is configured from the analytics XML resource. Every other name uses
                // PROPERTY_ID.
                t = analytics.newTracker(R.xml.analytics);
            }else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t = analytics.newTracker(PROPERTY_ID);
			} else {
				t = analytics.newTracker(PROPERTY_ID);
			}

			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}
}

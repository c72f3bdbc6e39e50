/*
 * Tracks every activity of the app together with the name of its last lifecycle callback, so code
 * without an Activity reference can finish them all or find one to show a dialog on. One lazily
 * created instance owns the map. registerActivityLifecycleCallbacks must be called with the
 * Application before any entries appear. After that, the inner callback class writes the state on
 * each create, start, resume, pause and stop, and removes the entry on destroy.
 */
package com.evvolin.prirozo2.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityCallcycleManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed manager.
     */
    private static volatile ActivityCallcycleManager instance;

    /**
     * Key is the activity and the value is one of the ActivityState strings. An activity is
     * present from its created callback until its destroyed callback or killAllActivities.
     */
    private HashMap<Activity, String> mActivityMap=new HashMap<>();
    private Application mApplication;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    public static ActivityCallcycleManager getInstance() {
        if (instance == null) {
            synchronized (ActivityCallcycleManager.class){
                if (instance == null) {
                    instance = new ActivityCallcycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live map itself, so changes made by a caller show up in getActivityForDialog and
     * killAllActivities.
     */
    public HashMap<Activity, String> getActivityMap(){
        return mActivityMap;
    }

    private ActivityCallcycleManager() {
        activityLifecycleCallbacks = new ActivityLifecycleCallbacks();
    }

    /**
     * The application is stored even when it is null, so passing null here makes a later
     * unregisterActivityLifecycleCallbacks do nothing.
     */
    public void registerActivityLifecycleCallbacks(Application mApplication){
        this.mApplication = mApplication;
        if(this.mApplication == null){
            return;
        }
        this.mApplication.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void unregisterActivityLifecycleCallbacks(){
        if(this.mApplication == null){
            return;
        }
        this.mApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * kill all activities registered by this manager
     */
    public void killAllActivities() {
        if(mActivityMap.isEmpty()) return;

        Iterator iterable = mActivityMap.keySet().iterator();
        while (iterable.hasNext()) {
            Activity activity = (Activity) iterable.next();
            activity.finish();

            // Removing through the iterator rather than the map keeps the loop from throwing
            // ConcurrentModificationException. The map is empty afterwards, so the destroyed
            // callbacks that follow find nothing to remove.
            iterable.remove();
        }
    }

    /**
     * show dialog in a alive Activity mostly.
     * @return Activity: a alive activity. If has no alive activity, return null.
     */
    public Activity getActivityForDialog(){
        // Searches in three passes of falling priority: a live resumed activity, then a live
        // paused one, then a live stopped one. The list is still empty when each later pass
        // starts, because a non-empty earlier pass has already returned. Among several matches the
        // first in HashMap iteration order wins, and that order is not fixed. Activities in the
        // created or started state are never returned, and with no match the result is null.
        List<Activity> list=new ArrayList<>();
        Iterator<Map.Entry<Activity, String>> iterator1 = mActivityMap.entrySet().iterator();
        while (iterator1.hasNext()){
            Map.Entry<Activity, String> activityStringEntry = iterator1.next();
            Activity activity = activityStringEntry.getKey();
            String state = activityStringEntry.getValue();
            if(isActivityAlive(activity) && ActivityState.onResumed.equals(state)){
                list.add(activity);
            }
        }
        if(!list.isEmpty()){
            return list.get(0);
        }

        iterator1 = mActivityMap.entrySet().iterator();
        while (iterator1.hasNext()){
            Map.Entry<Activity, String> activityStringEntry = iterator1.next();
            Activity activity = activityStringEntry.getKey();
            String state = activityStringEntry.getValue();
            if(isActivityAlive(activity) && ActivityState.onPaused.equals(state)){
                list.add(activity);
            }
        }
        if(!list.isEmpty()){
            return list.get(0);
        }

        iterator1 = mActivityMap.entrySet().iterator();
        while (iterator1.hasNext()){
            Map.Entry<Activity, String> activityStringEntry = iterator1.next();
            Activity activity = activityStringEntry.getKey();
            String state = activityStringEntry.getValue();
            if(isActivityAlive(activity) && ActivityState.onStopped.equals(state)){
                list.add(activity);
            }
        }
        if(!list.isEmpty()){
            return list.get(0);
        }
        return null;
    }

    public static boolean isActivityAlive(Activity activity){
        // isDestroyed exists only from API level 17, so on older versions the check rests on
        // isFinishing alone. A finishing activity counts as not alive on any version.
        return (activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed()));
    }

    interface ActivityState{
        String onCreated = "onCreated";
        String onStarted = "onStarted";
        String onResumed = "onResumed";
        String onPaused = "onPaused";
        String onStopped = "onStopped";
    }

    private class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityMap.put(activity, ActivityState.onCreated);

        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivityMap.put(activity, ActivityState.onStarted);

        }

        @Override
        public void onActivityResumed(Activity activity) {
            mActivityMap.put(activity, ActivityState.onResumed);

        }

        @Override
        public void onActivityPaused(Activity activity) {
            mActivityMap.put(activity, ActivityState.onPaused);

        }

        @Override
        public void onActivityStopped(Activity activity) {
            mActivityMap.put(activity, ActivityState.onStopped);

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if(mActivityMap.containsKey(activity)){
                mActivityMap.remove(activity);
            }
        }
    }
}

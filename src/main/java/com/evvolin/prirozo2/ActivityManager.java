/*
 * Keeps one app-wide stack of open activities so that they can all be finished together.
 * getInstance lazily creates the singleton with double-checked locking on a volatile field.
 * addActivity pushes activities in the order they open, and removeAllActivity finishes them from
 * the most recent back to the oldest.
 */
package com.evvolin.prirozo2;

import android.app.Activity;

import java.util.Stack;

public class ActivityManager {
    private static volatile ActivityManager manager;
    /**
     * Created on the first addActivity call, so it is null until then; every reader checks for
     * that.
     */
    private static Stack<Activity> activities;

    private ActivityManager() {

    }

    public static ActivityManager getInstance() {
        if (manager == null) {
            synchronized (ActivityManager.class) {
                if (manager == null) {
                    manager = new ActivityManager();
                }
            }
        }
        return manager;
    }

    public Activity getLastActivity() {
        if (activities != null && activities.size() > 0) {
            return activities.lastElement();
        }
        return null;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * Finishes the activity before removing it; a null activity, or a missing or empty stack, does
     * nothing.
     */
    public void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            if (activity != null) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public void removeAllActivity() {
        if (activities != null && activities.size() > 0) {
            while (activities.size() > 0) {
                Activity activity = getLastActivity();
                if (activity != null) {
                    removeActivity(activity);
                }
            }
        }
    }
}

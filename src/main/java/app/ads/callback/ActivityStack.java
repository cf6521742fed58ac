/*
 * Keeps Activity references in one shared stack reached through getInstance; push and remove are
 * both synchronized on that instance.
 */
package app.ads.callback;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    public static ActivityStack instance = null;
    public volatile Stack<Activity> activities;

    public ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                instance = new ActivityStack();
            }
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        // The stack is created on the first push, so a remove before any push finds it null and
        // does nothing. The same activity pushed twice holds two entries, and each remove drops
        // only the earliest.
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

}

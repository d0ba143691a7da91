/*
 * Tracks open activities in two lazily created static stacks so that groups of them can be
 * finished together. Callers register an activity with pushActivity or pushSecondaryActivity. The
 * finish methods call finish() on the registered entries and drop them from the stack. The stacks
 * are static, so every caller shares them no matter which instance or context it used. The
 * singleton keeps only the application context of its first caller.
 */
package com.brivetec.family.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

public class ActivityStackManager {
    private static ActivityStackManager instance;
    private static Stack<Activity> activityStack;

    private Context appContext;

    private ActivityStackManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The instance is created on the first call, and the context passed on later calls is ignored.
     */
    public static ActivityStackManager getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityStackManager(context);
        }
        return instance;
    }

    private static Stack<Activity> secondaryActivityStack;

    /**
     * The stack's size is read once before the loop, and the stack is emptied only after every
     * non-null entry has been told to finish.
     */
    public void finishSecondaryStack() {
        if (secondaryActivityStack != null && secondaryActivityStack.size() > 0) {
            int size = secondaryActivityStack.size();
            for (int i = 0; i < size; i++) {
                if (secondaryActivityStack.get(i) != null) {
                    secondaryActivityStack.get(i).finish();
                }
            }
            secondaryActivityStack.clear();
        }
    }

    public void pushActivity(Activity a) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(a);
    }

    public void finishActivitiesOfClass(Class<?> c) {
        if (activityStack != null && activityStack.size() > 0) {
            // 倒序遍历,移除元素时不会跳过下一个
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                // Compares exact runtime classes, so instances of subclasses of c are not matched.
                if (activityStack.get(i).getClass().equals(c)) {
                    removeActivity(activityStack.get(i));
                }
            }
        }
    }

    public void finishAllActivities() {
        if (activityStack != null && activityStack.size() > 0) {
            try {
                int size = activityStack.size();

                // Indexes stay valid because finish() does not touch the stack here; clear() runs
                // once every entry has been asked to finish.
                for (int i = 0; i < size; i++) {
                    if (activityStack.get(i) != null) {
                        activityStack.get(i).finish();
                    }
                }
                activityStack.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pushSecondaryActivity(Activity a) {
        if (secondaryActivityStack == null) {
            secondaryActivityStack = new Stack<Activity>();
        }
        secondaryActivityStack.add(a);
    }

    /**
     * Returns 0 before the first push, since the stack is only created then.
     */
    public int getActivityCount() {
        return activityStack == null ? 0 : activityStack.size();
    }

    public void removeActivity(Activity a) {
        // a is finished whenever the stack is non-empty, even if a was never pushed; remove then
        // simply finds nothing to drop.
        if (activityStack != null && activityStack.size() > 0) {
            if (a != null) {
                a.finish();
                activityStack.remove(a);
            }
        }
    }
}

/*
 * Single callback that hands an arbitrary object value to its implementer.
 */
package com.brivetec.family.callback;

/**
 * Activity 数据同步
 */
public interface ActivitySyntonyListener {
    void activitySyntonyValue(Object value);
}

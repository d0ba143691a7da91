package com.brivetec.family;

/**
 * Marks the app's root package; callers read the package name from this class.
 */
public class AppInfo {
}

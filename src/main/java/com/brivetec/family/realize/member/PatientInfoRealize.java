/*
 * Same handler and save flow as the parent, but loads from the client-details endpoint instead of
 * the id-card one.
 */
package com.brivetec.family.realize.member;

import android.app.Activity;

import com.brivetec.family.api.ApiEndpoints;

/**
 * 老人详细信息
 * <p>
 */
public class PatientInfoRealize extends PatientFileRealize {

    public PatientInfoRealize(Activity activity) {
        super(activity);
    }

    @Override
    protected String getAPI() {
        return ApiEndpoints.loadAccountClientDetailsUrl;
    }
}

package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain stand-in for the chat UI kit's user helper: reads a User back from the JSON of its fields.
 */
public class EaseUserUtils {
    public static User analysis(String json) {
        User user = new User();
        try {
            JSONObject object = new JSONObject(json);
            user.setAssessId(object.optString("assessId"));
            user.setAssessType(object.optString("assessType"));
            user.setSex(object.optString("sex"));
            user.setName(object.optString("name"));
            user.setAge(object.optString("age"));
            user.setDate(object.optString("date"));
            user.setHead(object.optString("head"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }
}

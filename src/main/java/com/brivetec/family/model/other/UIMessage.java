/*
 * Bundles values for UI code in public mutable fields with no accessors: a string, a success flag
 * starting true, three int slots preset to -1, -2 and -3, a second flag, an object, a position
 * preset to -1, a tag string and an object list; toString prints every field.
 */
package com.brivetec.family.model.other;

import java.util.ArrayList;
import java.util.List;

public class UIMessage {
    public String whatS = "";
    public boolean isSucceed = true;
    public int whatI = -1;
    public int whatII = -2;
    public int whatIII = -3;
    public boolean isMore = false;
    /**
     * Defaults to a fresh Object, so object is non-null until a caller assigns one.
     */
    public Object object = new Object();
    public int position = -1;
    public String identifying = "";
    public List<Object> objectList = new ArrayList<>();

    @Override
    public String toString() {
        return "UIMessage{" +
                "whatS='" + whatS + '\'' +
                ", isSucceed=" + isSucceed +
                ", whatI=" + whatI +
                ", whatII=" + whatII +
                ", whatIII=" + whatIII +
                ", isMore=" + isMore +
                ", object=" + object +
                ", position=" + position +
                ", identifying='" + identifying + '\'' +
                ", objectList=" + objectList +
                '}';
    }
}

/*
 * Holds one assessment type entry: an image number, a name, info text, a combined name info text,
 * a message flag and a colour number.
 */
package com.brivetec.family.model.assess;

public class AssessType {
    /**
     * image and colors are plain ints stored as given; nothing here checks what they refer to.
     */
    private int image = 0;
    private String assessName = "";
    private String assessInfo = "";
    private String assessNameInfo = "";
    /**
     * The field's accessors are isMessage and setMessage; the setter assigns without this because
     * its parameter is named message, not isMessage.
     */
    private boolean isMessage = false;
    private int colors = 0;

    public String getAssessInfo() {
        return assessInfo;
    }

    public String getAssessName() {
        return assessName;
    }

    public String getAssessNameInfo() {
        return assessNameInfo;
    }

    public int getColors() {
        return colors;
    }

    public int getImage() {
        return image;
    }

    public boolean isMessage() {
        return isMessage;
    }

    public void setAssessInfo(String assessInfo) {
        this.assessInfo = assessInfo;
    }

    public void setAssessName(String assessName) {
        this.assessName = assessName;
    }

    public void setAssessNameInfo(String assessNameInfo) {
        this.assessNameInfo = assessNameInfo;
    }

    public void setColors(int colors) {
        this.colors = colors;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setMessage(boolean message) {
        isMessage = message;
    }
}

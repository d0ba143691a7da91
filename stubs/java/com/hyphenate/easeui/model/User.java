package com.hyphenate.easeui.model;

/**
 * A plain stand-in for the chat UI kit's User (an assessment report sent in a chat message as JSON).
 */
public class User {
    private String assessId;
    private String assessType;
    private String sex;
    private String name;
    private String age;
    private String date;
    private String head;

    public String getAssessId() {
        return assessId;
    }

    public void setAssessId(String assessId) {
        this.assessId = assessId;
    }

    public String getAssessType() {
        return assessType;
    }

    public void setAssessType(String assessType) {
        this.assessType = assessType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHead(String head) {
        this.head = head;
    }
}

/*
 * A mutable pair of name and value strings, both null until set.
 */
package com.brivetec.family.model;

/**
 * 名称/值 一行
 */
public class TempModel {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

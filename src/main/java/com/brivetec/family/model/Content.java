/*
 * Holds one selectable option: a selection flag plus a value and the returned content. It starts
 * unselected with empty strings, so getters return non-null until a setter stores null.
 */
package com.brivetec.family.model;

public class Content {
    
    private boolean isSelected = false; //是否被选中
    private String value = "";  //选中值
    private String content = "";  //返回的内容
    
    public String getContent() {
        return content;
    }
    
    public String getValue() {
        return value;
    }
    
    public boolean isSelected() {
        return isSelected;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
}

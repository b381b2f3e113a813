/*
 * Stores one language row's string, int and selection flag for LanguageAdapter.
 */
package com.quanolin.language;

/**
 * <功能描述>语言类<br/>
 */
public class LanguageItem {
    
    private String code;
    private int name;
    private boolean selected;
    
    public LanguageItem(String code, int name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }
    
    /**
     * Returns the int field name, which holds the constructor's second argument; setCode writes
     * the same field.
     */
    public int getCode() {
        return name;
    }
    
    /**
     * Returns the string field code, the constructor's first argument; this is the text the
     * adapter shows.
     */
    public String getName() {
        return code;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public void setCode(int code) {
        this.name = code;
    }
    
    public void setName(String name) {
        this.code = name;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

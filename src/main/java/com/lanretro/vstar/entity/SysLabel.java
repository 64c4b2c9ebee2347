/*
 * Serializable label with an id, a name and a checked flag.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 标签 */
public class SysLabel implements Serializable {
    private static final long serialVersionUID = 981215370053679495L;
    //主键
    private Long id;
    //标签名
    private String tagName;
    //是否选中(本地)
    private boolean checked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * A primitive boolean, so it starts false and is never null; PublishLabelDialogAdapter reads
     * it to pick the selected or plain style.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Serializable bean carrying only a city id, with a fixed serial version.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 城市 */
public class City implements Serializable {
    private static final long serialVersionUID = 4665033699088654623L;
    //主键
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

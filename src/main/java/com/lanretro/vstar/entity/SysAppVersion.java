/*
 * Serializable bean that carries only an id, with a fixed serial version.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 版本 */
public class SysAppVersion implements Serializable {
    private static final long serialVersionUID = 2815990384127175648L;
    //主键
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

/*
 * Serializable bean that carries only an id, with a fixed serial version.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 业务人员 */
public class SysBusiness implements Serializable {
    private static final long serialVersionUID = 5042210564481194112L;
    //主键
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

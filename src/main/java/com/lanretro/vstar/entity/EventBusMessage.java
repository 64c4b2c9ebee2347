/*
 * Wraps a single action string; the public constants offer ready-made action names for callers to
 * pass in.
 */
package com.lanretro.vstar.entity;

public class EventBusMessage {
    public static final String ACTION_FINISH_LOGIN_ACTIVITY = "finish_login_activity";
    public static final String ACTION_FINISH_MAIN_ACTIVITY = "finish_main_activity";
    public static final String PAY_RESULT_SUCCESS = "pay_success";
    public static final String PAY_RESULT_FAIL = "pay_fail";
    public static final String RECEIVE_MESSAGE = "receive_message";
    public static final String REFRESH_USERINFO = "refresh_userinfo";
    public static final String REFRESH_SHARE = "refresh_share";
    public static final String REFRESH_VSTAR = "refresh_vstar";
    public static final String REFRESH_SHOW = "refresh_show";
    public static final String REFRESH_HEAD = "refresh_head";
    public static final String REFRESH_TEACHER = "refresh_teacher";
    public static final String REFRESH_ORDERS = "refresh_orders";




    private String action;

    /**
     * Being the only constructor, it removes the implicit no-argument one, so every message must
     * be built with an action; any string, including null, is accepted without checking it against
     * the constants.
     */
    public EventBusMessage(String action)
    {
        this.action = action;
    }


    public String getAction() {
        return action;
    }

    /**
     * The action can be replaced after construction, so every holder of this object sees the last
     * value set.
     */
    public void setAction(String action) {
        this.action = action;
    }
}

/*
 * Shared preference keys, web page paths and the lead time used when scheduling laundry reminders.
 */
package com.evvolin.prirozo2.RoomStatus;

public class Constant {

    public static String CONFIG_WASH = "config_wash";
    /**
     * 5 × 60 × 1000 = 300000 ms; NotificationCountdown subtracts this from a booking's end time to
     * time its reminder.
     */
    public static Long NotifyTime = 5 * 60 * 1000L;//提前5分钟弹出通知

    public static String PP_VERSION = "pp_version";
    public static String TC_VERSION = "tc_version";

    // WB网页url
    public static String PP_URL = "/privacy_terms_web/privacy_policy?language=";
    public static String TC_URL = "/privacy_terms_web/terms_and_conditions?language=";

    // WB隐私协议版本号
    public static String pp_tc_WBVersion = "2.13.0.4";
}

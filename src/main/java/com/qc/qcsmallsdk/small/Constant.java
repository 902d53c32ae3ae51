package com.qc.qcsmallsdk.small;

/**
 * Server addresses. The base is the system property qc.http.base, so that runs and tests point
 * the SDK at a server on this machine.
 */
public class Constant {
    public static final String URL_HTTP_BASE = System.getProperty("qc.http.base", "http://localhost:8080");
    public static final String URL_LOG_TRACKING = URL_HTTP_BASE + "/log/tracking";
    public static final String URL_LOG_COMMON = URL_HTTP_BASE + "/log/common";
    public static final String URL_LOG_SERVER_ROLE = URL_HTTP_BASE + "/log/server_role";
    public static final String URL_LOG_PUSH_REG = URL_HTTP_BASE + "/log/push_reg";
    public static final String URL_LOG_AD = URL_HTTP_BASE + "/log/ad";
    public static final String URL_DEBUG_LOG = URL_HTTP_BASE + "/log/debug";
    public static final String URL_PRIVACY = URL_HTTP_BASE + "/privacy/privacy_policy.html";
}

/*
 * Keeps the signed-in user in one static field that every caller shares. The nested class is an
 * immutable pair of account name and token, so a new login replaces the whole object instead of
 * editing it.
 */
package com.qc.qcsmallsdk.login;

/**
 * The signed-in user, filled from the server's login response by INAPI.onLoginRsp.
 */
public class LoginModel {
    /**
     * Starts as null, so a reader must check it before use when no login has happened yet.
     */
    public static UserInfo userInfo;

    public static class UserInfo {
        private final String user_account;
        private final String token;

        public UserInfo(String user_account, String token) {
            this.user_account = user_account;
            this.token = token;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getToken() {
            return token;
        }
    }
}

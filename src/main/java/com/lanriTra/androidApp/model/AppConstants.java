/*
 * Groups fixed strings as public static final constants: one name string, plus the URLs for page
 * loading, the user web service, forgot password and change password.
 */
package com.lanriTra.androidApp.model;

/**
 * App constants.
 */
public class AppConstants {
    public static final String LOGGED_IN_USER_OBJECT = "LOGGED_IN_USER_OBJECT";

    public static final String PAGE_LOAD_URL = "https://app-host.example/api/load-url.php";

    public static final String WEBSERVICE_URL = "https://www.app-host.example/api/user.service.php";


    public static final String FORGOT_PASSWORD_URL = "https://www.app-host.example/user/forgot-password/";

    public static final String CHANGE_PASSWORD_URL = "https://www.app-host.example/change-password.php";
}

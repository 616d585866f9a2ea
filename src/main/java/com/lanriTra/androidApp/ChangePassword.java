package com.lanriTra.androidApp;

import android.app.Activity;

/**
 * The change-password screen, which BaseActivity closes when the saved user's status is "false".
 * No such screen exists yet, so only its static reference is kept.
 */
public class ChangePassword {
    public static Activity changepwdactivity;
}

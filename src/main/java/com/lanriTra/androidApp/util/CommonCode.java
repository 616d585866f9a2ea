package com.lanriTra.androidApp.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Calls the screens share: the network check and its message, the app's fonts and JSON key checks.
 * The context of the last screen that made one is kept for the static calls.
 */
public class CommonCode {
    private static Context context;

    public CommonCode(Context context) {
        CommonCode.context = context.getApplicationContext();
    }

    /**
     * True when the ConnectivityManager reports a connected active network.
     */
    public static boolean checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Tells the user there is no internet connection; callable from any thread.
     */
    public static void showNoInternetConnection() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sets the app's font on every TextView (buttons and edit texts too) under the group.
     */
    public void replaceFonts(ViewGroup viewGroup, boolean bold) {
        Typeface typeface = bold ? getFontBold() : getFontSemiBold();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child, bold);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    public Typeface getFontSemiBold() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/opensans-semi-bold.ttf");
    }

    public Typeface getFontBold() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/opensans-bold.ttf");
    }

    public boolean isKeyPresent(JSONObject jsonObject, String key) {
        return jsonObject.has(key);
    }
}

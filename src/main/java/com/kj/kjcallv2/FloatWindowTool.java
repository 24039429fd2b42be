/*
 * Keeps at most one overlay TextView on screen, and a non-null floatView is what marks it as
 * shown. showFloatWindow builds and adds the view, taking its first text from
 * PhoneCallManager.call. onStateChanged rewrites the text from a state JSON while the view is up.
 * removeFloatWindow takes the view away, so show and remove may each be called more than once.
 */
package com.kj.kjcallv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.telecom.Call;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/** A small overlay over other apps showing the current call's number and state. */
public class FloatWindowTool {
    private final Context context;
    private WindowManager windowManager;
    private TextView floatView;

    // Made while the service is constructed: the window manager is fetched only when shown.
    public FloatWindowTool(Context context) {
        this.context = context;
    }

    /** Shows the window (needs the overlay permission, SYSTEM_ALERT_WINDOW) for PhoneCallManager.call. */
    public void showFloatWindow() {
        // A second show while the view is up does nothing, so the same window is never added
        // twice.
        if (floatView != null) {
            return;
        }
        // Before Android 6.0 the overlay permission comes with the install, so only M and later
        // are checked. Without it nothing is added and floatView stays null, which keeps
        // onStateChanged and removeFloatWindow inert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            Log.w("FloatWindowTool", "overlay permission not granted");
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatView = new TextView(context);
        floatView.setTextColor(Color.WHITE);
        // 0xCC000000 is black at alpha 0xCC (204 of 255), about 80% opaque, and the TRANSLUCENT
        // pixel format below lets that show.
        floatView.setBackgroundColor(0xCC000000);
        floatView.setPadding(24, 12, 24, 12);
        // With no current call the view starts empty until onStateChanged gives it text.
        Call call = PhoneCallManager.call;
        if (call != null) {
            setText(DataUtils.callToMap(call).get("phoneNumber"), call.getState());
        }
        // Android 8.0 and later refuse TYPE_PHONE to apps and take TYPE_APPLICATION_OVERLAY
        // instead.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath while the overlay sits
        // at the top centre.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(floatView, params);
    }

    /** stateJson: {"state": Call.STATE_*, "phoneNumber": "..."} */
    public void onStateChanged(String stateJson) {
        // Updates that arrive while no window is shown are dropped; the next show reads the call
        // afresh.
        if (floatView != null) {
            JSONObject state = JSONObject.parseObject(stateJson);
            setText(state.getString("phoneNumber"), state.getIntValue("state"));
        }
    }

    public void removeFloatWindow() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            // Clearing the field lets a later showFloatWindow build a fresh view.
            floatView = null;
        }
    }

    private void setText(String phoneNumber, int state) {
        // For number 123 in STATE_ACTIVE the text is 123, two spaces, then the active label.
        floatView.setText(phoneNumber + "  " + stateName(state));
    }

    private static String stateName(int state) {
        // States without a case, such as NEW, give an empty label, so only the number shows.
        switch (state) {
            case Call.STATE_RINGING: return "来电";
            case Call.STATE_DIALING:
            case Call.STATE_CONNECTING: return "呼叫中";
            case Call.STATE_ACTIVE: return "通话中";
            case Call.STATE_HOLDING: return "保持";
            case Call.STATE_DISCONNECTING:
            case Call.STATE_DISCONNECTED: return "已挂断";
            default: return "";
        }
    }
}

package com.kj.kjcallv2;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/** The KJ call plug-in's JS module: the in-call configuration and callback, the dialer's number, the call page's data. */
public class CallModule extends UniModule {
    /** Kept alive by PhoneCallService: {method: onCallAdded | onStateChanged, call: {phoneNumber, state}, state}. */
    public static UniJSCallback inCallServiceCallBack;

    /**
     * Stores the in-call configuration read by PhoneCallService and PhoneCallActivity:
     * {isOpenApp, callUI: {url, isUserFloatWindow, isUserActivity}, dialUI: {url},
     *  ringing: {ringingCall: rule, endCall: rule}, connecting: {endCall: rule}},
     * a rule being {isAuto, delay (seconds), whiteList, blackList}; callback gets the call events.
     */
    @UniJSMethod(uiThread = true)
    public void setInCallService(JSONObject options, UniJSCallback callback) {
        CacheTool.write(getContext(), "KJCallV2Cache_InCallService", options.toJSONString());
        inCallServiceCallBack = callback;
    }

    /** The number last handed to the app's dialer by a tel: link ("" when none). */
    @UniJSMethod(uiThread = false)
    public String getDialPhoneNumber() {
        return CacheTool.read(getContext(), "KJCallV2Cache_dialPhoneNumber");
    }

    /** Data the call page receives through its getCallUICacheData(json) when loaded. */
    @UniJSMethod(uiThread = false)
    public void setCallUICacheData(JSONObject options) {
        CacheTool.write(getContext(), "KJCallV2Cache_CallUICacheDatae", options.toJSONString());
    }

    private Context getContext() {
        return mUniSDKInstance.getContext();
    }
}

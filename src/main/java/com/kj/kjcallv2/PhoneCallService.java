/*
 * Serves as the system in-call service: each added call becomes PhoneCallManager.call, gets a
 * state callback and is reported to the uniapp layer through CallModule.inCallServiceCallBack. The
 * cached "KJCallV2Cache_InCallService" JSON decides whether to open the start page, show a float
 * window or PhoneCallActivity, and whether to answer or hang up ringing or outgoing calls
 * automatically after a delay. The callback forwards every state change to the same listeners and
 * removes the float window and call screen on disconnect. The isUserFloatWindow and isUserActivity
 * flags are set in onCallAdded and read by the callback, so the latest call's settings apply to
 * all registered calls.
 */
package com.kj.kjcallv2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.VideoProfile;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.PandoraEntry;

import java.util.HashMap;
import java.util.Map;

public class PhoneCallService extends InCallService {
    public static final int CALL_IN = 1; // 呼入
    public static final int CALL_OUT = 2; // 呼出

    public enum CallType{
        //接通
        CALL_IN,
        //拨出
        CALL_OUT
    }

    //悬浮窗
    FloatWindowTool floatWindowTool = new FloatWindowTool(this);
    //是否使用通话UI
    boolean isUserActivity;
    //是否使用悬浮窗
    boolean isUserFloatWindow;
    //监听通话状态
    private final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            // Sends {"call":…,"state":n,"method":"onStateChanged"}; invokeAndKeepAlive keeps the
            // JS callback usable for later events.
            Map<String, String> map = DataUtils.callToMap(call);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("call",map);
            jsonObject.put("state",state);
            jsonObject.put("method","onStateChanged");
            //更新uniapp层call状态
            if(CallModule.inCallServiceCallBack != null){
                CallModule.inCallServiceCallBack.invokeAndKeepAlive(jsonObject);
            }
            // Smaller payload, e.g. {"state":4,"phoneNumber":"123"}, shared by the float window
            // and the call page.
            JSONObject stateObject = new JSONObject();
            stateObject.put("state",state);
            stateObject.put("phoneNumber",getPhoneNumber(call));
            if(isUserFloatWindow){
                //更新悬浮窗状态
                floatWindowTool.onStateChanged(stateObject.toJSONString());
            }
            if (isUserActivity){
                //更新通话窗口内框架状态
                PhoneCallActivity.onStateChanged(stateObject.toJSONString());
            }
            //state = Call.STATE_DISCONNECTED 挂断电话
            if(state == Call.STATE_DISCONNECTED){
                if(isUserFloatWindow){
                    floatWindowTool.removeFloatWindow();
                }
                if(isUserActivity){
                    // Closes the screen registered with ActivityStack in
                    // PhoneCallActivity.onCreate.
                    ActivityStack.getInstance().finishActivity(PhoneCallActivity.class);
                }
            }
        }
    };

    /**
     * Android 系统检测到用户来电或者去电将调用此方法，您可以使用 PhoneCallManager 单例获取 call
     * @param call
     */
    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // The newest call replaces any earlier shared call; onCallRemoved restores another one
        // when this call ends.
        PhoneCallManager.call = call;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            call.registerCallback(callback);
        }
        //执行回调
        if(CallModule.inCallServiceCallBack != null){
            Map<String, String> map = DataUtils.callToMap(call);
            Map<String,Object> jsonObject = new HashMap<>();
            jsonObject.put("call",map);
            jsonObject.put("method","onCallAdded");
            // Sends {"call":…,"method":"onCallAdded"} so the uniapp layer learns of the call
            // before any UI opens.
            CallModule.inCallServiceCallBack.invokeAndKeepAlive(jsonObject);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try{
                // If the cache is missing or unparsable, the failure lands in the outer catch and
                // skips the UI and all automatic answering or hanging up.
                JSONObject inCallServiceByJson = JSONObject.parseObject(CacheTool.read(this,"KJCallV2Cache_InCallService"));

                //是否开启拨号状态时，打开起始页
                boolean isOpenApp = inCallServiceByJson.getBooleanValue("isOpenApp");
                if(isOpenApp){
                    Intent newIntent = new Intent(this, PandoraEntry.class);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(newIntent);
                }
                //显示UI
                try{
                    //显示Activity
                    JSONObject callUI = (JSONObject)inCallServiceByJson.get("callUI");
                    //是否使用悬浮窗
                    isUserFloatWindow = callUI.getBooleanValue("isUserFloatWindow");
                    if(isUserFloatWindow){
                        floatWindowTool.showFloatWindow();
                    }
                    //是否使用通话UI
                    isUserActivity = callUI.getBooleanValue("isUserActivity");
                    if(isUserActivity){
                        // RINGING maps to CALL_IN, CONNECTING or DIALING to CALL_OUT; any other
                        // state leaves it null and no call screen is opened.
                        CallType callType = null;
                        // 判断是呼入还是呼出
                        if (call.getState() == Call.STATE_RINGING) {
                            callType = CallType.CALL_IN;
                        } else if (call.getState() == Call.STATE_CONNECTING || call.getState() == Call.STATE_DIALING) {
                            callType = CallType.CALL_OUT;
                        }

                        if (callType != null) {
                            // 跳转通话页面
                            PhoneCallActivity.actionStart(this,getPhoneNumber(call), callType, call);
                        }
                    }
                }catch (Exception e){

                }

                // A ringing call gets both the auto-answer and the auto-reject rule; each
                // schedules its own delayed action independently.
                if(call.getState() == Call.STATE_RINGING){
                    JSONObject ringingUI = (JSONObject)inCallServiceByJson.get("ringing");
                    //自动接听
                    try{
                        JSONObject ringingCallUI = (JSONObject)ringingUI.get("ringingCall");
                        startRingingCall(call,ringingCallUI);
                    }catch (Exception e){

                    }
                    //自动拒接
                    try{
                        JSONObject endCallUI = (JSONObject)ringingUI.get("endCall");
                        startEndCall(call,endCallUI);
                    }catch (Exception e){

                    }
                }
                // Outgoing calls only have the auto hang-up rule under "connecting".
                if(call.getState() == Call.STATE_CONNECTING || call.getState() == Call.STATE_DIALING){
                    //自动挂断
                    try{
                        JSONObject connectingUI = (JSONObject)inCallServiceByJson.get("connecting");
                        JSONObject endCallUI = (JSONObject)connectingUI.get("endCall");
                        startEndCall(call,endCallUI);
                    }catch (Exception e){

                    }
                }
            }catch (Exception e){
                Log.e("","");
            }
        }
    }

    /**
     * With isAuto set, it answers when both lists are absent, when the number is in whiteList, or
     * else when blackList exists and lacks the number. Example: whiteList ["123"], no blackList,
     * caller "456" gives no answer; a missing "delay" reads as 0 seconds.
     */
    public void startRingingCall(Call call, JSONObject ringingCallUI) {
        String phoneNumber = getPhoneNumber(call);
        boolean isAuto = ringingCallUI.getBooleanValue("isAuto");
        if(isAuto){
            JSONArray whiteList = (JSONArray)ringingCallUI.get("whiteList");
            JSONArray blackList = (JSONArray)ringingCallUI.get("blackList");
            //白名单和黑名单都为空时
            if(whiteList == null && blackList == null){
                answer(call,ringingCallUI.getIntValue("delay"));
            } else {
                //拨入的号码在白名单列表中
                if(whiteList != null && whiteList.contains(phoneNumber)){
                    answer(call,ringingCallUI.getIntValue("delay"));
                }
                //拨入的号码不在黑名单列表中
                else if(blackList != null && !blackList.contains(phoneNumber)){
                    answer(call,ringingCallUI.getIntValue("delay"));
                }
            }
        }
    }

    /**
     * Same decision rule as startRingingCall, but it schedules a disconnect; e.g. blackList
     * ["123"] with caller "456" hangs up after the delay.
     */
    public void startEndCall(Call call,JSONObject endCallUI){
        String phoneNumber = getPhoneNumber(call);
        boolean isAuto = endCallUI.getBooleanValue("isAuto");
        if(isAuto){
            JSONArray whiteList = (JSONArray)endCallUI.get("whiteList");
            JSONArray blackList = (JSONArray)endCallUI.get("blackList");
            //白名单和黑名单都为空时
            if(whiteList == null && blackList == null){
                disconnect(call,endCallUI.getIntValue("delay"));
            } else {
                //拨入的号码在白名单列表中
                if(whiteList != null && whiteList.contains(phoneNumber)){
                    disconnect(call,endCallUI.getIntValue("delay"));
                }
                //拨入的号码不在黑名单列表中
                else if(blackList != null && !blackList.contains(phoneNumber)){
                    disconnect(call,endCallUI.getIntValue("delay"));
                }
            }
        }
    }

    /**
     * For tel:123 returns "123"; returns "" when the call has no details or no handle.
     */
    public String getPhoneNumber(Call call){
        Call.Details currentCallDetails = call.getDetails();
        //获取拨号号码
        if(currentCallDetails != null){
            Uri handle = currentCallDetails.getHandle();
            if(handle!=null){
                return handle.getSchemeSpecificPart();
            }
        }
        return "";
    }

    /**
     * 自动接听
     * @param call
     * @param delay
     */
    public void answer(Call call,int delay){
        // new Handler() binds to the calling thread's looper, the main thread for InCallService
        // callbacks; delay is in seconds, so 3 becomes 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                call.answer(VideoProfile.STATE_AUDIO_ONLY);
            }
        }, delay * 1000);
    }

    /**
     * Same timing as answer: delay seconds times 1000 ms on the calling thread's looper.
     */
    public void disconnect(Call call,int delay){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                call.disconnect();
            }
        }, delay * 1000);
    }

    /**
     * 断开或拒接来电时将调用此方法
     * @param call
     */
    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // A call that is still there (e.g. the one on hold) becomes the shared call again.
        if (PhoneCallManager.call == call) {
            // Only the shared call is replaced; when several others remain, the last one returned
            // by getCalls wins, and with none left it stays null.
            PhoneCallManager.call = null;
            for (Call other : getCalls()) if (other != call) PhoneCallManager.call = other;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unregistering stops the removed call from driving listeners still attached to later
            // calls.
            call.unregisterCallback(callback);
        }
    }
}

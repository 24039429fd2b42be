/*
 * Shows the call screen as a WebView page whose URL comes from the cached
 * "KJCallV2Cache_InCallService" JSON, and links that page to the telecom call held in
 * PhoneCallManager.call. When the activity is reached with no current call, as from a tel: dial
 * intent, onStart caches the dialed number and hands off to PandoraEntry instead. After the page
 * loads it gets the current call info and cached UI data through its JS functions getInCallInfo
 * and getCallUICacheData. Later states arrive through the static onStateChanged, which
 * PhoneCallService calls. The page answers back through the "Android" object's sendData to end,
 * answer or dial.
 */
package com.kj.kjcallv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.Call;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.PandoraEntry;

import java.util.Timer;

public class PhoneCallActivity extends Activity {
    private PhoneCallService.CallType callType;
    //定时器
    private Timer onGoingCallTimer;
    //通话时间记录
    private int callingTime;
    //单例管理通话
    private PhoneCallManager phoneCallManager;

    private String phoneNumber;

    WindowManager windowManager;

    /**
     * Static so the static onStateChanged can reach the page; it holds the WebView of the most
     * recently created screen and is null when none is open.
     */
    private static WebView webView;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the caller is a service context, not an activity;
     * callType travels under the EXTRA_MIME_TYPES key and the number under EXTRA_PHONE_NUMBER.
     */
    public static void actionStart(Context context, String phoneNumber, PhoneCallService.CallType callType, Call call) {
        Intent intent = new Intent(context, PhoneCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, callType);
        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call);
        // Registering here lets PhoneCallService close this screen through
        // ActivityStack.finishActivity when the call disconnects.
        ActivityStack.getInstance().addActivity(this);
        phoneCallManager = new PhoneCallManager(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //因为是通过uri协议跳转到此activity，所以需要判断call的值
        if(PhoneCallManager.call == null){
            //不带号码的DIAL(默认拨号应用必须接收)时号码为空
            phoneNumber = getIntent().getData() == null ? "" : getIntent().getData().toString().replace("tel:","");
            // Written before finishing so the start page opened next can read the number from the
            // cache.
            CacheTool.write(this,"KJCallV2Cache_dialPhoneNumber",phoneNumber);
            // With no call the screen is closed at once and the start page takes over, so a plain
            // dial never shows this page.
            finish();
            Intent newIntent = new Intent(this, PandoraEntry.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newIntent);
        }
    }

    public PhoneCallManager getPhoneCallManager(){
        if(phoneCallManager == null){
            phoneCallManager = new PhoneCallManager(this);
        }
        return phoneCallManager;
    }

    private void initView(){
        // Sticky immersive mode keeps the navigation bar hidden; a swipe shows it only briefly.
        this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        //设置点亮屏幕显示
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();


// 提高渲染优先级 :
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadWithOverviewMode(true);
        //可以安全的运行JavaScript
        webSettings.setJavaScriptEnabled(true);

        //无障碍打开文件
        webSettings.setAllowFileAccess(true);
        //保存表单数据
        webSettings.setSaveFormData(true);
        //保存密码
        webSettings.setSavePassword(true);
        // 允许JS自动打开窗口:
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
// 设置文本的缩放倍数，默认为 100
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // 支持 GEO
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
// 数据库目录
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置数据库路径:
        webSettings.setDatabasePath(dir);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(dir);
//设置布局方式：有TextArea算法、正常两列算法、单列算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
// 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Mixed-content settings only exist from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Exposes an AndroidtoJs instance to page scripts as window.Android; only its
        // @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new AndroidtoJs(),"Android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Pushed only after the page has finished loading, since the JS functions are
                // defined by the page itself; the returned values are ignored.
                view.evaluateJavascript("getInCallInfo("+toJsString(getInCallInfo())+")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                // The key is read exactly as spelled; if the read yields null, String.valueOf
                // turns it into the text "null" before quoting.
                view.evaluateJavascript("getCallUICacheData("+toJsString(CacheTool.read(PhoneCallActivity.this,"KJCallV2Cache_CallUICacheDatae"))+")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }

            // Returning false lets the WebView load in-page links itself instead of handing them
            // to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //网页内跳转
                return false;//交由WebView自行加载
            }
        });

        //加载页面
        //加载自定义的HTML页面
        String url = "";
        // Any missing level of the cached JSON throws inside the try blocks below and leaves url
        // at its previous value, so the page may load "".
        JSONObject inCallServiceByJson = JSONObject.parseObject(CacheTool.read(this,"KJCallV2Cache_InCallService"));

        try{
            JSONObject callUI = (JSONObject)inCallServiceByJson.get("callUI");
            url = (String)callUI.get("url");
        }catch (Exception e){

        }

        //没有通话时加载拨号页面
        try{
            // With no current call the dial page URL replaces the call page URL read above.
            if(PhoneCallManager.call == null){
                JSONObject dialUI = (JSONObject)inCallServiceByJson.get("dialUI");
                url = (String)dialUI.get("url");
            }
        }catch (Exception e){

        }
        webView.loadUrl(url);
        showOnLockScreen();
    }

    /**
     * Methods here run on a WebView background thread, not the UI thread; sendData expects JSON
     * such as {"type":"endCall"} and ignores any other type.
     */
    public class AndroidtoJs{
        @JavascriptInterface
        public void sendData(String dataString){
            Log.i("AndroidtoJs","JS调用了Android的hello方法");
            JSONObject data = JSONObject.parseObject(dataString);
            String type = (String)data.get("type");
            if(type.equals("endCall")){
                getPhoneCallManager().disconnect();
            }else if(type.equals("ringingCall")){
                getPhoneCallManager().answer();
            }else if(type.equals("dialCall")){
                // Redials the number of the current call; with no call getPhoneNumber returns ""
                // and the intent carries just "tel:".
                Uri telUri = Uri.parse("tel:" + getPhoneNumber(PhoneCallManager.call));
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(telUri);
                startActivity(intent);
            }
        }
    }

    /**
     * Quotes and escapes the text so it is a valid JS string literal, e.g. {"state":4} becomes
     * "{\"state\":4}"; the page receives a string to parse, not an object.
     */
    private static String toJsString(Object value){
        return org.json.JSONObject.quote(String.valueOf(value));
    }

    /**
     * Called by PhoneCallService on each state change with the same {"state","phoneNumber"} shape
     * that getInCallInfo builds.
     */
    public static void onStateChanged(String inCallInfo){
        // No call screen is open (not yet, or no longer).
        if (webView == null) return;
        webView.evaluateJavascript("getInCallInfo("+toJsString(inCallInfo)+")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * For a handle such as tel:123 the scheme-specific part is "123"; below API 23, with a null
     * call or on any exception the result is "".
     */
    public String getPhoneNumber(Call call){
        String phoneNumber = "";
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Call.Details currentCallDetails = call.getDetails();
                //获取来电
                if(currentCallDetails != null) {
                    Uri handle = currentCallDetails.getHandle();

                    if(handle != null) {
                        phoneNumber = handle.getSchemeSpecificPart();
                    }
                }
            }
        } catch (Exception e) {
            phoneNumber = "";
        }
        return phoneNumber;
    }

    /**
     * getPhoneCallManager never returns null here, so the object is always filled; if the call is
     * null the state lookup throws and is skipped, giving only {"phoneNumber":""}. Below API 23
     * the result is "".
     */
    public String getInCallInfo(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try{
                JSONObject jsonObject = new JSONObject();
                if(getPhoneCallManager() != null){
                    String phoneNumber = getPhoneNumber(PhoneCallManager.call);
                    try{
                        jsonObject.put("state",PhoneCallManager.call.getState());
                    }catch (Exception e){

                    }
                    jsonObject.put("phoneNumber",phoneNumber);
                }
                return jsonObject.toJSONString();
            }catch (Exception e){

            }
        }
        return "";
    }

    /**
     * Using the same value as mask adds these four flags and leaves other window flags untouched.
     */
    public void showOnLockScreen() {
        int flags = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setFlags(flags, flags);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPhoneCallManager().destroy();
        // The page goes with its screen, unless a newer call screen holds it already.
        if (webView != null && webView.getContext() == this) webView = null;
    }
}

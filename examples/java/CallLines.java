import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.InCallService;
import android.telecom.Phone;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.android.internal.telecom.IInCallAdapter;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The telephony side of the start's script (README): calls handed to the app's in-call service as telecom does,
 * their state changes and removal, the call page's JS bridge and tel: links. What a call is asked to do prints as
 * `NUMBER answerCall` / `NUMBER disconnectCall`; activities the code starts print as `start ...`, and the call page
 * is set up and its page loaded. The classes are loaded by name: the start builds without the plug-in.
 */
class CallLines {
    private static final String SERVICE = "com.kj.kjcallv2.PhoneCallService";
    private static final String PAGE = "com.kj.kjcallv2.PhoneCallActivity";

    private final Application app;
    private final Map<String, Call> calls = new HashMap<>();
    private InCallService service;
    private Activity page;

    CallLines(Application app) {
        this.app = app;
    }

    /** incall NUMBER STATE: telecom hands the in-call service a call (STATE: RINGING, CONNECTING, ... or a number). */
    void add(String number, String state) throws Exception {
        if (service == null) service = Robolectric.setupService(Class.forName(SERVICE).asSubclass(InCallService.class));
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (p, m, a) -> {
                    if (m.getDeclaringClass() == Object.class) return m.invoke(number, a);
                    System.out.println("  " + number + " " + m.getName());
                    return null;
                });
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "id" + number), ClassParameter.from(InCallAdapter.class, new InCallAdapter(adapter)),
                ClassParameter.from(String.class, app.getPackageName()), ClassParameter.from(int.class, 35));
        int s = state(state);
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:" + number)).setState(s).build());
        shadowOf(call).setState(s);
        calls.put(number, call);
        shadowOf(service).addCall(call);
        service.onCallAdded(call);
        started();
    }

    /** callstate NUMBER STATE: the call moves to that state. */
    void state(String number, String state) throws Exception {
        int s = state(state);
        shadowOf(calls.get(number)).setState(s);
        shadowOf(calls.get(number)).triggerStateChanged(s);
        started();
    }

    /** callremoved NUMBER: telecom takes the call away. */
    void remove(String number) throws Exception {
        Call call = calls.remove(number);
        shadowOf(service).removeCall(call);
        service.onCallRemoved(call);
        started();
    }

    /** page JSON: the call page's JS calls Android.sendData(JSON). */
    void page(String json) throws Exception {
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("Android");
        bridge.getClass().getMethod("sendData", String.class).invoke(bridge, json);
        started();
    }

    /** dial URI: a tel: link; Android opens the activity the manifest gives for ACTION_DIAL. */
    void dial(String uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) throw new IllegalStateException("no activity for " + intent);
        System.out.println("  start " + info.activityInfo.name + " " + uri);
        open(intent.setClassName(app, info.activityInfo.name));
        started();
    }

    private static int state(String s) throws Exception {
        return s.matches("\\d+") ? Integer.parseInt(s) : Call.class.getField("STATE_" + s.toUpperCase()).getInt(null);
    }

    /** Prints the activities the code started and opens the call page; says when the page closes. */
    private void started() throws Exception {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("  start " + (i.getComponent() != null ? i.getComponent().getClassName() : i.getAction())
                    + (i.getData() != null ? " " + i.getData() : "")
                    + (i.hasExtra(Intent.EXTRA_PHONE_NUMBER) ? " " + i.getStringExtra(Intent.EXTRA_PHONE_NUMBER) : ""));
            if (i.getComponent() != null && i.getComponent().getClassName().equals(PAGE)) open(i);
        }
        if (page != null && page.isFinishing()) {
            System.out.println("  close " + PAGE);
            page = null;
        }
    }

    /** Sets the page activity up; its WebView loads the page (the JS it is told prints as `js ...`). */
    private void open(Intent intent) throws Exception {
        page = Robolectric.buildActivity(Class.forName(PAGE).asSubclass(Activity.class), intent).setup().get();
        WebView view = webView(page);
        String url = shadowOf(view).getLastLoadedUrl();
        System.out.println("  load " + url);
        if (!page.isFinishing()) shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    private static WebView webView(Activity page) {
        return page.findViewById(page.getResources().getIdentifier("webView", "id", page.getPackageName()));
    }

    /** WebView whose evaluated JavaScript is printed (HostExample's @Config). */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            System.out.println("  js " + script);
            super.evaluateJavascript(script, callback);
        }
    }
}

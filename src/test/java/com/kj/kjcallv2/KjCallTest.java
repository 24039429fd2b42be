/*
 * Robolectric drives the JS-facing CallModule and the PhoneCallService in-call service together.
 * config() hands the module a JSON configuration and a callback that records what it receives in
 * js. addCall() builds a real telecom Call whose adapter records each request in telecom, then
 * passes the call to the service. Delayed auto answer and auto reject run as main-looper tasks, so
 * methods idle the looper before they check telecom. The static PhoneCallManager.call is shared
 * between the service and the module and is reset before every method.
 */
package com.kj.kjcallv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.internal.telecom.IInCallAdapter;

import io.dcloud.PandoraEntry;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class KjCallTest {
    private Application app;
    private CallModule module;
    private PhoneCallService service;
    /** What the JS callback got, as JSON. */
    private final List<String> js = new ArrayList<>();
    /** What each call asked telecom to do: "number answerCall" / "number disconnectCall". */
    private final List<String> telecom = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The field is static and outlives a single method, so a call left by an earlier method
        // would otherwise be seen here.
        PhoneCallManager.call = null;
        module = new CallModule();
        // The module's UniSDKInstance is backed by a PandoraEntry activity that has been set up.
        module.mUniSDKInstance = new UniSDKInstance(Robolectric.buildActivity(PandoraEntry.class).setup().get());
        // setupService runs onCreate, so the service is ready for onCallAdded.
        service = Robolectric.setupService(PhoneCallService.class);
    }

    private void config(String json) {
        // Both callback methods record the data, so events land in js whether the module calls
        // once or keeps the callback alive. Serialising to JSON lets the assertions compare plain
        // text.
        module.setInCallService(JSON.parseObject(json), new UniJSCallback() {
            public void invoke(Object data) { js.add(JSON.toJSONString(data)); }
            public void invokeAndKeepAlive(Object data) { js.add(JSON.toJSONString(data)); }
        });
    }

    /**
     * Places a rule under ringing.ringingCall. For example, rule("{isAuto:true}") gives
     * ringing:{ringingCall:{isAuto:true}}, and callers wrap that in braces. Fastjson accepts the
     * unquoted keys.
     */
    private static String rule(String rule) {
        return "ringing:{ringingCall:" + rule + "}";
    }

    /** A call as telecom hands it to the in-call service; a null number is a withheld one (no handle). */
    private Call addCall(String number, int state) {
        // The proxy answers every IInCallAdapter method by logging "number methodName" and
        // returning null. A call's answer or disconnect therefore shows up as, for example, "10086
        // answerCall", and a withheld call shows up as "null disconnectCall".
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    telecom.add(number + " " + method.getName());
                    return null;
                });
        // Call has no public constructor, so reflection calls the hidden one. It passes no Phone,
        // an id built from the number ("id10086"), the recording adapter and the app's package
        // name.
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "id" + number), ClassParameter.from(InCallAdapter.class, new InCallAdapter(adapter)),
                ClassParameter.from(String.class, app.getPackageName()), ClassParameter.from(int.class, 35));
        // A null number leaves the handle null. Later assertions expect that to reach the call
        // screen as an empty number.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(number == null ? null : Uri.parse("tel:" + number)).setState(state).build());
        // The state is set on the call as well as on its details, so code reading either one sees
        // the same value.
        shadowOf(call).setState(state);
        // addCall puts the call into the service's call list, where it can be found later, for
        // example as the call left after another one ends. onCallAdded is then invoked directly to
        // run the service's own handling.
        shadowOf(service).addCall(call);
        service.onCallAdded(call);
        return call;
    }

    private static void change(Call call, int state) {
        shadowOf(call).setState(state);
        // The state is set before the change is triggered, so callbacks that read the call's state
        // see the new value.
        shadowOf(call).triggerStateChanged(state);
    }

    private List<View> overlays() {
        List<View> views = new ArrayList<>(
                ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews());
        // Keeps only TextViews, so the float window is counted apart from any other view the
        // window manager holds.
        views.removeIf(v -> !(v instanceof TextView));
        return views;
    }

    /** The JS sets the configuration and callback; the in-call service reads the one and calls the other. */
    @Test
    public void moduleConfigDrivesTheInCallService() {
        // isOpenApp should start PandoraEntry. With delay:0 the answer is checked only after the
        // main looper is idled.
        config("{isOpenApp:true," + rule("{isAuto:true,delay:0}") + "}");
        addCall("10086", Call.STATE_RINGING);
        // "2" is Call.STATE_RINGING, sent as a string inside the call object.
        assertEquals("[{\"call\":{\"phoneNumber\":\"10086\",\"state\":\"2\"},\"method\":\"onCallAdded\"}]", js.toString());
        assertEquals(PandoraEntry.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[10086 answerCall]", telecom.toString());
    }

    /** A call's life reaches the JS: added, answered, active, disconnected, removed. */
    @Test
    public void callEventsReachTheJs() {
        // The delay is in seconds. idleFor advances the main looper by exactly 2 s, after which
        // the whitelisted number has been answered.
        config("{" + rule("{isAuto:true,delay:2,whiteList:['10086']}") + "}");
        Call call = addCall("10086", Call.STATE_RINGING);
        assertEquals(call, PhoneCallManager.call);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[10086 answerCall]", telecom.toString());
        change(call, Call.STATE_ACTIVE);
        change(call, Call.STATE_DISCONNECTED);
        service.onCallRemoved(call);
        // Three messages are expected: onCallAdded plus the ACTIVE (4) and DISCONNECTED (7)
        // changes. Each change carries the state both inside the call and at the top level, and
        // onCallRemoved adds nothing to js.
        assertEquals(3, js.size());
        assertEquals("{\"call\":{\"phoneNumber\":\"10086\",\"state\":\"4\"},\"method\":\"onStateChanged\",\"state\":4}", js.get(1));
        assertEquals("{\"call\":{\"phoneNumber\":\"10086\",\"state\":\"7\"},\"method\":\"onStateChanged\",\"state\":7}", js.get(2));
        // Removing the call clears the shared current call.
        assertNull(PhoneCallManager.call);
    }

    /** The call screen loads the page from the config, gets the call and the cached data, and answers / ends the call for it. */
    @Test
    public void callScreenShowsTheCallAndAnswersForThePage() {
        config("{callUI:{url:'file:///call.html',isUserActivity:true}}");
        module.setCallUICacheData(JSON.parseObject("{name:'Mum'}"));
        Call call = addCall("10086", Call.STATE_RINGING);
        // isUserActivity starts the call screen with the number as EXTRA_PHONE_NUMBER.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("10086", intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        WebView view = Robolectric.buildActivity(PhoneCallActivity.class, intent).setup().get().findViewById(R.id.webView);
        ShadowWebView web = shadowOf(view);
        assertEquals("file:///call.html", web.getLastLoadedUrl());
        // Robolectric does not load pages, so onPageFinished is called by hand. That is when the
        // cached data goes to the page as a JSON string inside getCallUICacheData(...).
        web.getWebViewClient().onPageFinished(view, "file:///call.html");
        assertEquals("getCallUICacheData(\"{\\\"name\\\":\\\"Mum\\\"}\")", web.getLastEvaluatedJavascript());

        // The page talks back through the object registered as "Android". Each sendData JSON names
        // a type: ringingCall answers, endCall disconnects, and dialCall starts ACTION_CALL to the
        // call's number.
        PhoneCallActivity.AndroidtoJs bridge = (PhoneCallActivity.AndroidtoJs) web.getJavascriptInterface("Android");
        bridge.sendData("{\"type\":\"ringingCall\"}");
        change(call, Call.STATE_ACTIVE);
        // A state change on the call is pushed to the page as getInCallInfo, with the number and
        // the numeric state 4.
        assertEquals("getInCallInfo(\"{\\\"phoneNumber\\\":\\\"10086\\\",\\\"state\\\":4}\")", web.getLastEvaluatedJavascript());
        bridge.sendData("{\"type\":\"endCall\"}");
        assertEquals("[10086 answerCall, 10086 disconnectCall]", telecom.toString());
        bridge.sendData("{\"type\":\"dialCall\"}");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:10086", dial.getAction() + " " + dial.getData());
    }

    /** The call screen opens for a dialing call and a withheld one; when one of two calls ends, the page acts on the other. */
    @Test
    public void callScreenForDialingAndWithheldCallsAndTheCallLeft() {
        config("{callUI:{url:'file:///call.html',isUserActivity:true}}");
        // A DIALING call also opens the call screen.
        Call dialing = addCall("10010", Call.STATE_DIALING);
        assertEquals("10010", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        change(dialing, Call.STATE_ACTIVE);
        Call withheld = addCall(null, Call.STATE_RINGING);
        // The withheld call has no handle, so the screen gets an empty number.
        assertEquals("", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        change(dialing, Call.STATE_DISCONNECTED);
        // The call is taken out of the service's list before onCallRemoved, as telecom would do,
        // which leaves only the withheld call.
        shadowOf(service).removeCall(dialing);
        service.onCallRemoved(dialing);
        // Given an Intent with no number, the page acts on the call that remains. The single "null
        // disconnectCall" record shows the withheld call is ended, and that the dialing call's
        // earlier changes made no telecom requests.
        PhoneCallActivity page = Robolectric.buildActivity(PhoneCallActivity.class, new Intent()).setup().get();
        ((PhoneCallActivity.AndroidtoJs) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("Android"))
                .sendData("{\"type\":\"endCall\"}");
        assertEquals("[null disconnectCall]", telecom.toString());
    }

    /** A tel: link with no call: the number is cached for the JS and the app opens. */
    @Test
    public void dialerCachesTheNumberAndOpensTheApp() {
        config("{dialUI:{url:'file:///dial.html'}}");
        // A tel: URI with ACTION_DIAL and no call in progress is the dialer case handled here.
        ActivityController<PhoneCallActivity> dialer = Robolectric.buildActivity(PhoneCallActivity.class,
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10010"))).setup();
        assertEquals("file:///dial.html", shadowOf((WebView) dialer.get().findViewById(R.id.webView)).getLastLoadedUrl());
        // The page loads the dialUI URL, finishes at once, opens the app and caches the number for
        // the JS.
        assertTrue(dialer.get().isFinishing());
        assertEquals(PandoraEntry.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10010", module.getDialPhoneNumber());
        // the dialer button with no number (the dialer role sends it too)
        assertTrue(Robolectric.buildActivity(PhoneCallActivity.class, new Intent(Intent.ACTION_DIAL)).setup().get().isFinishing());
        assertEquals("", module.getDialPhoneNumber());
    }

    /** Auto answer by list: no lists answers all; otherwise a number in the white list or missing from the black list. */
    @Test
    public void whiteAndBlackListsPickTheCallsAnswered() {
        // Each row holds the rule, the incoming number and the expected request, with "" meaning
        // no request. For example, whiteList ['9'] leaves number 3 unanswered, while blackList
        // ['9'] lets number 4 be answered.
        String[][] cases = {
                {"{isAuto:true}", "1", "answerCall"},
                {"{isAuto:true,whiteList:['2']}", "2", "answerCall"},
                {"{isAuto:true,whiteList:['9']}", "3", ""},
                {"{isAuto:true,blackList:['9']}", "4", "answerCall"},
                {"{isAuto:true,blackList:['5']}", "5", ""},
                {"{isAuto:false}", "6", ""},
        };
        for (String[] c : cases) {
            // The record list is cleared each round because telecom accumulates across rounds.
            // config replaces the rule for the next call.
            telecom.clear();
            config("{" + rule(c[0]) + "}");
            addCall(c[1], Call.STATE_RINGING);
            shadowOf(Looper.getMainLooper()).idle();
            // The rule is the failure message, so a failing row names itself.
            assertEquals(c[0], c[2].isEmpty() ? "[]" : "[" + c[1] + " " + c[2] + "]", telecom.toString());
        }
    }

    /** Auto answer, auto reject and auto hang-up of an outgoing call each wait their delay in seconds. */
    @Test
    public void autoAnswerAndRejectWaitTheirDelay() {
        // Number 1 is whitelisted for answering after 3 s and blacklisted for the 1 s reject.
        // Number 2 is rejected after 1 s. The connecting call 3 is ended after 2 s.
        config("{ringing:{ringingCall:{isAuto:true,delay:3,whiteList:['1']},endCall:{isAuto:true,delay:1,blackList:['1']}},"
                + "connecting:{endCall:{isAuto:true,delay:2}}}");
        addCall("1", Call.STATE_RINGING);
        addCall("2", Call.STATE_RINGING);
        addCall("3", Call.STATE_CONNECTING);
        // At 999 ms nothing has fired yet, and 1 ms later the 1 s reject of number 2 fires. Each
        // further second then adds the next timer in order: call 3 at 2 s, then number 1's answer
        // at 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals("[]", telecom.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[2 disconnectCall]", telecom.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[2 disconnectCall, 3 disconnectCall]", telecom.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[2 disconnectCall, 3 disconnectCall, 1 answerCall]", telecom.toString());
    }

    /** The float window and the call screen come only with their flags; state DISCONNECTED closes both. */
    @Test
    public void floatWindowAndCallScreenFollowTheirFlags() {
        // Overlay permission is granted, so a missing window can only come from the flags.
        ShadowSettings.setCanDrawOverlays(true);
        config("{callUI:{url:'file:///call.html'}}");
        addCall("1", Call.STATE_RINGING);
        assertTrue(overlays().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        // isUserFloatWindow and isUserActivity each enable one of the two views.
        config("{callUI:{url:'file:///call.html',isUserFloatWindow:true,isUserActivity:true}}");
        Call call = addCall("2", Call.STATE_CONNECTING);
        assertEquals(1, overlays().size());
        TextView window = (TextView) overlays().get(0);
        // The window shows the number, two spaces and a state label. The label switches from the
        // connecting text to the in-call text when the call becomes ACTIVE.
        assertEquals("2  呼叫中", window.getText().toString());
        ActivityController<PhoneCallActivity> page =
                Robolectric.buildActivity(PhoneCallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        change(call, Call.STATE_ACTIVE);
        assertEquals("2  通话中", window.getText().toString());
        // DISCONNECTED both removes the window and finishes the page.
        change(call, Call.STATE_DISCONNECTED);
        assertTrue(overlays().isEmpty());
        assertTrue(page.get().isFinishing());
    }
}

package com.kj.kjcallv2;

import android.content.Context;
import android.telecom.Call;
import android.telecom.VideoProfile;

/** Holds the current call (set by PhoneCallService) and answers or ends it for the call page. */
public class PhoneCallManager {
    /** The call the in-call service was last given; null when there is none. */
    public static Call call;

    private Context context;

    public PhoneCallManager(Context context) {
        this.context = context;
    }

    /** Answers the current call, audio only. */
    public void answer() {
        if (call != null) {
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    /** Rejects a ringing call or hangs up a connected one. */
    public void disconnect() {
        if (call != null) {
            call.disconnect();
        }
    }

    /** Lets go of the page that made this manager; the call itself stays with the service. */
    public void destroy() {
        context = null;
    }
}

/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: reading the watch's contacts. */
package com.jieli.jl_rcsp.task.contacts;

import android.content.Context;

import com.jieli.jl_rcsp.impl.RcspFrame;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.task.SimpleTaskListener;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.List;

/** Sends CONTACTS_READ; onFinish once the watch's response was read into getContacts(). */
public class ReadContactsTask {
    private final WatchOpImpl op;
    private SimpleTaskListener listener = new SimpleTaskListener();
    private List<DeviceContacts> contacts = new ArrayList<>();

    public ReadContactsTask(WatchOpImpl op, Context context) {
        this.op = op;
    }

    public void setListener(SimpleTaskListener listener) {
        this.listener = listener;
    }

    public List<DeviceContacts> getContacts() {
        return contacts;
    }

    public void start() {
        listener.onBegin();
        boolean sent = op.send(op.getTargetDevice(), RcspFrame.OP_CONTACTS_READ, new byte[0], (device, status, data) -> {
            if (status != 0) {
                listener.onError(status, "watch answered status " + status);
                return;
            }
            try {
                contacts = DeviceContacts.parse(data);
            } catch (BufferUnderflowException e) {
                listener.onError(4, "contacts data too short");
                return;
            }
            listener.onFinish();
        });
        if (!sent) listener.onError(1, WatchOpImpl.notSent().getMessage());
    }
}

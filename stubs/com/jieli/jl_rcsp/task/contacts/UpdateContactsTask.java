/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: writing the watch's contacts. */
package com.jieli.jl_rcsp.task.contacts;

import android.content.Context;

import com.jieli.jl_rcsp.impl.RcspFrame;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.task.SimpleTaskListener;

import java.util.List;

/** Sends CONTACTS_UPDATE with the whole list; onFinish once it went out. */
public class UpdateContactsTask {
    private final WatchOpImpl op;
    private final List<DeviceContacts> contacts;
    private SimpleTaskListener listener = new SimpleTaskListener();

    public UpdateContactsTask(WatchOpImpl op, Context context, List<DeviceContacts> contacts) {
        this.op = op;
        this.contacts = contacts;
    }

    public void setListener(SimpleTaskListener listener) {
        this.listener = listener;
    }

    public void start() {
        listener.onBegin();
        if (op.send(op.getTargetDevice(), RcspFrame.OP_CONTACTS_UPDATE, DeviceContacts.toBytes(contacts), null)) {
            listener.onFinish();
        } else {
            listener.onError(1, WatchOpImpl.notSent().getMessage());
        }
    }
}

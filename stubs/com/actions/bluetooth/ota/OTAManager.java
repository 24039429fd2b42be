/*
 * Stand-in for the Actions OTA SDK (com.actions.bluetooth.ota), which no registry serves: reads the firmware file and
 * sends it through the device IO in 20-byte pieces, each after the last one reached the device.
 */
package com.actions.bluetooth.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.IBluzIO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class OTAManager implements IBluzIO.OnWriteListener {
    public interface OTAListener {
        void onStatus(int status);

        void onProgress(int progress, int size);

        void onError(int status, String error);

        void onWriteBytes(int count);

        void onRemoteStatusReceived(RemoteStatus remoteStatus);

        void onAudioDataReceived(int type, int buffered, byte[] data);
    }

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_TRANSFERRING = 4;
    public static final int STATE_TRANSFERRED = 5;
    private static final int PIECE = 20;

    private final IBluzIO io;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OTAListener listener;
    private String path;
    private byte[] firmware;
    private int sent;
    private int status = STATE_UNKNOWN;

    public OTAManager(Context context, IBluzIO io) {
        this.io = io;
    }

    public void setListener(OTAListener listener) {
        this.listener = listener;
    }

    public void setOTAFile(String path) {
        this.path = path;
    }

    /** Reads the file: status 2, then 3 when read, or onError when it can't be. */
    public void prepare() {
        firmware = null;
        setStatus(STATE_PREPARING);
        try {
            firmware = Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            status = STATE_UNKNOWN;
            if (listener != null) listener.onError(STATE_PREPARING, "cannot read " + path + ": " + e);
            return;
        }
        setStatus(STATE_PREPARED);
    }

    /** Status 4, the pieces with their progress, then status 5. */
    public void upgrade() {
        if (status != STATE_PREPARED) {
            if (listener != null) listener.onError(status, "not prepared");
            return;
        }
        sent = 0;
        io.setOnWriteListener(this);
        setStatus(STATE_TRANSFERRING);
        sendNext();
    }

    public void cancel() {
        io.setOnWriteListener(null);
        handler.removeCallbacksAndMessages(null);
        if (status == STATE_TRANSFERRING) status = STATE_UNKNOWN;
    }

    /** Frees the firmware; the manager can be prepared again with the same listener. */
    public void release() {
        cancel();
        firmware = null;
    }

    private void sendNext() {
        if (status != STATE_TRANSFERRING) return;
        if (sent >= firmware.length) {
            setStatus(STATE_TRANSFERRED);
        } else if (!io.write(Arrays.copyOfRange(firmware, sent, Math.min(sent + PIECE, firmware.length)))) {
            fail("write refused at byte " + sent);
        }
    }

    @Override
    public void onWrite(int count, boolean success) {
        if (status != STATE_TRANSFERRING) return;
        if (!success) {
            fail("write failed at byte " + sent);
            return;
        }
        sent += count;
        if (listener != null) {
            listener.onWriteBytes(count);
            listener.onProgress(sent, firmware.length);
        }
        // The next piece goes from the looper, not from inside the write callback.
        handler.post(this::sendNext);
    }

    private void fail(String error) {
        status = STATE_UNKNOWN;
        if (listener != null) listener.onError(STATE_TRANSFERRING, error);
    }

    private void setStatus(int status) {
        this.status = status;
        if (listener != null) listener.onStatus(status);
    }
}

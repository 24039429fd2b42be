package com.melsavia.blemidautumn.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.LinkedList;

/**
 * The write queue of the band link. Tasks run one at a time on a background thread: a write task
 * stays current until removeTask() (called from the GATT write callback) or until WRITE_TIMEOUT
 * passes without a callback. needWait() holds the queue, for example while connecting, and
 * wakeUp() releases it once notifications are on.
 */
public class BackgroundThreadManager {
    /** A write whose callback never comes is given up after this long. */
    private static final long WRITE_TIMEOUT = 3000;
    private static final long RETRY_DELAY = 100;

    private static volatile BackgroundThreadManager instance;

    private final Handler mHandler;
    private final LinkedList<ITask> mQueue = new LinkedList<>();
    private volatile ITask mNowTask;
    private volatile boolean mWaiting;
    /** Set while an unbind is in progress; a reconnect then drops the band. */
    private volatile boolean mWriteUnbind;

    private final Runnable mTimeoutRunnable = this::finishNowTask;
    private final Runnable mRetryRunnable = this::runNowTask;

    private BackgroundThreadManager() {
        HandlerThread thread = new HandlerThread("ble-write-queue");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static BackgroundThreadManager getInstance() {
        if (instance == null) {
            synchronized (BackgroundThreadManager.class) {
                if (instance == null) {
                    instance = new BackgroundThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues one frame. Builders return an empty array for input they reject; that is not a
     * frame and is not queued.
     */
    public void addWriteData(Context context, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        addTask(new BleWriteDataTask(data));
    }

    public void addTask(ITask task) {
        mHandler.post(() -> {
            mQueue.add(task);
            next();
        });
    }

    public ITask getNowTask() {
        return mNowTask;
    }

    /** The current task is done (its write callback came); the next one starts. */
    public void removeTask() {
        mHandler.post(this::finishNowTask);
    }

    public void needWait() {
        mWaiting = true;
    }

    public void wakeUp() {
        mWaiting = false;
        mHandler.post(this::next);
    }

    public void clearQueue() {
        mHandler.post(() -> {
            mQueue.clear();
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler.removeCallbacks(mRetryRunnable);
            mNowTask = null;
        });
    }

    public boolean isWriteUnbind() {
        return mWriteUnbind;
    }

    public void setWriteUnbind(boolean writeUnbind) {
        mWriteUnbind = writeUnbind;
    }

    private void next() {
        if (mWaiting || mNowTask != null || mQueue.isEmpty()) {
            return;
        }
        mNowTask = mQueue.removeFirst();
        runNowTask();
    }

    private void runNowTask() {
        ITask task = mNowTask;
        if (task == null) {
            return;
        }
        task.doTask();
        // The IBle flags a write that could not be started; it is run again shortly, at most as
        // often as the IBle allows. Otherwise the task waits for removeTask or the timeout.
        if (task instanceof BleWriteDataTask && ((BleWriteDataTask) task).isNeedRetry()) {
            BleWriteDataTask writeTask = (BleWriteDataTask) task;
            writeTask.setNeedRetry(false);
            writeTask.addRetryCount();
            mHandler.postDelayed(mRetryRunnable, RETRY_DELAY);
        } else {
            mHandler.postDelayed(mTimeoutRunnable, WRITE_TIMEOUT);
        }
    }

    private void finishNowTask() {
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.removeCallbacks(mRetryRunnable);
        mNowTask = null;
        next();
    }
}

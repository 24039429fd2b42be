package com.melsavia.blemidautumn.task;

import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;

/**
 * Writes one frame through the current IBle of BleService. The IBle marks the task for a retry
 * (setNeedRetry) when the write could not be started; the queue then runs it again.
 */
public class BleWriteDataTask implements ITask {
    private final byte[] mData;
    private int mRetryCount;
    private boolean mNeedRetry;

    public BleWriteDataTask(byte[] data) {
        mData = data;
    }

    @Override
    public void doTask() {
        BleService service = BleService.instance;
        IBle ble = service == null ? null : service.getBle();
        if (ble != null) {
            ble.writeDataToWristBand(mData);
        }
    }

    public byte[] getData() {
        return mData;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    void addRetryCount() {
        mRetryCount++;
    }

    public boolean isNeedRetry() {
        return mNeedRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        mNeedRetry = needRetry;
    }
}

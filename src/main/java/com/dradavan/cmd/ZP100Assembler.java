/*
 * A lazily created singleton that builds framed ZP100 commands for starting and stopping the
 * real-time sensor stream. Each frame is a fixed two-byte header, a length byte, the payload and a
 * trailing CRC-8. The frame is sent to the device currently held by JLBluetoothHelper.
 */
package com.dradavan.cmd;

import com.dradavan.JLBluetoothHelper;
import com.melsavia.blemidautumn.utils.Util;

public class ZP100Assembler {
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile ZP100Assembler instance;

    public static ZP100Assembler getInstance() {
        if (instance == null) {
            synchronized (ZP100Assembler.class) {
                if (instance == null) {
                    instance = new ZP100Assembler();
                }
            }
        }
        return instance;
    }

    private ZP100Assembler() {
    }

    /**
     * 获取实时传感器数据
     */
    public void getRtSensorData() {
        byte[] content = new byte[1];
        content[0] = (byte) 0xC0;
        sendCommand(content);
    }

    /**
     * 停止实时传感器数据通信
     */
    public void stopRtSensor() {
        byte[] content = new byte[1];
        content[0] = (byte) 0xC1;
        sendCommand(content);
    }

    private void sendCommand(byte[] content) {
        // The length byte counts only the payload. Payloads longer than 255 bytes would wrap. The
        // start command becomes the frame BE B0 01 C0 followed by the CRC.
        byte[] header = new byte[]{(byte) 0xBE, (byte) 0xB0, (byte) content.length};
        byte[] sendData = Util.concat(header, content);
        byte[] dataCrc8 = new byte[1];
        // The CRC covers the header and the payload, and is appended as the last byte.
        dataCrc8[0] = CRC8(sendData, sendData.length);
        sendData = Util.concat(sendData, dataCrc8);
        JLBluetoothHelper.getInstance().sendDataToDevice(JLBluetoothHelper.getInstance().getBluetoothDevice(), sendData);
    }

    /**
     * This is the reflected CRC-8 with polynomial 0x8C (0x31 bit-reversed) and an initial value of
     * 0, which is the Dallas/Maxim form. It reads each byte least-significant bit first.
     */
    private byte CRC8(byte[] data, int size) {
        int i, j;
        int crc = 0;
        for (i = 0; i < size; i++)
        {
            crc ^= (data[i] & 0xff);
            for (j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0)
                    crc = (crc >> 1) ^ 0x8c;
                else crc >>= 1;
                crc = crc & 0xff;
            }
        }
        return (byte) crc;
    }
}

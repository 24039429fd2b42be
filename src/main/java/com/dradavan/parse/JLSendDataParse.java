/*
 * Converts a raw command frame into a JSON string by looking at byte 2. The value 0x00 yields
 * device info, 0x01 yields a key code, and any other value yields an empty string.
 */
package com.dradavan.parse;

import com.dradavan.bean.JLDeviceInfo;
import com.dradavan.bean.JLKeyType;
import com.melsavia.blemidautumn.utils.JsonTool;

public class JLSendDataParse {
    public static String parseCmdToStr(byte[] byteCmd) {
        // The frame must have at least 3 bytes; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        if (byteCmd[2] == 0x00) {
            return parse00ToStr(byteCmd);
        } else if (byteCmd[2] == 0x01) {
            return parse01ToStr(byteCmd);
        }
        return "";
    }

    /**
     * 解析00指令
     *
     * @param byteCmd 命令
     * @return json字符串
     */
    private static String parse00ToStr(byte[] byteCmd) {
        JLDeviceInfo jlDeviceInfo = new JLDeviceInfo();
        jlDeviceInfo.parseModel(byteCmd);
        return JsonTool.toJson(jlDeviceInfo);

    }

    private static String parse01ToStr(byte[] byteCmd) {
        JLKeyType jlKeyType = new JLKeyType();
        // The key code is read from byte 4 only when the frame has more than 4 bytes. Otherwise
        // JLKeyType keeps its default.
        if (byteCmd.length > 4) {
            jlKeyType.setKeyCode(byteCmd[4]);
        }
        return JsonTool.toJson(jlKeyType);

    }
}

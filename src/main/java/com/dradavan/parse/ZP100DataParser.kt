/*
 * Turns a raw ZP100 frame into a JSON string. getDataType reads the type code from byte 3, and
 * parseData takes that code plus the same frame, keeps only the payload, and decodes it with
 * ZP100RealtimeData or ZP100BpResult before serializing through JsonTool.
 */
package com.dradavan.parse

import com.dradavan.bean.JLParseDataType
import com.melsavia.blemidautumn.bluetooth.model.ZP100BpResult
import com.melsavia.blemidautumn.bluetooth.model.ZP100RealtimeData
import com.melsavia.blemidautumn.utils.JsonTool

class ZP100DataParser private constructor() {

    companion object {
        @JvmStatic
        val instance: ZP100DataParser by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED){
            ZP100DataParser()
        }
    }

    fun getDataType(data : ByteArray):Int{
        // Frames shorter than 5 bytes get -1 instead of a type code.
        if (data.size < 5) return -1
        // Masking turns the signed byte into 0..255, so 0xCB yields 203 rather than -53.
        return data[3].toInt() and 0xFF
    }

    fun parseData(dataType: Int, data : ByteArray):String?{
        // Drops the 4 header bytes and the final byte; a 10-byte frame gives indices 4..8, five
        // bytes.
        val input = data.copyOfRange(4, data.size-1)
        return when(dataType){
            JLParseDataType.ZP100_RT_DATA -> {
                parseCBRealtimeInfo(input);
            }
            JLParseDataType.ZP100_RT_RESULT -> {
                parse0DRealtimeInfo(input)
            }
            else->{
                // Unrecognized type codes produce null and nothing is decoded.
                null
            }
        }
    }

    // CB 实时波行数据
    private fun parseCBRealtimeInfo(bytes: ByteArray):String?{
        val data = ZP100RealtimeData()
        data.parse(bytes)
        return JsonTool.toJson(data)
    }

    // 0D 实时血压数据
    private fun parse0DRealtimeInfo(bytes: ByteArray):String?{
        val result = ZP100BpResult()
        result.parse(bytes)
        return JsonTool.toJson(result)
    }




}

/*
 * Holds the waveform samples decoded from one ZP100 realtime payload. parse cuts the payload into
 * 11-byte records, reads each as a set of big-endian fields, and replaces dataList with the
 * result.
 */
package com.melsavia.blemidautumn.bluetooth.model

class ZP100RealtimeData {
    var dataList : ArrayList<Data> ? = null

    class Data(){

        var pulseAmplitude:Int = 0

        var lightStatus:Int = 0

        var bp1:Int = 0

        var bp2:Int = 0

        var bp3:Int = 0

        var bp4:Int = 0
    }

    fun parse(byteArray: ByteArray){
        val arrays = ArrayList<Data>()
        // Whole records only, so leftover bytes are ignored; a 25-byte payload gives 2 records and
        // drops 3 bytes.
        val len = byteArray.size / 11
        for (i in 0 until len){
            val data = Data()
            // Infix calls evaluate left to right, so this is (high shl 8) or low; bytes 0x01, 0x2C
            // give 300.
            data.pulseAmplitude = byteArray[i*11 + 0].toInt() and 0xff shl 8 or (byteArray[i*11 + 1].toInt() and 0xff)
            // Unlike the other fields this byte is not masked, so values above 0x7F come out
            // negative.
            data.lightStatus = byteArray[i*11 + 2].toInt()
            data.bp1 = (byteArray[i*11 + 3].toInt() and 0xff) shl 8 or (byteArray[i*11 + 4].toInt() and 0xff)
            data.bp2 = (byteArray[i*11 + 5].toInt() and 0xff) shl 8 or (byteArray[i*11 + 6].toInt() and 0xff)
            data.bp3 = (byteArray[i*11 + 7].toInt() and 0xff) shl 8 or (byteArray[i*11 + 8].toInt() and 0xff)
            data.bp4 = (byteArray[i*11 + 9].toInt() and 0xff) shl 8 or (byteArray[i*11 + 10].toInt() and 0xff)
            arrays.add(data)
        }
        // dataList is null until parse runs, then a new list, empty when the payload is under 11
        // bytes.
        this.dataList = arrays;
    }
}

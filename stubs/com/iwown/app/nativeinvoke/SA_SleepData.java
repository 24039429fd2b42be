/* Stand-in for the iwown native algorithm library (com.iwown.app.nativeinvoke), which no registry serves: what the plug-in reads. */
package com.iwown.app.nativeinvoke;

/** One sleep segment: start and stop in minutes from the record's start, sleepMode as NativeInvoker's SLEEP_* codes. */
public class SA_SleepData {
    public int startTime;
    public int stopTime;
    public int sleepMode;
}

/* Stand-in for the iwown native algorithm library (com.iwown.app.nativeinvoke), which no registry serves: what the plug-in reads. */
package com.iwown.app.nativeinvoke;

/** The sleep result that NativeInvoker.calculateSleepFileWithAF fills in place; times in minutes from the record's start. */
public class SA_SleepBufInfo {
    public int datastatus;
    public int total;
    public int inSleepTime;
    public int outSleepTime;
    public SA_SleepData[] sleepdata = new SA_SleepData[0];
}

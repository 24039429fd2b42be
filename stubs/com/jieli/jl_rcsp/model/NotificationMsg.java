/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: a message pushed to the watch. */
package com.jieli.jl_rcsp.model;

public class NotificationMsg {
    public String appName, title, content;
    public int flag, op;
    public long time;

    public void setAppName(String appName) { this.appName = appName; }
    public void setFlag(int flag) { this.flag = flag; }
    public void setTitle(String title) { this.title = title; }
    public void setContent(String content) { this.content = content; }
    /** Seconds. */
    public void setTime(long time) { this.time = time; }
    public void setOp(int op) { this.op = op; }
}

/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: a command, either way. */
package com.jieli.jl_rcsp.model.base;

public class CommandBase {
    private final int id;
    private int sn;
    private int status;
    private BaseParameter param;
    private byte[] responseData;

    public CommandBase(int id, BaseParameter param) {
        this.id = id;
        this.param = param;
    }

    public int getId() { return id; }
    public int getSn() { return sn; }
    public void setSn(int sn) { this.sn = sn; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public BaseParameter getParam() { return param; }
    public void setParam(BaseParameter param) { this.param = param; }
    /** The data of the watch's response (after its status byte), null before one came. */
    public byte[] getResponseData() { return responseData; }
    public void setResponseData(byte[] data) { responseData = data; }
}

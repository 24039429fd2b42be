package com.dradavan.bean;

/**
 * The watch's find-phone command as JSON for FIND_PHONE: open true to start ringing, false to stop.
 */
public class JLSearchData {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

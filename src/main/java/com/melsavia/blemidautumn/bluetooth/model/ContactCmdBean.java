package com.melsavia.blemidautumn.bluetooth.model;

/**
 * One phone-book entry for sendContactCmd; status 1 marks an SOS contact.
 */
public class ContactCmdBean {
    private int id;
    private String name;
    private String phone;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.eltatro.models;

import java.io.Serializable;

/**
 * A WhatsApp broadcast contact; the id is local until the server create returns its own id.
 */
public class Contact implements Serializable {
    /**
     * Not final: the local id is replaced through setId once the server create returns its id, so
     * don't key on it before then.
     */
    private String id;
    private String name;
    private String mobile;

    public Contact() {}

    public Contact(String id, String name, String mobile) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getMobile() { return mobile; }

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}

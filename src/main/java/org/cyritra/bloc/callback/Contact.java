/*
 * Serializable contact holding a numeric uid, a phone string and a display name capped at ten
 * characters.
 */
package org.cyritra.bloc.callback;

import java.io.Serializable;

import org.cyritra.bloc.utils.NumberStringUtils;

public class Contact implements Serializable {
    private long uid;
    private String name;
    private String phone;

    public Contact() {

    }

    public Contact(long uid, String name, String phone) {
        this.uid = uid;
        this.setName(name);
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    /**
     * The constructor also goes through this setter, so the cap holds there too; a 12-character
     * name keeps only its first 10 chars, while names of 10 or fewer are stored as given.
     */
    public void setName(String name) {
        this.name = name;
        if(!NumberStringUtils.isEmpty(name)) {
            if(name.length() > 10){
                this.name = name.substring(0, 10);
            }
        }
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}

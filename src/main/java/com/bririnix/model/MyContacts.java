/*
 * Holds one contact's name, number and user ID as strings.
 */
package com.bririnix.model;

public class MyContacts {
    String name, num, user_id;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Joins name and number on two lines. A field that was never set appears as the text "null",
     * as Java string concatenation does.
     */
    @Override
    public String toString() {
        return name + "\n" + num;
    }
}

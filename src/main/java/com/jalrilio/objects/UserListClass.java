package com.jalrilio.objects;

/**
 * A chosen member or group of a task form: its id and name.
 */
public class UserListClass {

    private long id;
    private String name;

    public UserListClass(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

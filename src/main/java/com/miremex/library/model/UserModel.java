package com.miremex.library.model;

/**
 * The user row UserDao keeps in the app's database; the id is its key.
 */
public class UserModel {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

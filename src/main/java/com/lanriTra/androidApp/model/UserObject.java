/*
 * Holds a user's name, user name, email, password and status; the constructor sets each to empty,
 * not null.
 */
package com.lanriTra.androidApp.model;

public class UserObject {

    public String name;
    public String userName;
    public String emailId;
    public String password;
    public String status;

    public UserObject(){
        this.name = "";
        this.userName = "";
        this.emailId = "";
        this.password = "";
        this.status = "";
    }
}

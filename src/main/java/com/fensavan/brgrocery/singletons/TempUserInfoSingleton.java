package com.fensavan.brgrocery.singletons;

/**
 * The email and password typed at sign-up, kept until the address step signs the new user in.
 */
public class TempUserInfoSingleton {

    private static TempUserInfoSingleton sInstance;

    private String email;
    private String password;

    public static synchronized TempUserInfoSingleton getInstance() {
        if (sInstance == null) {
            sInstance = new TempUserInfoSingleton();
        }
        return sInstance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

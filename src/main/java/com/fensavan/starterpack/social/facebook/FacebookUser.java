package com.fensavan.starterpack.social.facebook;

public class FacebookUser {

    private String mId;
    private String mName;
    private String mEmailId;

    public FacebookUser(String id, String name, String emailId) {
        this.mId = id;
        this.mName = name;
        this.mEmailId = emailId;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getEmailId() {
        return mEmailId;
    }
}

package com.fensavan.brgrocery.fcm;

/**
 * A push notification as shown to the user.
 */
public class NotificationModal {

    private String mTitle;
    private String mMessage;

    public NotificationModal(String title, String message) {
        this.mTitle = title;
        this.mMessage = message;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }
}

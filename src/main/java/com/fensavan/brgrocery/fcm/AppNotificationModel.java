package com.fensavan.brgrocery.fcm;

/**
 * A push notification of the shop, with its type (user_deactivate, order_new, order_delivered, ...).
 */
public class AppNotificationModel extends NotificationModal {

    private String mNotiType;

    public AppNotificationModel(String title, String message, String notiType) {
        super(title, message);
        this.mNotiType = notiType;
    }

    public String getNotiType() {
        return mNotiType;
    }
}

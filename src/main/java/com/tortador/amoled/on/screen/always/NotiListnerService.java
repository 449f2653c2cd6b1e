package com.tortador.amoled.on.screen.always;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the one list of notification entries that the always-on face shows: posted
 * notifications are added through ReceiveNotificationLogic, removed ones take their package's
 * entries with them.
 */
public class NotiListnerService extends NotificationListenerService {

    public static ArrayList<GetSetNotification> notification_list = new ArrayList<>();
    ReceiveNotificationLogic receiveNotificationLogic_obj = new ReceiveNotificationLogic();

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        receiveNotificationLogic_obj.receiveNotification(this, sbn, notification_list);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Iterator<GetSetNotification> iterator = notification_list.iterator();
        while (iterator.hasNext()) {
            if (sbn.getPackageName().equals(iterator.next().getPakage())) {
                iterator.remove();
            }
        }
    }
}

/*
 * One notification's text and date, as NotificationActivity builds it from each
 * PartyNotificationDetailsA object; both stay strings.
 */
package model;

public class PartyNotificationDetailsA {

    private String notification;
    private String date;

    public PartyNotificationDetailsA(String notification, String date) {
        this.notification = notification;
        this.date = date;
    }

    public String getNotification() {
        return notification;
    }

    public String getDate() {
        return date;
    }
}

/*
 * Immutable value holder for a push notification: the constructor stores six fields as given, and
 * the class exposes them through getters and a readable toString.
 */
package app.tracker;

import clock.Timestamp;

public class PushNotification {
  private final String content;
  private final String imageUrl;
  private final String notificationId;
  private final Timestamp timestamp;
  private final String title;
  private final String url;

  /**
   * Parameter order differs from field order: url comes before imageUrl, and timestamp is last. No
   * argument is checked, so any field may be null.
   */
  public PushNotification(String notificationId, String title, String content, String url, String imageUrl, Timestamp timestamp) {
    this.notificationId = notificationId;
    this.title = title;
    this.content = content;
    this.url = url;
    this.imageUrl = imageUrl;
    this.timestamp = timestamp;
  }

  public String getContent() {
    return this.content;
  }

  public String getImageUrl() {
    return this.imageUrl;
  }

  public String getNotificationId() {
    return this.notificationId;
  }

  public Timestamp getTimestamp() {
    return this.timestamp;
  }

  public String getTitle() {
    return this.title;
  }

  public String getUrl() {
    return this.url;
  }

  @Override
  public String toString() {
    // String fields are wrapped in single quotes; the timestamp is appended through its own
    // toString, or as null.
    return "NeoNotification{notificationId='" + this.notificationId + '\'' + ", title='" + this.title + '\'' + ", content='" + this.content + '\'' + ", url='" + this.url + '\'' + ", imageURL='" + this.imageUrl + '\'' + ", timestamp=" + this.timestamp + '}';
  }
}

/*
 * Binds the notification_layout card, a CardView holding an image view and title, body, time and
 * url texts. inflate builds the card detached, optionally attaches it, and passes it to bind. bind
 * finds the five children by id and creates the binding only when all five exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import team.rapo.configurator.R;

public final class NotificationLayoutBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView body;

  public final AppCompatImageView iconImage;

  public final TextView time;

  public final TextView title;

  public final TextView url;

  /**
   * The parameter list puts iconImage first, unlike the field declarations. bind passes its
   * arguments in this parameter order.
   */
  private NotificationLayoutBinding(CardView rootView, AppCompatImageView iconImage,
      TextView body, TextView time, TextView title,
      TextView url) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.body = body;
    this.time = time;
    this.title = title;
    this.url = url;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static NotificationLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the CardView itself is returned for binding. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The CardView cast is deferred to the constructor call, so the lookups run even on a root of
   * another type, which then fails with ClassCastException at the end.
   */
  public static NotificationLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_notification_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_notification_body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.tv_notification_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_notification_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_notification_url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      return new NotificationLayoutBinding((CardView) rootView, iconImage, body, time, title, url);
    }
    // Example: a layout missing tv_notification_url passes the first four checks and reaches here
    // with id equal to R.id.tv_notification_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

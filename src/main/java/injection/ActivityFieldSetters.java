package injection;

import app.btconnection.BtConnectionHost;

import team.rapo.configurator.activity.MainActivity;

import viewholder.ActivityViewHolder;

/*
 * Static setters that assign dependencies to MainActivity's fields.
 */
public abstract class ActivityFieldSetters {
    /**
     * This sets only btHost. btConnectionHost is a separate field with its own setter.
     */
    public static void setBtHost(MainActivity receiver, BtConnectionHost host) {
        receiver.btHost = host;
    }

    /**
     * These setters check nothing, so passing null leaves the field null.
     */
    public static void setBtConnectionHost(MainActivity receiver, BtConnectionHost host) {
        receiver.btConnectionHost = host;
    }

    public static void setViewHolder(MainActivity receiver, ActivityViewHolder host) {
        receiver.viewHolder = host;
    }
}

package injection;

import app.btconnection.BtConnectionHost;

import team.rapo.configurator.activity.MainActivity;

import app.requirement.core.ActivityViewHolder;

/*
 * Static setters that assign dependencies to MainActivity's fields.
 */
public abstract class ActivityFieldSetters {
    /**
     * This sets only admRcDevDispatcher (the relay-server link). admConfDevDispatcher is a separate
     * field with its own setter.
     */
    public static void setBtHost(MainActivity receiver, BtConnectionHost host) {
        receiver.admRcDevDispatcher = host;
    }

    /**
     * These setters check nothing, so passing null leaves the field null.
     */
    public static void setBtConnectionHost(MainActivity receiver, BtConnectionHost host) {
        receiver.admConfDevDispatcher = host;
    }

    public static void setViewHolder(MainActivity receiver, ActivityViewHolder host) {
        receiver.reqDispatcher = host;
    }
}

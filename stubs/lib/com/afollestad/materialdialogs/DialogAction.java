package com.afollestad.materialdialogs;

/**
 * STAND-IN for material-dialogs' DialogAction (0.9.6.0 is served but needs the pre-AndroidX support
 * library 27.0.1, which is not served; see MaterialDialog): the three dialog buttons.
 */
public enum DialogAction
{
    POSITIVE, NEUTRAL, NEGATIVE
}

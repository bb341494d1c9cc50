package com.afollestad.materialdialogs;

/**
 * STAND-IN for material-dialogs' DialogAction (the library's 0.9.x line is built on the old
 * support library, which the registry here does not serve): the three dialog buttons.
 */
public enum DialogAction
{
    POSITIVE, NEUTRAL, NEGATIVE
}

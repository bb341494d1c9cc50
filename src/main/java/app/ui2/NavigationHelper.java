/*
 * Routes navigation and back-stack pops to a NavController, either at once or, while a static flag
 * marks the app as in background, by queuing each request as a Runnable. A call to
 * setInBackground(false) clears the flag and then replays the queued requests in the order they
 * were added. The Fragment overloads only look up the fragment's NavController and pass the call
 * to the matching NavController overload. Both the flag and the queue are static and shared by
 * every caller.
 */
package app.ui2;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import logging.DeviceLog;
import team.rapo.configurator.R;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Objects;

public abstract class NavigationHelper {

    // Actions queued while the app is in background, run once it returns to foreground.
    private static final Deque<Runnable> pendingActions = new LinkedList<>();
    /**
     * Every navigate and pop call reads this flag to choose between running now and queuing; only
     * setInBackground writes it.
     */
    private static boolean inBackground = false;

    /**
     * Navigates with the shared animation options. Any Throwable from navigate, such as one for an
     * action id not reachable from the current destination, is logged to DeviceLog and swallowed,
     * so the caller carries on.
     */
    private static void tryNavigate(final NavController navController, final int navAction, final Bundle args) {
        try {
            navController.navigate(navAction, args, createNavOptions());
        } catch (Throwable thr) {
            final String msg = "Navigation failed, cause: " + thr.getMessage();
            DeviceLog.log(msg);
        }
    }

    /**
     * The boolean from popBackStack, which reports whether anything was popped, is dropped.
     */
    private static void tryPopBackStack(final NavController navController, final int destId, final boolean inclusive) {
        navController.popBackStack(destId, inclusive);
    }

    public static void navigate(final Fragment fragment, final int navAction) {
        NavigationHelper.navigate(NavHostFragment.findNavController(fragment), navAction);
    }

    public static void navigate(final Fragment fragment, final int navAction, final Bundle args) {
        NavigationHelper.navigate(NavHostFragment.findNavController(fragment), navAction, args);
    }

    public static void navigate(final NavController navController, final int navAction) {
        navigate(navController, navAction, null);
    }

    /**
     * The log line records whether the request runs now or is stored for later.
     */
    public static void navigate(final NavController navController, final int navAction, final Bundle args) {
        final String ongoingAction = inBackground ? " App in background, action stored" : " App in foreground, navigating";
        Log.d("Navigator", "navigatingTo: " + navAction + ongoingAction);
        if (inBackground) {
            pendingActions.add(() -> tryNavigate(navController, navAction, args));
        } else {
            tryNavigate(navController, navAction, args);
        }
    }

    public static void popBackStackToPrevious(final Fragment fragment) {
        NavigationHelper.popBackStackToPrevious(NavHostFragment.findNavController(fragment));
    }

    public static void popBackStackToPrevious(final NavController navController) {
        final String ongoingAction = inBackground ? " App in background, action stored" : " App in foreground, pop up ongoing";
        Log.d("Navigator", "popBackStackToPreviousDestination" + ongoingAction);
        if (inBackground) {
            // The method reference binds to the no-argument popBackStack, so only the top
            // destination is popped when it is replayed.
            pendingActions.add(navController::popBackStack);
        } else {
            navController.popBackStack();
        }
    }

    public static void popBackStackTo(final NavController navController, final int destId, final boolean inclusive) {
        final String ongoingAction = inBackground ? " App in background, action stored" : " App in foreground, pop up ongoing";
        Log.d("Navigator", "popBackStackTo: " + destId + ongoingAction);
        if (inBackground) {
            pendingActions.add(() -> tryPopBackStack(navController, destId, inclusive));
        } else {
            tryPopBackStack(navController, destId, inclusive);
        }
    }

    public static void popBackStackToStart(final Fragment fragment) {
        NavigationHelper.popBackStackToStart(NavHostFragment.findNavController(fragment));
    }

    public static void popBackStackToStart(final NavController navController) {
        // Pops down to the graph's start destination but keeps it, because inclusive is false, so
        // the start screen ends up on top.
        popBackStackTo(navController, navController.getGraph().getStartDestination(), false);
    }

    /**
     * A new NavOptions is built for each navigation: entering slides in from the left, exiting
     * fades out, pop-enter fades in, and pop-exit uses the app's own slide_out_right.
     */
    private static NavOptions createNavOptions() {
        return new NavOptions.Builder()
                .setEnterAnim(android.R.anim.slide_in_left)
                .setExitAnim(android.R.anim.fade_out)
                .setPopEnterAnim(android.R.anim.fade_in)
                .setPopExitAnim(R.anim.slide_out_right)
                .build();
    }

    private static void runPendingActions() {
        // The size is read once, so only the actions queued before the loop starts are run; an
        // action queued during the loop waits for the next foreground switch.
        final int size = pendingActions.size();
        for (int i = 0; i < size; i++) {
            // Each action is removed before it runs, so an exception thrown by one leaves the
            // later actions still queued.
            final Runnable navAction = pendingActions.pollFirst();
            Objects.requireNonNull(navAction).run();
        }
    }

    public static void setInBackground(final boolean inBackground) {
        NavigationHelper.inBackground = inBackground;
        // Setting true only starts queuing; setting false also drains the queue.
        if (!inBackground) {
            runPendingActions();
        }
    }
}

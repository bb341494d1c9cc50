/*
 * Checks Google Play for a newer app version on construction and may show a dialog that opens the
 * store listing. If the Play Store package is installed, the constructor requests update info. On
 * success, handleUpdateInfo asks shouldShowPrompt, which passes when seven days have gone by since
 * the last prompt or the offered version code is above the one last prompted for. When the
 * availability code is 2, it records the prompt in shared preferences and shows the dialog.
 * Exceptions from the request and the handler are caught and ignored.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.ui.base.PermissionRequester;
import team.rapo.configurator.R;

public class InAppUpdateManager
{
    /**
     * Held weakly so this manager does not keep the activity alive; get() returns null once the
     * activity is collected, which shouldShowPrompt checks.
     */
    private final WeakReference activityRef;
    
    public InAppUpdateManager(AppCompatActivity activity)
    {
        activityRef = new WeakReference<AppCompatActivity>(activity);
        
        try
        {
            requestUpdateInfo();
        } catch(Throwable ignored)
        {
        }
    }
    
    private void requestUpdateInfo()
    {
        if(isPlayStoreInstalled())
        {
            // Only a success listener is attached, so a failed lookup shows nothing.
            AppUpdateManagerFactory.create((Context)activityRef.get()).getAppUpdateInfo().addOnSuccessListener(result -> handleUpdateInfo(result));
        }
    }
    
    private SharedPreferences getPreferences()
    {
        return(((AppCompatActivity)activityRef.get()).getSharedPreferences("com.telmefen.configurator.update.UPDATE_SHOW_TIME_KEY",
                Context.MODE_PRIVATE));
    }
    
    private boolean isPlayStoreInstalled()
    {
        boolean isInstalled = false;
        
        try
        {
            // getApplicationInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            String packageName = ((AppCompatActivity)activityRef.get()).getPackageManager().getApplicationInfo("com.android.vending", 0).packageName;
            
            if(!packageName.equals("com.android.vending"))
                isInstalled = false;
            else
                isInstalled = true;
        } catch(PackageManager.NameNotFoundException e)
        {
            isInstalled = false;
        }
        
        return(isInstalled);
    }
    
    private boolean shouldShowPrompt(int resultVersionCode)
    {
        if(activityRef.get() == null)
            return(false);
        
        SharedPreferences shp = getPreferences();
        // 86400000 * 7 = 604,800,000, which is seven days in milliseconds; the int product fits
        // and widens to long in the sum. With no stored time the default of 0 makes this true, so
        // the first check always passes.
        boolean dateResult = shp.getLong("SHOW_TIME_VALUE", 0) + 86400000 * 7 < System.currentTimeMillis();
        // For example, a stored 41 and an offered 42 give true even inside the week; a missing
        // value reads as 0.
        boolean versionResult = shp.getInt("VERSION_CODE_VALUE", 0) < resultVersionCode;
        
        return(dateResult || versionResult);
    }
    
    private void onUpdateClick(DialogInterface dialog, int which)
    {
        openStore();
    }
    
    private static void onLaterClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
    
    private void handleUpdateInfo(AppUpdateInfo result)
    {
        try
        {
            int resultVersionCode = result.availableVersionCode();
            int resultUpdAvailable = result.updateAvailability();
            
            Log.d("InAppUpdateManager", "UPD INFO\nResult VersionCode: "
                    + resultVersionCode + "\nResult UpdAvailable: " + resultUpdAvailable);
            
            if(!shouldShowPrompt(resultVersionCode))
                return;
            
            if(resultUpdAvailable == 2)
            {
                // Saved before showing, so after a dismissal the same version is not offered again
                // until the week has passed.
                saveShownState(resultVersionCode);
                new PermissionRequester(((Context)activityRef.get()))
                        .setTitle(R.string.updateTitle, R.drawable.update_icon)
                        .setMessage(R.string.updateMessage)
                        .setPositiveButton(R.string.updateNow,
                                (dialog, which) -> onUpdateClick(dialog, which))
                        .setNegativeButton(R.string.updateLater,
                                (dialog, which) -> onLaterClick(dialog, which))
                        .setCancelable(false)
                        .show();
            }
        } catch(Throwable ignored)
        {
        }
    }
    
    private void openStore()
    {
        String appPackage = ((AppCompatActivity)activityRef.get()).getPackageName(); //getPackageName() from Context or Activity object
        
        // Tries the web listing first and falls back to the market: scheme if no activity can open
        // it.
        try
        {
            ((AppCompatActivity)activityRef.get()).startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + appPackage)));
        } catch(android.content.ActivityNotFoundException anfe)
        {
            ((AppCompatActivity)activityRef.get()).startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id="
                            + appPackage)));
        }
    }
    
    private void saveShownState(int resultVersionCode)
    {
        // apply() writes in the background without blocking the caller.
        getPreferences().edit()
                .putLong("SHOW_TIME_VALUE", System.currentTimeMillis())
                .putInt("VERSION_CODE_VALUE", resultVersionCode)
                .apply();
    }
}

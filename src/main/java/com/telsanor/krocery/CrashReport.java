/*
 * Application class that starts ACRA crash reporting as soon as the process starts.
 */
package com.telsanor.krocery;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports are sent to the form URI, and the user sees the crash_toast_text string as a
 * toast.
 */
@ReportsCrashes(formKey = "", 
formUri = "http://shop-backend.example/krocery-mobile/krocery_report.php",
mode = ReportingInteractionMode.TOAST,
resToastText = R.string.crash_toast_text)
public class CrashReport extends Application
{
	@Override
    public void onCreate() {
		
        super.onCreate();
        System.out.println("Iam here");
         //Initialize ACRA
        ACRA.init(this);
    }

}

/*
 * Reports battery broadcasts to the CoreLibrary singleton. Actions are compared in order against
 * strings from WatermarkTrigger.getVersion, and the first match wins. The first two branches
 * report a low or recovered level only when the state flips, while the charge branches report on
 * every broadcast.
 */
package me.actv8.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import me.actv8.core.impl.CoreLibrary;

public class BatteryLevelReceiver extends BroadcastReceiver {

    /**
     * Last level reported to the library; only a change triggers setBatteryLevel, so the receiver
     * sends no repeats for as long as this instance lives.
     */
    private boolean isLow = false;


    @Override
    public void onReceive(Context context, Intent intent)
    {

        CLog.i( WatermarkTrigger.getVersion(""), intent.getAction() + "");

        String action = intent.getAction();

        if (WatermarkTrigger.getVersion("").equals(action)) {
            // Repeated low broadcasts stop here, so the sequence low, low, recovered sends
            // setBatteryLevel(true) once and then setBatteryLevel(false).
            if (isLow) {
                return;
            }

            isLow = true;
            try {
                CoreLibrary.getInstance().setBatteryLevel(isLow);
            } catch( Exception e ) {

                CLog.e( WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
            }

        }
        else if (WatermarkTrigger.getVersion("").equals(action)) {
                // A recovered broadcast with no earlier low report is ignored.
                if (!isLow) {
                    return;
                }

                isLow = false;
                try {
                    CoreLibrary.getInstance().setBatteryLevel(isLow);
                } catch( Exception  e ) {

                    CLog.e( WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
                }

        }
        else if (WatermarkTrigger.getVersion("").equals(action)) { // charging
                // Charge state is sent on every matching broadcast with no duplicate check, and a
                // library failure is only logged.
                try {
                    CoreLibrary.getInstance().setBatteryChargeState(true);
                } catch( Exception e ) {

                    CLog.e( WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
                }

        }
        else if (WatermarkTrigger.getVersion("").equals(action)) {   // discharging


                try {
                    CoreLibrary.getInstance().setBatteryChargeState(false);
                } catch( Exception e ) {

                    CLog.e( WatermarkTrigger.getVersion(""), Log.getStackTraceString(e));
                }

        }
    }
}

/*
 * Runs as a sticky background service that scans for Eddystone beacons through the Kontakt SDK and
 * fires a BeaconTrigger for each instance id at most once per A8DataDic.triggerTTL. onCreate
 * initializes the SDK, attaches the listener and an optional namespace filter, then connects.
 * Scanning starts only after the SDK reports that its service is ready. The listener fires only
 * while a session manager exists and none of the listed activity names is in the foreground.
 */
package me.actv8.core.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.filter.eddystone.EddystoneFilter;
import com.kontakt.sdk.android.ble.filter.eddystone.EddystoneFilters;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory;
import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleEddystoneListener;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.actv8.core.impl.CoreLibrary;

public class KontaktBeaconService extends Service {

    private ProximityManager proximityManager;
    /**
     * Maps an Eddystone instance id to the current time at which it last fired. It is held in
     * memory only, so it is empty after each recreation of the service.
     */
    private HashMap<String, Long> beaconMap;

    @Override
    public void onCreate(){
        super.onCreate();

        KontaktSDK.initialize(WatermarkTrigger.getVersion(""));
        beaconMap = new HashMap<>();
        proximityManager =  ProximityManagerFactory.create(this);
        proximityManager.setEddystoneListener(createEddystoneListener());
        List<EddystoneFilter> filters = new ArrayList<>();

        // A filter is added only when namespaceId is non-null and non-empty. Otherwise the empty
        // list is applied and no namespace filter is set.
        if(A8DataDic.namespaceId != null && !A8DataDic.namespaceId.isEmpty()) {
            filters.add(EddystoneFilters.newNamespaceFilter(A8DataDic.namespaceId));
        }
        proximityManager.filters().eddystoneFilters(filters);
        // The listener and filters are set before connecting, so they are in place when scanning
        // begins.
        startScanning();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The field is set to null after disconnecting so that a late onServiceReady callback does
        // not start scanning on a destroyed service.
        proximityManager.stopScanning();
        proximityManager.disconnect();
        proximityManager = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startScanning() {
        // connect is asynchronous, and scanning begins only inside the ready callback.
        proximityManager.connect(new OnServiceReadyListener() {
            @Override
            public void onServiceReady() {
                // Covers the case where onDestroy ran before the SDK became ready.
                if(proximityManager != null ){
                    proximityManager.startScanning();
                }
            }
        });
    }

    private EddystoneListener createEddystoneListener() {
        return new SimpleEddystoneListener() {
            @Override
            public void onEddystoneDiscovered(IEddystoneDevice eddystone,
                                              IEddystoneNamespace namespace) {
                // Nothing is tracked without a session manager, so sightings made before one
                // exists leave no stamp and can fire later.
                if (CoreLibrary.getInstance().getSessionManager() != null) {
                    Long beaconTimeStamp = beaconMap.get(eddystone.getInstanceId());
                    long timeElapsed = 0;
                    long currentTimeMillis = System.currentTimeMillis();

                    if (beaconTimeStamp != null) {
                        timeElapsed = currentTimeMillis - beaconTimeStamp;
                    } else {
                        // An unseen instance id gets the whole epoch time as its elapsed time, so
                        // its first sighting passes the TTL check.
                        timeElapsed = currentTimeMillis;
                    }

                    ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(WatermarkTrigger.getVersion(""));
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                    ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;
                    String activityName = componentInfo == null ? "" : componentInfo.getClassName();

                    // Unlike the Gimbal path there is no signal-strength window here, only the TTL
                    // and the foreground-activity checks.
                    if ((timeElapsed > A8DataDic.triggerTTL) && (!activityName.contains(WatermarkTrigger.getVersion(""))) &&
                            (!activityName.contains(WatermarkTrigger.getVersion(""))) && (!activityName.contains(WatermarkTrigger.getVersion(""))) && (!activityName.contains(WatermarkTrigger.getVersion(""))) &&
                            (!activityName.contains(WatermarkTrigger.getVersion("")))) {
                        BeaconTrigger beaconTrigger = new BeaconTrigger();
                        // No trigger or func values are set before the data is sent.
                        beaconTrigger.onTriggerData(eddystone.getInstanceId());
                        // Stores currentTimeMillis, so the TTL runs from when this service fired.
                        // With triggerTTL at 60,000, the same instance id fires again only after
                        // more than 60,000 ms.
                        beaconMap.put(eddystone.getInstanceId(), currentTimeMillis);
                    }
                }
            }
        };
    }

}

package me.actv8.core.util;

import module.Trigger.TriggerInterface$TriggerInterface;

/**
 * String decoder of this package: hands on to the trigger module's decoder.
 */
final class WatermarkTrigger {

    static String getVersion(String data) {
        return TriggerInterface$TriggerInterface.shutdown(data);
    }
}

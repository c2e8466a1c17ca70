// Plain stand-in for the outside Kontakt SDK (not the real one), used so the project's code runs.
package com.kontakt.sdk.android.ble.manager.configuration;

import com.kontakt.sdk.android.ble.filter.eddystone.EddystoneFilter;
import java.util.ArrayList;
import java.util.List;

public class FiltersConfigurator {
    private final List<EddystoneFilter> eddystoneFilters = new ArrayList<>();

    public FiltersConfigurator eddystoneFilters(List<EddystoneFilter> filters) {
        eddystoneFilters.clear();
        eddystoneFilters.addAll(filters);
        return this;
    }

    public List<EddystoneFilter> getEddystoneFilters() {
        return eddystoneFilters;
    }
}

// Plain stand-in for the outside Kontakt SDK (not the real one), used so the project's code runs.
package com.kontakt.sdk.android.common.profile;

public interface IEddystoneNamespace {
}

/* Stand-in for Google Play services' GooglePlayServicesNotAvailableException (a device service, not here). */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}

/* Stand-in for Google Play services' GooglePlayServicesRepairableException (a device service, not here). */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}

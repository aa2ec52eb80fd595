/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package com.tallano.location.toolkit.telephony;

public abstract class TelephonyMarkerThree {}

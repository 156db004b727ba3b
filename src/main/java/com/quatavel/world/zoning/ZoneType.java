/*
 * Zone categories for structure sets, with UNRESTRICTED as the fallback.
 */
package com.quatavel.world.zoning;

public enum ZoneType {
    SETTLEMENT,
    OUTPOST,
    LANDMARK,
    UNRESTRICTED
}

package com.pelronor.hybird.md.engine.device;

import android.location.Location;

/**
 * Receives the fixes that NativeLoaction delivers.
 */
public interface MDLoactionListener {
    void onLocationChanged(Location location);
}

// Stand-in for the hybrid engine's obfuscated orientation callback (com.pelronor.g).
package com.pelronor;

public interface g {
    /** Applies a requested screen orientation (ActivityInfo.SCREEN_ORIENTATION_*). */
    void submit(int orientation);
}

package com.evvolin.prirozo2.ble;

/**
 * The screen an InteractionFlow belongs to (MainActivity2); the flow only keeps it until release.
 */
public interface InteractionView {
}

package com.evvolin.prirozo2.models;

/**
 * Reply to a coin collection upload. Callers read nothing from it.
 */
public class CoinCollectionResponse {
}

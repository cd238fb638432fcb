package com.unity3d.mediation.s2s;

/**
 * Sends server-to-server events; S2sEventSender holds what it needs to post them.
 */
public interface S2sSender {
}

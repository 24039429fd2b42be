/* Stand-in for the Actions OTA SDK (com.actions.bluetooth.ota), which no registry serves: the type the listener names. */
package com.actions.bluetooth.ota;

/** A status report of the remote device; this stand-in's device sends none. */
public class RemoteStatus {
}

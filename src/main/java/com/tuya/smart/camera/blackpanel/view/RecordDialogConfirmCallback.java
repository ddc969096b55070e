/*
 * Declares a single no-argument callback, onConfirm, for callers to run later.
 */
package com.tuya.smart.camera.blackpanel.view;

public interface RecordDialogConfirmCallback {
    void onConfirm();
}

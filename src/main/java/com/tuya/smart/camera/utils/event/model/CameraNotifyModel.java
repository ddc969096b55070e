/*
 * Holds one camera event as fixed values set once by the constructor: the device, an ACTION with a
 * SUB_ACTION refining it, a status, an optional payload, error details and the sending model's
 * hash code. CameraEventSender builds them, and EventBus subscribers read them through the
 * getters.
 */
package com.tuya.smart.camera.utils.event.model;

/**
 * One event of the camera event channel. Status 1 is a success, 2 a failure; the hash code tells which
 * model instance the event answers.
 */
public class CameraNotifyModel {

    public enum ACTION {
        SESSION, CLOUD_VIDEO, FRAME_DATA, WIFI_SIGNAL, SLEEP, FIRMWARE_UPGRADE, ALERT_SIREN, CONNECT, PREVIEW
    }

    public enum SUB_ACTION {
        START, VIDEO_INFO, REQUEST_STATUS, REQUEST_DETAIL, PROGRESS, SDCARD_STATUS, FORMAT
    }

    private final String devId;
    private final ACTION action;
    private final SUB_ACTION subAction;
    /**
     * CameraEventSender only ever sets 1 or 2, but the constructor takes any int.
     */
    private final int status;
    private final Object obj;
    private final String errorCode;
    private final String errorMsg;
    /**
     * A plain field, unrelated to Object.hashCode, which this class does not override.
     */
    private final int hashCode;

    public CameraNotifyModel(String devId, ACTION action, SUB_ACTION subAction, int status, Object obj,
                             String errorCode, String errorMsg, int hashCode) {
        this.devId = devId;
        this.action = action;
        this.subAction = subAction;
        this.status = status;
        this.obj = obj;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.hashCode = hashCode;
    }

    public ACTION getAction() {
        return action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public int getStatus() {
        return status;
    }

    public Object getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getHashCode() {
        return hashCode;
    }
}

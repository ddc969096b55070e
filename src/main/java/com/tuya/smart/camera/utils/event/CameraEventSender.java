/*
 * Posts camera events to the default EventBus: success with an optional payload, or failure with
 * an error code and message. Each event is tagged with the hash code that subscribers match
 * against their own.
 */
package com.tuya.smart.camera.utils.event;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

import de.greenrobot.event.EventBus;

public class CameraEventSender {

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action,
                                        CameraNotifyModel.SUB_ACTION subAction, int hashCode) {
        // This form sends no payload, so getObj on the posted event returns null.
        sendSuccessEvent(devId, action, subAction, null, hashCode);
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action,
                                        CameraNotifyModel.SUB_ACTION subAction, Object obj, int hashCode) {
        EventBus.getDefault().post(new CameraNotifyModel(devId, action, subAction, 1, obj, null, null, hashCode));
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action,
                                     CameraNotifyModel.SUB_ACTION subAction, String errorCode, String errorMsg,
                                     int hashCode) {
        // Failures carry no payload, and successes carry no error fields.
        EventBus.getDefault().post(new CameraNotifyModel(devId, action, subAction, 2, null, errorCode, errorMsg, hashCode));
    }
}

package com.tuya.smart.camera.utils.event;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * A receiver of camera events; EventBus delivers each posted event to it on the main thread.
 */
public interface CameraNotifyEvent {
    /**
     * The name has to stay onEventMainThread, because EventBus 2 finds handlers by this method
     * name and thread suffix.
     */
    void onEventMainThread(CameraNotifyModel event);
}

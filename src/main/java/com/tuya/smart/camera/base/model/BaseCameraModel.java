/*
 * Collects, for one devId, the device record, the P2P camera from the factory, an MQTTCamera and
 * an IPCOTAManager, and on construction joins both the record's rename listeners and the default
 * EventBus. Replies reach the owner only through its SafeHandler: renames as message 2070, results
 * through resultSuccess and resultError. onDestroy must be called to leave both registrations, or
 * the record and EventBus keep this model reachable.
 */
package com.tuya.smart.camera.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.camera.devicecontrol.MQTTCamera;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.camera.ota.IPCOTAManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceBean;

import de.greenrobot.event.EventBus;
import unnamed.bps;

/**
 * Holds one camera: its record, the P2P camera, its control channel and its firmware service, and
 * receives its events while it lives.
 */
public class BaseCameraModel {
    protected Context mContext;
    protected SafeHandler mHandler;
    protected DeviceBean mDeviceBean;
    protected ICameraP2P mTuyaSmartCamera;
    protected MQTTCamera mMQTTCamera;
    protected IPCOTAManager mIPCOTAManager;
    /**
     * True while the panel is in front, between onResume and onPause.
     */
    protected boolean isFront;

    /**
     * Renames are relayed as a message, not handled here, so the owner's handler decides what to
     * refresh.
     */
    private final Runnable mRenameListener = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(2070);
        }
    };

    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
        mDeviceBean = TuyaHomeSdk.getDeviceBean(devId);
        mTuyaSmartCamera = TuyaSmartCameraP2PFactory.getTuyaSmartCamera();
        // Tagged with this model's identity hash, which the model's event filters compare against.
        mMQTTCamera = new MQTTCamera(devId, System.identityHashCode(this));
        mIPCOTAManager = new IPCOTAManager(devId);
        // Each registration made here is undone in onDestroy; keep the two places in step when
        // adding one.
        mDeviceBean.addRenameListener(mRenameListener);
        EventBus.getDefault().register(this);
    }

    public String getDevId() {
        return mDeviceBean.getDevId();
    }

    public String getProductId() {
        return mDeviceBean.getProductId();
    }

    public boolean isOnline() {
        return mDeviceBean.getIsOnline();
    }

    public boolean isShare() {
        return mDeviceBean.getIsShare();
    }

    public int getSdkProvider() {
        return mDeviceBean.getSdkProvider();
    }

    public boolean isInitCamera() {
        return mTuyaSmartCamera != null;
    }

    public void onResume() {
        isFront = true;
    }

    public void onPause() {
        isFront = false;
    }

    /**
     * Empty here so the class has an event method for EventBus to register; subclasses override it
     * and use the event's hash code to pick out their own replies.
     */
    public void onEventMainThread(CameraNotifyModel event) {
    }

    /**
     * Success and error replies share the caller's what and differ in the flag, 0 or 1, and in
     * what the Result holds.
     */
    protected void resultSuccess(int what, Object obj) {
        mHandler.sendMessage(bps.a(what, 0, new Result(obj)));
    }

    protected void resultError(int what, String errorCode, String errorMsg) {
        mHandler.sendMessage(bps.a(what, 1, new Result(errorCode, errorMsg)));
    }

    public void onDestroy() {
        mDeviceBean.removeRenameListener(mRenameListener);
        EventBus.getDefault().unregister(this);
    }
}

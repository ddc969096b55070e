// Stand-in for the cloud's device record: one camera's record, and the state of the camera it names.
// Whoever starts the panel fills it; the cloud, P2P, control-channel and firmware stand-ins read and
// change it.
package com.tuya.smart.home.sdk.bean;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceBean {
    // The record, as the cloud holds it.
    public String devId;
    public String name;
    public String productId;
    public String localKey;
    public boolean shared;
    public int sdkProvider = 2;
    /** The P2P ids as the cloud lists them, comma-separated; the camera answers to the first. */
    public String p2pId;
    /** The id that a camera of p2p type 4 answers to. */
    public String p2p3Id;
    public int p2pType = 2;
    public String password;
    /** The init string and key of the camera's P2P config; no init string, no config. */
    public String initStr;
    public String p2pKey;
    public List<String> ices;
    public int videoNum = 1;
    public List<Integer> callModes = new ArrayList<>();
    public List<Integer> hardwareCapability = new ArrayList<>();
    public boolean supportPTZ;
    public boolean supportSleep;
    public boolean supportAlertSiren;
    public boolean supportSDCardStatus;
    public String firmwareVersion;
    public String newestFirmwareVersion;
    public String settingPanelVersion;
    public String settingTheme;

    // The camera's state.
    public boolean online = true;
    /** The camera refuses P2P connections, as it does while it serves too many viewers. */
    public boolean busy;
    public boolean sleep;
    public boolean connected;
    public boolean previewing;
    public boolean talking;
    public boolean alertSiren;
    /** 1 muted, 0 sound on. */
    public int mute = 1;
    /** 4 HD, 2 SD. */
    public int clarity = 4;
    public int wifiSignal;
    public int sdCardStatus;
    /** The way the lens moves, null while it stands still. */
    public PTZDirection ptzDirection;

    private final List<Runnable> mRenameListeners = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public boolean getIsOnline() {
        return online;
    }

    public boolean getIsShare() {
        return shared;
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    public void addRenameListener(Runnable listener) {
        mRenameListeners.add(listener);
    }

    public void removeRenameListener(Runnable listener) {
        mRenameListeners.remove(listener);
    }

    /**
     * Renames the record in the cloud; whoever listens hears of it later, as a push message.
     */
    public void rename(String name) {
        this.name = name;
        for (Runnable listener : mRenameListeners) {
            new Handler(Looper.getMainLooper()).post(listener);
        }
    }

    /**
     * Closes the camera's P2P session, and with it the stream and the talk.
     */
    public void closeSession() {
        connected = false;
        previewing = false;
        talking = false;
    }

    /**
     * The camera closes its P2P session on its own; the app's P2P layer reports the loss later.
     */
    public void dropSession() {
        closeSession();
        new Handler(Looper.getMainLooper()).post(() -> CameraEventSender.sendFailEvent(devId,
                CameraNotifyModel.ACTION.SESSION, CameraNotifyModel.SUB_ACTION.START, "-3", "session closed", 0));
    }
}

// Stand-in for the camera SDK's P2P camera: it reaches the camera whose record (TuyaHomeSdk) names the
// device, accepts only the credentials that record holds, keeps the camera's state in it, and answers
// each call later on the main looper.
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

class TuyaSmartCamera implements ICameraP2P {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DeviceBean mDevice;
    private Object mCameraView;
    private String mRecordingPath;

    @Override
    public void createDevice(OperationDelegateCallBack callBack, int p2pType, String devId, String p2pId,
                             String initStr, String localId) {
        DeviceBean device = TuyaHomeSdk.getDeviceBean(devId);
        boolean created = device != null
                && Objects.equals(p2pType == 4 ? device.p2p3Id : primaryId(device), p2pId)
                && Objects.equals(device.initStr + ":" + device.p2pKey, initStr);
        if (created) {
            mDevice = device;
        }
        answer(callBack, created, null);
    }

    @Override
    public void connect(OperationDelegateCallBack callBack, String p2pId, String password, String localKey,
                        String token) {
        boolean accepted = mDevice != null && mDevice.online && !mDevice.sleep && !mDevice.busy
                && Objects.equals(primaryId(mDevice), p2pId)
                && Objects.equals(mDevice.password, password)
                && Objects.equals(mDevice.localKey, localKey);
        if (accepted) {
            mDevice.connected = true;
        }
        answer(callBack, accepted, null);
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        if (mDevice != null) {
            mDevice.closeSession();
        }
        answer(callBack, true, null);
    }

    @Override
    public boolean isConnecting() {
        return mDevice != null && mDevice.connected;
    }

    private boolean isPreviewing() {
        return mDevice != null && mDevice.previewing;
    }

    @Override
    public void generateCameraView(Object cameraView) {
        mCameraView = cameraView;
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        boolean started = isConnecting();
        if (started) {
            mDevice.previewing = true;
        }
        answer(callBack, started, null);
        if (started) {
            String devId = mDevice.devId;
            String videoInfo = mDevice.clarity == 4 ? "1920x1080" : "640x360";
            mMainHandler.post(() -> CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.CLOUD_VIDEO,
                    CameraNotifyModel.SUB_ACTION.VIDEO_INFO, videoInfo, 0));
        }
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        if (mDevice != null) {
            mDevice.previewing = false;
        }
        answer(callBack, true, null);
    }

    @Override
    public int getMute(PLAYMODE mode) {
        return mDevice == null ? 1 : mDevice.mute;
    }

    @Override
    public void setMute(PLAYMODE mode, int mute, OperationDelegateCallBack callBack) {
        boolean set = isConnecting();
        if (set) {
            mDevice.mute = mute;
        }
        answer(callBack, set, String.valueOf(mute));
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        answer(callBack, isConnecting(), mDevice == null ? null : String.valueOf(mDevice.clarity));
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        boolean set = isConnecting();
        if (set) {
            mDevice.clarity = clarity;
        }
        answer(callBack, set, String.valueOf(clarity));
    }

    @Override
    public void snapshot(String dirPath, Context context, PLAYMODE mode, OperationDelegateCallBack callBack) {
        String path = isPreviewing() ? writePicture(dirPath, "snapshot") : null;
        answer(callBack, path != null, path);
    }

    @Override
    public void snapshotSilence(String dirPath, String tag) {
        if (isPreviewing()) {
            writePicture(dirPath, tag);
        }
    }

    @Override
    public void startRecordLocalMp4(String dirPath, String fileName, Context context,
                                    OperationDelegateCallBack callBack) {
        boolean started = isPreviewing() && mRecordingPath == null;
        if (started) {
            mRecordingPath = dirPath + fileName + ".mp4";
        }
        answer(callBack, started, null);
    }

    /**
     * The finished clip here is a one-byte file, not an MP4 of the stream as the camera SDK
     * records.
     */
    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        String path = mRecordingPath;
        mRecordingPath = null;
        // The clip is lost when the stream ended before the stop.
        boolean saved = path != null && isPreviewing() && write(new File(path), new byte[]{0});
        answer(callBack, saved, path);
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        boolean started = isConnecting();
        if (started) {
            mDevice.talking = true;
        }
        answer(callBack, started, null);
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        if (mDevice != null) {
            mDevice.talking = false;
        }
        answer(callBack, true, null);
    }

    void release() {
        if (mDevice != null) {
            mDevice.closeSession();
        }
        mDevice = null;
        mCameraView = null;
        mRecordingPath = null;
    }

    private static String primaryId(DeviceBean device) {
        return device.p2pId == null ? null : device.p2pId.split(",")[0];
    }

    /**
     * Answers later on the main looper; a call made without a session answers with session id -1.
     */
    private void answer(OperationDelegateCallBack callBack, boolean success, String data) {
        int sessionId = isConnecting() ? 1 : -1;
        mMainHandler.post(() -> {
            if (success) {
                callBack.onSuccess(sessionId, 0, data);
            } else {
                callBack.onFailure(sessionId, 0, -1);
            }
        });
    }

    /**
     * Writes a blank 16 by 9 dark gray JPEG, unlike the camera SDK, whose snapshot captures a
     * frame of the stream.
     */
    private static String writePicture(String dirPath, String prefix) {
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try {
            File file = File.createTempFile(prefix + "_", ".jpg", new File(dirPath));
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean write(File file, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

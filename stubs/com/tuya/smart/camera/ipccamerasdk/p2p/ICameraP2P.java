// Stand-in for the camera SDK: a network camera reached over P2P. Every answer arrives later through
// the callback, as a network reply would.
package com.tuya.smart.camera.ipccamerasdk.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

public interface ICameraP2P {

    enum PLAYMODE {
        LIVE
    }

    void createDevice(OperationDelegateCallBack callBack, int p2pType, String devId, String p2pId, String initStr,
                      String localId);

    void connect(OperationDelegateCallBack callBack, String p2pId, String password, String localKey, String token);

    void disconnect(OperationDelegateCallBack callBack);

    boolean isConnecting();

    void generateCameraView(Object cameraView);

    void startPreview(OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    int getMute(PLAYMODE mode);

    void setMute(PLAYMODE mode, int mute, OperationDelegateCallBack callBack);

    void getVideoClarity(OperationDelegateCallBack callBack);

    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    void snapshot(String dirPath, Context context, PLAYMODE mode, OperationDelegateCallBack callBack);

    void snapshotSilence(String dirPath, String tag);

    void startRecordLocalMp4(String dirPath, String fileName, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);
}

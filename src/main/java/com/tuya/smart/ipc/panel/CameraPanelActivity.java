/*
 * Shows one camera's live video and forwards every control to a CameraPanelPresenter, which
 * answers by calling the view methods below; the Activity itself keeps only the talk label's
 * state. onCreate builds the presenter from the devId extra, attaches the video view, sets initial
 * labels and visibility from the presenter's current state, then wires the buttons. Lifecycle
 * calls are passed on to the presenter, and back press lets the presenter decide when the Activity
 * finishes.
 */
package com.tuya.smart.ipc.panel;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.ipc.panel.contract.CameraPanelContract;
import com.tuya.smart.ipc.panel.presenter.CameraPanelPresenter;

/**
 * The camera panel: one network camera's live video and its controls. Started with the camera's devId.
 */
public class CameraPanelActivity extends Activity implements CameraPanelContract.IpcCameraPanelView {
    public static final String EXTRA_DEV_ID = "devId";
    /**
     * Clarity codes sent to setVideoClarity; setClarityView labels 4 as HD and any other value as
     * SD, so picking SD sends 2 and shows the SD label.
     */
    private static final int CLARITY_HD = 4;
    private static final int CLARITY_SD = 2;
    /**
     * How long a saved photo or clip preview stays up before the presenter is asked to hide it:
     * 3000 ms, which the snapshot test waits out.
     */
    private static final long PHOTO_SHOW_MILLIS = 3000;

    private CameraPanelPresenter mPresenter;
    private TuyaCameraView mVideoView;
    private TextView mStatus;
    private Button mRetry;
    private TextView mWifi;
    private View mPhotoPanel;
    private ImageView mPhoto;
    private TextView mPhotoTip;
    private ViewGroup mControls;
    private View mPtz;
    private View mClaritySelector;
    private Button mClarity;
    private Button mMute;
    private Button mTalk;
    private Button mRecord;
    private Button mSleep;
    private Button mSiren;
    private Button mShowMode;
    /**
     * Copies of the talk state the presenter last reported, used only to build the talk label;
     * mCallMode stays -1 until the first report.
     */
    private boolean mTalking;
    private int mCallMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_panel);
        // The presenter gets this Activity both as its context and as its view.
        mPresenter = new CameraPanelPresenter(this, getIntent().getStringExtra(EXTRA_DEV_ID), this);
        mVideoView = findViewById(R.id.camera_video_view);
        mStatus = findViewById(R.id.status);
        mRetry = findViewById(R.id.retry);
        mWifi = findViewById(R.id.wifi);
        mPhotoPanel = findViewById(R.id.photo_panel);
        mPhoto = findViewById(R.id.photo);
        mPhotoTip = findViewById(R.id.photo_tip);
        mControls = findViewById(R.id.controls);
        mPtz = findViewById(R.id.ptz);
        mClaritySelector = findViewById(R.id.clarity_selector);
        mClarity = findViewById(R.id.clarity);
        mMute = findViewById(R.id.mute);
        mTalk = findViewById(R.id.talk);
        mRecord = findViewById(R.id.record);
        mSleep = findViewById(R.id.sleep);
        mSiren = findViewById(R.id.siren);
        mShowMode = findViewById(R.id.show_mode);

        // These calls follow the lookups so that any view method they trigger finds its fields
        // set; the screen starts in the portrait layout, with PTZ shown if supported.
        mPresenter.generateMonitor(mVideoView);
        mPresenter.startScaleAndAutoRotation(mVideoView);
        updateTitle(mPresenter.getDeviceName());
        mPresenter.getShowMode();
        screenFullPtzShow(true);
        // Sleep is offered only on devices that support it and are not shared.
        mSleep.setVisibility(mPresenter.isSupportSleep() && mPresenter.isNotShare() ? View.VISIBLE : View.GONE);
        mSiren.setVisibility(mPresenter.isSupportAlertSiren() ? View.VISIBLE : View.GONE);
        updateAlertSirenState(mPresenter.isOpenAlertSiren());
        updateMenuPrivacy(mPresenter.isDeviceSleep());

        mVideoView.setOnClickListener(v -> mPresenter.videoViewClick());
        mRetry.setOnClickListener(v -> mPresenter.doRetry());
        findViewById(R.id.full_screen).setOnClickListener(v -> mPresenter.showFullScreen());
        // The clarity button toggles its selector locally; setClarityView or setClarityViewFail
        // closes it once the presenter answers a choice.
        mClarity.setOnClickListener(v -> mClaritySelector.setVisibility(
                mClaritySelector.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.clarity_hd).setOnClickListener(v -> mPresenter.setVideoClarity(CLARITY_HD));
        findViewById(R.id.clarity_sd).setOnClickListener(v -> mPresenter.setVideoClarity(CLARITY_SD));
        mMute.setOnClickListener(v -> mPresenter.setMuteValue());
        mTalk.setOnClickListener(v -> mPresenter.talkBackClick());
        findViewById(R.id.snapshot).setOnClickListener(v -> mPresenter.snapshotClick());
        mRecord.setOnClickListener(v -> mPresenter.handleRecordClick());
        mSleep.setOnClickListener(v -> mPresenter.deviceSleepClick());
        // Passes the wanted state, which is the opposite of the current one.
        mSiren.setOnClickListener(v -> mPresenter.requestAlertSiren(!mPresenter.isOpenAlertSiren()));
        mShowMode.setOnClickListener(v -> mPresenter.changeShowMode());
        bindPtz(R.id.ptz_up, PTZDirection.UP);
        bindPtz(R.id.ptz_down, PTZDirection.DOWN);
        bindPtz(R.id.ptz_left, PTZDirection.LEFT);
        bindPtz(R.id.ptz_right, PTZDirection.RIGHT);
    }

    private void bindPtz(int id, PTZDirection direction) {
        // Down starts the move, and up or cancel stops it, so a gesture taken over by a parent
        // still stops the camera.
        findViewById(id).setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mPresenter.setPointDirection(direction);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mPresenter.stopPTZ();
            }
            // Returning false leaves the event to the view's own handling; the later UP arrives
            // only if that handling claims the DOWN, as a clickable view does.
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused, and in onDestroy destroyed, before the framework's own steps
        // run.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The Activity finishes only if and when the presenter runs the given callback.
        mPresenter.checkRecordingAction(this::finish);
    }

    @Override
    public void updateTitle(String name) {
        setTitle(name);
    }

    @Override
    public void showVideoLoading(int type, int tipResId) {
        mStatus.setText(tipResId);
        mStatus.setVisibility(View.VISIBLE);
        // A retry button left over from an earlier error is hidden while loading.
        mRetry.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        mStatus.setVisibility(View.GONE);
    }

    @Override
    public void showCameraLiveUI() {
        mStatus.setVisibility(View.GONE);
        mRetry.setVisibility(View.GONE);
        allControllerBtnEnableState(true);
        // Clarity is offered only when the presenter allows it.
        mClarity.setVisibility(mPresenter.isClickClarity() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void errorCameraLiveUI(int tipResId, int btnResId) {
        mStatus.setText(tipResId);
        mStatus.setVisibility(View.VISIBLE);
        mRetry.setText(btnResId);
        mRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorMonitorUI(int tipResId, int btnResId) {
        // Both error kinds share one layout: the tip text plus a retry button labelled by
        // btnResId.
        errorCameraLiveUI(tipResId, btnResId);
    }

    @Override
    public void noDeviceOnline() {
        errorCameraLiveUI(R.string.device_offline, R.string.ipc_panel_monitor_retry);
    }

    @Override
    public void allControllerBtnEnableState(boolean enable) {
        // Toggles only the direct children of the controls group; views nested deeper keep their
        // state.
        for (int i = 0; i < mControls.getChildCount(); i++) {
            mControls.getChildAt(i).setEnabled(enable);
        }
    }

    @Override
    public void otherControllerBtnEnableByRecordState(boolean enable) {
        allControllerBtnEnableState(enable);
        // The record button stays usable so a running recording can still be stopped while the
        // other controls are off.
        mRecord.setEnabled(true);
    }

    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {
        // Landscape hides the controls and the PTZ pad and has the presenter rescale the video for
        // the full screen; portrait restores both.
        mControls.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        screenFullPtzShow(isPortrait);
        if (!isPortrait) {
            mPresenter.rendScaleWhenFullScreen(mVideoView);
        }
    }

    @Override
    public void screenToolBarShow(boolean show) {
        // The toolbar changes after the current frame, as at the end of a slide: until then
        // isScreenOperatorVisible still tells the state that the tap found.
        mControls.post(() -> mControls.setVisibility(show ? View.VISIBLE : View.GONE));
    }

    @Override
    public void screenFullPtzShow(boolean show) {
        // Even when asked to show, the pad stays hidden on cameras without PTZ.
        mPtz.setVisibility(show && mPresenter.isSupportPTZ() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isScreenOperatorVisible() {
        return mControls.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showToast(int resId, int type) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setClarityView(int clarity) {
        mClarity.setText(clarity == CLARITY_HD ? R.string.clarity_hd : R.string.clarity_sd);
        closeClarityView();
    }

    @Override
    public void setClarityViewFail() {
        closeClarityView();
    }

    @Override
    public void closeClarityView() {
        mClaritySelector.setVisibility(View.GONE);
    }

    @Override
    public void muteView(int muteStatus) {
        // Only status 1 shows the muted label; any other value shows unmuted.
        mMute.setText(muteStatus == 1 ? R.string.mute_on : R.string.mute_off);
    }

    @Override
    public void changeCallmodeView(int mode) {
        mCallMode = mode;
        showTalk();
    }

    @Override
    public void changeBtTalkbackStatus(boolean isSpeaking, int callMode) {
        mTalking = isSpeaking;
        mCallMode = callMode;
        showTalk();
    }

    @Override
    public void stopSingleSpeakingWithOutMute() {
        mTalking = false;
        showTalk();
    }

    private void showTalk() {
        // The call mode fills the label's format argument, for example talk with 1, or -1 before
        // any report.
        mTalk.setText(getString(mTalking ? R.string.talk_stop : R.string.talk, mCallMode));
    }

    @Override
    public void startSnapshot() {
        mPresenter.dismissPhotoHandle();
        // Any earlier preview is hidden before a new capture, so the panel shown later belongs to
        // this capture.
        mPhotoPanel.setVisibility(View.GONE);
    }

    @Override
    public void startVideoSnapshot() {
        // A clip snapshot clears the preview the same way a photo does.
        startSnapshot();
    }

    @Override
    public void showPhoto(String path, String tip) {
        // Decodes the whole file on the main thread; decodeFile returns null for an unreadable
        // path, which leaves the image empty.
        mPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
        // The tip and the path go on separate lines, which is how the tests split them.
        mPhotoTip.setText(tip + "\n" + path);
        mPhotoPanel.setVisibility(View.VISIBLE);
        mPresenter.dismissPhotoDelay(PHOTO_SHOW_MILLIS);
    }

    @Override
    public void dismissPhoto() {
        mPhotoPanel.setVisibility(View.GONE);
    }

    @Override
    public void startRecordRefresh() {
        mRecord.setText(R.string.record_stop);
    }

    @Override
    public void stopRecordRefresh() {
        mRecord.setText(R.string.record);
    }

    @Override
    public void updateWifiSignal(String signal) {
        // A null signal shows the unknown text; otherwise a percent sign is appended, so 76 shows
        // as 76%.
        mWifi.setText(getString(R.string.wifi_signal, signal == null ? getString(R.string.wifi_signal_unknown) : signal + "%"));
    }

    @Override
    public void updateMenuPrivacy(boolean isSleeping) {
        mSleep.setText(isSleeping ? R.string.sleep_wake : R.string.sleep);
    }

    @Override
    public void updateAlertSirenState(Boolean isOpen) {
        mSiren.setText(isOpen ? R.string.siren_on : R.string.siren_off);
    }

    @Override
    public void versionCheckSuccCallback(String version, UpgradeInfoBean upgradeInfoBean) {
        Toast.makeText(this, getString(R.string.new_firmware, version), Toast.LENGTH_LONG).show();
    }

    @Override
    public void changeShowMode(int showMode, boolean changed) {
        // The label shows the mode number, for example 0 at first and 1 after one change.
        mShowMode.setText(getString(R.string.show_mode, showMode));
    }
}

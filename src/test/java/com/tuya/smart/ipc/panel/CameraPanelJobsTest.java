/*
 * Drives each panel feature through the real Activity under Robolectric, with a fake device
 * reachable as camera from PanelTestBase. Fields set on camera before open() choose the device's
 * state, such as being offline or having newer firmware. After clicks, touches, lifecycle steps
 * and main-looper idling, its fields show what reached the device and the view text shows what the
 * user sees.
 */
package com.tuya.smart.ipc.panel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.ipc.panel.model.CameraPanelModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * One test a job of the panel, each driven through the Activity's controls and lifecycle.
 */
public class CameraPanelJobsTest extends PanelTestBase {

    @Test
    public void liveView() {
        open();
        assertEquals("Front door", activity.getTitle().toString());
        // After open the device is connected and previewing with nothing in the way, and the
        // labels reflect its state: unmuted, signal 76%, call mode 1.
        assertTrue(camera.connected && camera.previewing);
        assertFalse(shown(R.id.status));
        assertFalse(shown(R.id.retry));
        assertTrue(activity.findViewById(R.id.mute).isEnabled());
        assertEquals(string(R.string.mute_off), text(R.id.mute));
        assertEquals(string(R.string.wifi_signal, "76%"), text(R.id.wifi));
        assertEquals(string(R.string.talk, 1), text(R.id.talk));
    }

    @Test
    public void offlineThenRetry() {
        // Offline at open gives the offline tip with a retry button; a retry after the device
        // comes back starts the preview.
        camera.online = false;
        open();
        assertEquals(string(R.string.device_offline), text(R.id.status));
        assertTrue(shown(R.id.retry));

        camera.online = true;
        click(R.id.retry);
        assertTrue(camera.previewing);
        assertFalse(shown(R.id.status));
    }

    @Test
    public void leaveReturnAndClose() {
        // Call mode 2 is chosen so that talking does not mute the speaker, as mode 1 does; the
        // mute of 1 seen after pause then comes from leaving the screen.
        camera.callModes = Arrays.asList(2);
        open();
        click(R.id.record);
        click(R.id.talk);
        assertTrue(camera.talking);

        // Leaving must stop talk, preview and connection, mute the device and reset the record
        // label; idle runs what was queued on the main looper.
        controller.pause();
        idle();
        assertFalse(camera.talking || camera.previewing || camera.connected);
        assertEquals(1, camera.mute);
        assertEquals(string(R.string.record), text(R.id.record));

        controller.resume();
        idle();
        assertTrue(camera.previewing);
        assertEquals(0, camera.mute);

        ICameraP2P p2pCamera = TuyaSmartCameraP2PFactory.getTuyaSmartCamera();
        // Destroying the panel must leave the factory handing out a different P2P camera from the
        // one used.
        controller.pause().stop().destroy();
        assertNotSame(p2pCamera, TuyaSmartCameraP2PFactory.getTuyaSmartCamera());
    }

    @Test
    public void rotateAndFullScreen() {
        open();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Landscape hides both the controls and the PTZ pad; each tap on the video toggles them
        // together.
        controller.configurationChange(landscape);
        assertFalse(shown(R.id.controls));
        assertFalse(shown(R.id.ptz));

        click(R.id.camera_video_view);
        assertTrue(shown(R.id.controls));
        assertTrue(shown(R.id.ptz));
        click(R.id.camera_video_view);
        assertFalse(shown(R.id.controls));
        assertFalse(shown(R.id.ptz));

        TuyaCameraView video = activity.findViewById(R.id.camera_video_view);
        // Auto rotation is off right after the taps and comes back, with auto scale, within 5
        // seconds of idle time.
        assertFalse(video.isAutoRotation());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(video.isAutoScale() && video.isAutoRotation());
    }

    @Test
    public void clarity() {
        open();
        assertEquals(string(R.string.clarity_hd), text(R.id.clarity));
        click(R.id.clarity);
        // Picking SD sends clarity code 2, relabels the button and closes the selector.
        click(R.id.clarity_sd);
        assertEquals(2, camera.clarity);
        assertEquals(string(R.string.clarity_sd), text(R.id.clarity));
        assertFalse(shown(R.id.clarity_selector));
    }

    @Test
    public void mute() {
        open();
        click(R.id.mute);
        assertEquals(1, camera.mute);
        assertEquals(string(R.string.mute_on), text(R.id.mute));
        click(R.id.mute);
        assertEquals(0, camera.mute);
        assertEquals(string(R.string.mute_off), text(R.id.mute));
    }

    @Test
    public void talkInCallModeOneMutesTheSpeaker() {
        open();
        click(R.id.talk);
        assertTrue(camera.talking);
        // In call mode 1 talking mutes the speaker, and the label switches to its stop text.
        assertEquals(1, camera.mute);
        assertEquals(string(R.string.talk_stop, 1), text(R.id.talk));

        click(R.id.talk);
        assertFalse(camera.talking);
        assertEquals(string(R.string.talk, 1), text(R.id.talk));
    }

    @Test
    public void snapshot() {
        open();
        click(R.id.snapshot);
        assertTrue(shown(R.id.photo_panel));
        // The tip view holds the message and the saved path on two lines.
        String[] tip = text(R.id.photo_tip).split("\n");
        assertEquals(string(R.string.ipc_screenshot_saved_tips_android), tip[0]);
        assertTrue(new File(tip[1]).isFile());

        // After the 3000 ms preview time the panel is hidden again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shown(R.id.photo_panel));
    }

    @Test
    public void record() {
        open();
        click(R.id.record);
        assertEquals(string(R.string.record_stop), text(R.id.record));
        // Recording disables the other controls, snapshot among them, until it stops.
        assertFalse(activity.findViewById(R.id.snapshot).isEnabled());

        click(R.id.record);
        String[] tip = text(R.id.photo_tip).split("\n");
        assertEquals(string(R.string.ipc_video_saved_tips_android), tip[0]);
        // Stopping saves an .mp4 file and shows it like a photo.
        assertTrue(tip[1].endsWith(".mp4") && new File(tip[1]).isFile());
        assertTrue(activity.findViewById(R.id.snapshot).isEnabled());
        assertEquals(string(R.string.record), text(R.id.record));
    }

    @Test
    public void ptzMovesAndStops() {
        open();
        // Down starts moving in that direction, and up clears it.
        activity.findViewById(R.id.ptz_left).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals(PTZDirection.LEFT, camera.ptzDirection);
        activity.findViewById(R.id.ptz_left).dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertNull(camera.ptzDirection);
    }

    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
    }

    @Test
    public void privacySleepAndWake() {
        open();
        // Sleep disconnects and mutes, then shows the sleep tip with retry relabelled to open the
        // camera; retry wakes the device and resumes the preview.
        click(R.id.sleep);
        assertTrue(camera.sleep);
        assertFalse(camera.connected || camera.previewing);
        assertEquals(1, camera.mute);
        assertEquals(string(R.string.ipc_errmsg_device_sleep_tip), text(R.id.status));
        assertEquals(string(R.string.ipc_panel_open_camera), text(R.id.retry));
        assertEquals(string(R.string.sleep_wake), text(R.id.sleep));

        click(R.id.retry);
        assertFalse(camera.sleep);
        assertTrue(camera.previewing);
        assertFalse(shown(R.id.status));
        assertEquals(string(R.string.sleep), text(R.id.sleep));
    }

    @Test
    public void showModeIsKeptAcrossOpenings() {
        open();
        assertEquals(string(R.string.show_mode, 0), text(R.id.show_mode));
        click(R.id.show_mode);
        assertEquals(string(R.string.show_mode, 1), text(R.id.show_mode));

        // The show mode chosen in one Activity must be read back by the next.
        controller.pause().stop().destroy();
        open();
        assertEquals(string(R.string.show_mode, 1), text(R.id.show_mode));
    }

    @Test
    public void siren() {
        open();
        click(R.id.siren);
        assertTrue(camera.alertSiren);
        assertEquals(string(R.string.siren_on), text(R.id.siren));
        click(R.id.siren);
        assertFalse(camera.alertSiren);
        assertEquals(string(R.string.siren_off), text(R.id.siren));
    }

    @Test
    public void firmwareNotice() {
        // A newer firmware version reported at open is announced in a toast.
        camera.newestFirmwareVersion = "1.0.10";
        open();
        assertEquals(string(R.string.new_firmware, "1.0.10"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelThemeIsStored() {
        camera.settingPanelVersion = "3";
        camera.settingTheme = "0";
        open();
        // getCameraThemeUI returns false only when the stored pair equals the given one, so false
        // proves open saved version 3 and theme 0.
        assertFalse(CameraUIThemeUtils.getCameraThemeUI(activity, camera.devId, 3, 0));
    }

    @Test
    public void rename() {
        open();
        camera.rename("Back door");
        // idle runs the main looper so the work queued by the rename reaches the title.
        idle();
        assertEquals("Back door", activity.getTitle().toString());
    }

    @Test
    public void oneCoverSnapshotPerPanel() {
        // recordSnapshotPath creates the folder, so list() returns an array even before the first
        // photo.
        File photos = new File(IPCCameraUtils.recordSnapshotPath(camera.devId));
        int before = photos.list().length;
        open();
        // Opening takes exactly one cover photo; a pause and resume must not take another.
        assertEquals(before + 1, photos.list().length);

        controller.pause().resume();
        idle();
        assertTrue(camera.previewing);
        assertEquals(before + 1, photos.list().length);
    }

    @Test
    public void sessionLost() {
        open();
        camera.dropSession();
        // A lost session shows the stream failure tip with a retry button.
        idle();
        assertEquals(string(R.string.ipc_errmsg_stream_connectfail), text(R.id.status));
        assertEquals(string(R.string.ipc_panel_monitor_retry), text(R.id.retry));
        assertTrue(shown(R.id.retry));
    }

    @Test
    public void sdCardStatus() {
        // The model is built without the Activity, with a handler callback that returns true for
        // each message.
        CameraPanelModel model = new CameraPanelModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(msg -> true), camera.devId);
        // Without SD card status support the model reports 5; with it, the device's value.
        assertEquals(5, model.stateSDCard());
        camera.supportSDCardStatus = true;
        camera.sdCardStatus = 1;
        assertEquals(1, model.stateSDCard());
        // onDestroy is called as the panel would call it, so the model does not outlive the test.
        model.onDestroy();
    }
}

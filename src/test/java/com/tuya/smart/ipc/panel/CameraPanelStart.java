package com.tuya.smart.ipc.panel;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: fills the stand-in world with one online, awake camera and its signed-in owner, who has
 * granted both permissions, opens the panel for it as the host does, and prints what the screen shows.
 * Run with: mvn -q test -Dtest=CameraPanelStart
 */
public class CameraPanelStart extends PanelTestBase {

    @Test
    public void start() {
        open();
        System.out.println("title: " + activity.getTitle());
        // Every id listed here must be a TextView, or the cast below throws ClassCastException.
        for (int id : new int[]{R.id.status, R.id.retry, R.id.wifi, R.id.full_screen, R.id.clarity, R.id.mute,
                R.id.talk, R.id.snapshot, R.id.record, R.id.sleep, R.id.siren, R.id.show_mode, R.id.ptz_up,
                R.id.ptz_down, R.id.ptz_left, R.id.ptz_right}) {
            View view = activity.findViewById(id);
            // isShown() also checks the parent views, unlike shown() in PanelTestBase.
            System.out.println(activity.getResources().getResourceEntryName(id) + ": \"" + ((TextView) view).getText()
                    + "\"" + (view.isShown() ? " shown" : " hidden") + (view.isEnabled() ? "" : " disabled"));
        }
    }
}

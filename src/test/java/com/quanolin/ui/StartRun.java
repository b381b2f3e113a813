package com.quanolin.ui;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README "Start"): runs the stand-ins on 127.0.0.1, points the app's settings at
 * them, launches the manifest's launcher activity through the manifest's Application and prints what
 * each screen shows as the program moves on, acting as a first-time user: agrees to the consent
 * screen, registers a nickname, saves the profile, passes the guide, binds the toy stand-in through
 * the bind screen and opens the menu.
 * Run: mvn -B test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        try (FromStart start = new FromStart()) {
            start.verbose = true;
            System.out.println("stand-ins: server " + start.server.baseUrl() + ", room " + start.room.getUrl()
                    + ", games 127.0.0.1:" + start.game.getPort() + ", toy " + start.toy.name + " " + start.toy.address);
            MainActivity2 main = start.main();
            start.connectToy(main);
            start.print(main);
            System.out.println("  > open the menu");
            ((DrawerLayout) start.view(main, "slidingMenu")).openDrawer(GravityCompat.START);
            FromStart.idle(1);
            start.print(main);
        }
    }
}

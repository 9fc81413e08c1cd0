/*
 * Covers RootDetect, the Shell helpers and the running-tasks check under Robolectric. Every
 * RootDetect check answers no root. A real command run through Shell yields its exit code and
 * output. RootRunningTasksCheckAsync keeps polling until its stop flag is set.
 */
package com.gallaza.pdcviewer.Utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class RootDetectTest {
    @Test
    public void checkRootFindsNothingAsEveryCheckStopsAtAHiddenString() {
        RootDetect detect = new RootDetect();
        assertFalse(detect.checkRoot(RuntimeEnvironment.getApplication()));
        // hidden command names: Runtime.exec("") is refused
        assertFalse(detect.canExecCommand());
        assertFalse(RootDetect.checkShellResponse());
        assertFalse(detect.checkRootClassPresence());
        assertEquals("", detect.queryValue());
        // hidden file name and tag come from CryptoUtils.decrypt, which fails on its empty key
        assertFalse(detect.hasRootFile());
        // The result only follows whether Build.TAGS is set at all.
        assertEquals(Build.TAGS != null, detect.checkBuildTags());
        assertFalse(detect.checkEntries(RuntimeEnvironment.getApplication(), false));
        assertFalse(detect.checkSuWithShell());
    }

    @Test
    public void shellResultOfARealCommand() {
        ShellProvider provider = new ShellProvider();
        // head -c 2 echoes the first two bytes written to its input, so stdout is hi.
        ShellResult ok = new Shell(provider, "head -c 2").execute("hi");
        assertTrue(ok.succeeded());
        assertEquals(Integer.valueOf(0), ok.exitCode);
        assertEquals("hi", ok.stdout);
        // A command that writes nothing to stderr leaves the field null rather than empty.
        assertNull(ok.stderr);
        ShellResult failed = new Shell(provider, "ls /no/such/dir").execute("");
        assertFalse(failed.succeeded());
        assertNotNull(failed.stderr);
        // The root shell cannot start here, so no exit code is recorded and succeeded is false.
        ShellResult none = provider.rootShell.execute("id");
        assertNull(none.exitCode);
        assertFalse(none.succeeded());
        assertFalse(provider.isRooted());
    }

    @Test
    public void runningTasksCheckPollsUntilStopped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RootRunningTasksCheckAsync task = new RootRunningTasksCheckAsync(activity, null);
        task.execute();
        // Timing out after 200 ms shows the task is still polling.
        assertThrows(TimeoutException.class, () -> task.get(200, TimeUnit.MILLISECONDS));
        // The background loop reads stop; once it is set, get returns an empty result.
        task.stop = true;
        assertEquals("", task.get(10, TimeUnit.SECONDS));
    }
}

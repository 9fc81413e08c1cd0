/*
 * Builds a small folder tree in the app's files dir and checks what FileBrowser lists. It shows
 * the parent entry, then folders, then files with the chosen extension, leaving out excluded
 * paths. It then drives the dialog: clicking a folder redraws the entries for it, clicking a file
 * tells the dir listeners, and the positive button tells the path listeners which folder is now
 * shown.
 */
package com.gallaza.pdcviewer.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gallaza.pdcviewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    @Test
    public void listsFiltersSortsAndReportsPicks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File root = new File(activity.getFilesDir(), "fb");
        new File(root, "sub").mkdirs();
        for (String n : new String[]{"b.pdf", "A.PDF", "c.pdf", "x.txt", "sub/in.pdf"})
            new File(root, n).createNewFile();
        // The exclusion list holds full path strings, so c.pdf is matched as root, separator and
        // name joined.
        FileBrowser browser = new FileBrowser(activity, root, ".pdf", List.of(root + File.separator + "c.pdf"));
        // parent entry, folders first, then the files with the extension by name ignoring case; excluded left out
        assertArrayEquals(new String[]{"...", "sub", "A.PDF", "b.pdf"}, browser.entries);
        assertEquals("sub", browser.items.get(1).toString());
        assertEquals(R.drawable.ic_main_folder, browser.items.get(1).value);
        List<File> picked = new ArrayList<>(), chosen = new ArrayList<>();
        browser.addDirListener(picked::add);
        browser.addPathListener(chosen::add);
        browser.showDialog();
        // Item 1 is sub, because item 0 is the parent entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertArrayEquals(new String[]{"...", "in.pdf"}, browser.entries);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        assertEquals(List.of(new File(root, "sub/in.pdf")), picked);
        // The positive button reports the folder in view, sub, not the file that was picked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work posted by the click run before chosen is read.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(new File(root, "sub")), chosen);
        // Without an extension it lists folders only
        assertArrayEquals(new String[]{"...", "sub"}, new FileBrowser(activity, root, null, null).entries);
    }
}

/*
 * Drives MainActivity's file browser under Robolectric over a folder built in setUp. It covers
 * listing, search, new folder, rename, delete, move, multi-select, copy, import, open, clearing
 * the cache, reload, settings, exit and the root check. Listing finishes asynchronously, so the
 * helpers poll by idling the main looper until a field changes: start waits for fileRows to exist,
 * and relist waits for it to be replaced. Static state in AppState and locklizardva outlives
 * activities, so it is reset before each test. Several tests pin the exact point where a step
 * throws or refuses.
 */
package com.gallaza.pdcviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallaza.pdcviewer.Utils.RootDetect;
import com.gallaza.pdcviewer.Utils.locklizardva;
import com.gallaza.pdcviewer.a.PdcDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The file browser's jobs, driven from MainActivity over a folder the test makes:
// root = alpha.pdc (older), beta.pdc (newer), docs/beta2.pdc. Every row map is {"":""} (hidden keys).
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    File root, beta, docs;
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        // These are static fields, so values left by an earlier test would otherwise change the
        // sort order, the session and the selection here.
        AppState.newestFirst = false;
        AppState.session = null;
        locklizardva.checkedStates = null;
        // getExternalFilesDir(null) is the folder the activity lists at start, as the first test
        // asserts through currentFolder.
        root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        docs = new File(root, "docs");
        docs.mkdirs();
        // The timestamps make alpha older than beta, which sets their order in newest-first mode;
        // docs/beta2.pdc is newest but lies one level down.
        write(new File(root, "alpha.pdc"), 1000000L);
        beta = write(new File(root, "beta.pdc"), 2000000L);
        write(new File(docs, "beta2.pdc"), 3000000L);
    }

    static File write(File f, long time) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        // Each file gets 64 zero bytes, which is not a protected document, and the open test
        // relies on that.
        out.write(new byte[64]);
        out.close();
        f.setLastModified(time);
        return f;
    }

    void start(Intent intent) {
        // setup() runs create, start, resume and visible, but the listing completes later, so
        // waitUntil polls for fileRows.
        a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> a.fileRows != null);
    }

    static void waitUntil(BooleanSupplier done) {
        // Polls up to 1000 rounds of 10 ms, about ten seconds; the final idle runs anything posted
        // in the last round, and the assertTrue fails the test on timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    // Runs an action and waits for the listing it starts.
    void relist(Runnable action) {
        // The comparison is by reference, so any listing that assigns a new list counts even if
        // its rows are equal, and an action that keeps the same list times out.
        List<?> old = a.fileRows;
        action.run();
        waitUntil(() -> a.fileRows != old);
    }

    void menu(int id) {
        shadowOf(a).clickMenuItem(id);
        ShadowLooper.idleMainLooper();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog d) {
        // Idling after the click lets the dialog's posted work run before the test reads the next
        // dialog.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Long-press a row and pick an item of the context menu (0 rename, 1 move, 2 delete).
    void contextMenu(int row, int item) {
        // getChildAt indexes visible child views, which equal adapter positions here only because
        // the list is not scrolled.
        assertTrue(a.fileList.getChildAt(row).performLongClick());
        shadowOf(dialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsFolderGoesInAndUpScrollsToSelectionAndTogglesNewestFirst() {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).create().start().resume().get();
        w.findViewById(R.id.btn_skip).performClick();
        start(shadowOf(w).getNextStartedActivity());
        assertNotNull(AppState.session);
        assertEquals(root, a.currentFolder);
        // up row (the root's parent: the hidden separator never matches), docs, alpha, beta
        assertEquals(4, a.fileList.getAdapter().getCount());
        assertEquals(Collections.singletonMap("", ""), a.fileRows.get(3));
        View row = a.fileList.getChildAt(3);
        assertEquals("", ((TextView) row.findViewById(R.id.row_file_title)).getText().toString());

        // a tap stops at parseInt(""): go in and up with the listing call a tap makes
        relist(() -> a.listFolder(docs, null, false));
        assertEquals(docs, a.currentFolder);
        // docs holds only beta2.pdc, and with the up row that gives 2.
        assertEquals(2, a.fileRows.size());
        // Passing docs as the entry to select makes the listing set selectedPosition to docs' row,
        // 1, and select it in the list.
        relist(() -> a.listFolder(root, docs, false));
        assertEquals(root, a.currentFolder);
        assertEquals(1, a.selectedPosition);
        assertEquals(1, a.fileList.getSelectedItemPosition());
        // In name order beta is at position 3: up, docs, alpha, beta.
        relist(() -> a.listFolder(root, beta, false));
        assertEquals(3, a.selectedPosition);

        // the switch reloads half a second later in newest-first order: beta moves above alpha
        a.newestFirstToggle.performClick();
        // Moving the looper clock 500 ms lets the delayed reload run, and relist waits for its new
        // rows.
        relist(() -> ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS));
        assertTrue(AppState.newestFirst);
        relist(() -> a.listFolder(root, beta, false));
        // Newest first puts beta (2000000) before alpha (1000000), so beta's row moves from 3 to
        // 2.
        assertEquals(2, a.selectedPosition);
    }

    @Test
    public void searchAsYouTypeFindsMatchesInAllFolders() {
        start(null);
        menu(R.id.main_menu_search);
        assertEquals(View.VISIBLE, a.searchBox.getVisibility());
        // the keyboard is asked for through getSystemService(<hidden>) = null
        assertThrows(NullPointerException.class, () -> ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS));
        relist(() -> a.searchBox.setText("beta"));
        assertEquals(2, a.fileRows.size()); // beta.pdc and docs/beta2.pdc
        // assertSame proves the adapter shows the activity's own result list and not a separate
        // list.
        assertSame(a.fileRows, a.listAdapter.shownRows);
        relist(() -> a.searchBox.setText("zzz"));
        // A query with no match leaves the adapter empty, with no up row.
        assertEquals(0, a.fileList.getAdapter().getCount());
        relist(() -> menu(R.id.main_menu_search));
        assertEquals(View.GONE, a.searchBox.getVisibility());
        // Closing search lists the current folder again, giving back the four rows.
        assertEquals(4, a.fileRows.size());
    }

    @Test
    public void newFolderOnEnterLandsBesideTheRootAndCancelMakesNone() {
        start(null);
        menu(R.id.main_menu_new_folder);
        AlertDialog d = dialog();
        EditText input = (EditText) shadowOf(d).getView();
        input.setText("Reports");
        // Done submits the dialog as OK would: it dismisses the dialog, creates the folder and
        // relists.
        relist(() -> input.onEditorAction(EditorInfo.IME_ACTION_DONE));
        assertFalse(d.isShowing());
        // the hidden separator joins the root's path and the name
        assertTrue(new File(root.getPath() + "Reports").isDirectory());
        assertFalse(new File(root, "Reports").exists());
        // After this relist no row is selected, so selectedPosition is -1.
        assertEquals(-1, a.selectedPosition);
        // focus asks for the keyboard through getSystemService(<hidden>) = null
        input.clearFocus();
        assertThrows(NullPointerException.class, () -> ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS));

        menu(R.id.main_menu_new_folder);
        AlertDialog d2 = dialog();
        EditText other = (EditText) shadowOf(d2).getView();
        other.setText("Other");
        other.onEditorAction(EditorInfo.IME_ACTION_NEXT); // no key event: only Done or Enter submits
        assertTrue(d2.isShowing());
        d2.cancel();
        ShadowLooper.idleMainLooper();
        // Cancel creates nothing; the check uses the same sibling path where Done put the first
        // folder.
        assertFalse(new File(root.getPath() + "Other").exists());
    }

    @Test
    public void contextMenuRenameAndDeleteReachOnlyTheHiddenPath() {
        start(null);
        contextMenu(3, 0);
        AlertDialog d = dialog();
        EditText input = (EditText) shadowOf(d).getView();
        assertEquals("", input.getText().toString()); // the row's file is new File("")
        // a name that exists beside new File("") (the working folder) is refused
        input.setText(new File("").getAbsoluteFile().list()[0]);
        // OK is disabled while the name clashes and enabled again for a free name, so the check
        // runs on each text change.
        assertFalse(d.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        input.setText("gamma.pdc");
        assertTrue(d.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(d.isShowing());
        // The rename runs on new File(""), fails, and a failure dialog follows; beta.pdc is
        // untouched.
        ok(d);
        assertEquals(a.getString(R.string.utils_rename_failed_title), shadowOf(dialog()).getTitle());
        assertTrue(beta.exists());

        contextMenu(3, 2);
        // confirmOpen is true while the delete confirmation is shown and false once OK is pressed.
        assertTrue(a.confirmOpen);
        ok(dialog());
        assertFalse(a.confirmOpen);
        assertEquals(3, a.fileList.getAdapter().getCount()); // the row goes, the file stays
        assertTrue(beta.exists());
    }

    @Test
    public void multiSelectSelectsDeletesAndMoves() throws Exception {
        start(null);
        menu(R.id.main_menu_select);
        ListView list = a.fileList;
        // The action mode is a private field of locklizardva, so reflection reads it to press the
        // action items directly.
        Field f = locklizardva.class.getDeclaredField("actionMode");
        f.setAccessible(true);
        Menu actions = ((ActionMode) f.get(a.listAdapter)).getMenu();
        actions.performIdentifierAction(R.id.menu_listview_selectall, 0);
        // Select all marks all four rows, the up row included, in the static checkedStates list.
        assertEquals(Collections.nCopies(4, true), locklizardva.checkedStates);
        actions.performIdentifierAction(R.id.menu_listview_selectnone, 0);
        assertEquals(Collections.nCopies(4, false), locklizardva.checkedStates);
        ShadowLooper.idleMainLooper();
        // In selection mode a tap toggles the row's check instead of opening the row, so row 3
        // becomes true.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertTrue(locklizardva.checkedStates.get(3));

        actions.performIdentifierAction(R.id.menu_listview_delete, 0);
        ok(dialog());
        // Delete drops the checked row from the list while beta.pdc stays on disk, as with single
        // delete.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(beta.exists());

        ShadowLooper.idleMainLooper();
        // After the delete the rows are up, docs and alpha, so row 2 checks alpha for the move.
        list.performItemClick(list.getChildAt(2), 2, 2);
        actions.performIdentifierAction(R.id.menu_listview_move, 0);
        relist(() -> ok(dialog()));
        // The failure message reports 1 file not moved.
        assertEquals(a.getString(R.string.utils_move_failed_message, 1), shadowOf(dialog()).getMessage());
        assertNull(locklizardva.checkedStates); // selection mode ended
        // The relist after the move shows four rows again, the deleted row included, since its
        // file was never removed.
        assertEquals(4, a.fileRows.size());
    }

    @Test
    public void moveOneFileStopsAtTheHiddenPath() {
        start(null);
        contextMenu(3, 1);
        // Item 1 of the context menu opens a folder chooser titled with main_move_title.
        assertEquals(a.getString(R.string.main_move_title), shadowOf(dialog()).getTitle());
        shadowOf(dialog()).clickOnItem(1); // into "docs"
        ShadowLooper.idleMainLooper();
        ok(dialog()); // MoveFileCallback: the row's file is new File(""), not writable: nothing moves
        assertTrue(beta.exists());
        // Nothing lands in docs, and the list keeps its four rows.
        assertFalse(new File(docs, "beta.pdc").exists());
        assertEquals(4, a.fileList.getAdapter().getCount());
    }

    @Test
    public void copyFolderInChecksFreeSpace() throws Exception {
        // The source lies under external storage so that the copy-folder chooser lists it.
        File src = new File(Environment.getExternalStorageDirectory(), "incoming");
        src.mkdirs();
        write(new File(src, "c.pdc"), 1000L);
        start(null);
        copyFrom(src);
        // With no StatFs stats registered the free-space check fails, a toast reports it, and
        // nothing is copied.
        assertEquals(a.getString(R.string.message_INSUFFICIENT_FREE_SPACE_SHORT), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root.getPath() + "c.pdc").exists());

        // Registers 1000 blocks total, free and available for root, which is enough for the
        // 64-byte file to pass the check.
        ShadowStatFs.registerStats(root, 1000, 1000, 1000);
        copyFrom(src);
        // the hidden separator puts the copy beside the root
        assertTrue(new File(root.getPath() + "c.pdc").exists());
        assertFalse(new File(root, "c.pdc").exists());
    }

    void copyFrom(File src) {
        menu(R.id.main_menu_copy_folder);
        AlertDialog d = dialog();
        int i = 0;
        // Finds the chooser item whose text contains the folder name; if nothing matches, getItem
        // eventually throws and the test fails.
        while (!String.valueOf(d.getListView().getAdapter().getItem(i)).contains(src.getName()))
            i++;
        shadowOf(d).clickOnItem(i);
        ShadowLooper.idleMainLooper();
        relist(() -> ok(dialog()));
        // importRunning being false shows the copy job has ended before the helper returns.
        assertFalse(a.importRunning);
    }

    @Test
    public void importCountsEveryPickedFileFailedAndDownloadNoticeNeverActs() {
        start(null);
        menu(R.id.main_menu_import);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // Two content URIs in one ClipData model a pick of several files.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://docs/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://docs/2")));
        Intent data = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        data.setClipData(clip);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // importRunning is set as soon as the result arrives, before the background job ends.
        assertTrue(a.importRunning);
        // the Uri-to-path code compares with hidden strings and returns null
        waitUntil(() -> !a.importRunning);
        // The summary reads 0 imported out of 2 with an empty detail, so every picked file counts
        // as failed.
        assertEquals(a.getString(R.string.main_import_result, 0, 2, ""), shadowOf(dialog()).getMessage());

        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The activity registers this receiver while it runs, so the broadcast reaches it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).get(0)
                instanceof DownloadCompleteReceiver);
        AlertDialog before = dialog();
        a.sendBroadcast(done);
        ShadowLooper.idleMainLooper();
        assertSame(before, dialog()); // the action is compared with "", so it never acts
    }

    @Test
    public void openFromTheListStopsAtTheHiddenTypeKeyAndItsStepsReportRefusals() {
        start(null);
        ListView list = a.fileList;
        // the row's type is parsed from a hidden key: Integer.parseInt("")
        assertThrows(NumberFormatException.class, () -> list.performItemClick(list.getChildAt(3), 3, 3));
        // clickedFile is set before the parse throws, so the tap records the row's file first.
        assertEquals(new File(""), a.clickedFile);
        // what a tap starts for a document: ExtractThread checks free space, then reads it
        MainItemClickListener tap = new MainItemClickListener(a);
        // With no StatFs stats registered, ExtractThread reports insufficient space before it
        // reads the file.
        assertTrue(extract(tap).startsWith("Insufficient free disk space"));
        // With space registered for the files folder, the thread reads beta.pdc, and its zero
        // bytes are rejected as unprotected.
        ShadowStatFs.registerStats(a.getFilesDir(), 1000, 1000, 1000);
        assertEquals("beta.pdc is not a protected document.", extract(tap));
        // the licence confirm dialog's OK registers the file: refused, the error is shown
        AlertDialog d = dialog();
        // A positive click registers the file on another thread, so waitUntil waits for the next
        // dialog to appear.
        new FileActionClickListener(tap, beta).onClick(d, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> dialog() != d);
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("licence"));
        // a prepared document (message 0) opens in the viewer
        a.locklizardr = new PdcDocument();
        a.locklizardr.documentFile = beta;
        a.loadHandler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        assertEquals(beta.getPath(), shadowOf(a).getNextStartedActivity().getStringExtra(PdcViewAct.EXTRA_PATH));
    }

    /**
     * Each call waits for a dialog other than the one shown before it started, so back-to-back
     * calls read their own results.
     */
    String extract(MainItemClickListener tap) {
        AlertDialog d = dialog();
        new ExtractThread(tap, beta).start();
        waitUntil(() -> dialog() != d);
        return shadowOf(dialog()).getMessage().toString();
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        start(null);
        File junk = write(new File(a.getCacheDir(), "junk"), 1000L);
        menu(R.id.main_menu_clear_cache);
        relist(() -> ok(dialog()));
        assertFalse(junk.exists());
        // The contents of the cache folder are removed, but the folder itself stays.
        assertTrue(a.getCacheDir().isDirectory());
    }

    @Test
    public void reloadClosesSearchAndListsAgain() throws Exception {
        start(null);
        menu(R.id.main_menu_search);
        write(new File(root, "gamma.pdc"), 1000L);
        menu(R.id.main_menu_reload);
        relist(() -> ok(dialog()));
        assertEquals(View.GONE, a.searchBox.getVisibility());
        // gamma.pdc, written after start, shows as a fifth row only after the reload.
        assertEquals(5, a.fileRows.size());
    }

    @Test
    public void settingsStopsAtTheHiddenPropertyName() {
        start(null);
        shadowOf(a).clickMenuItem(R.id.main_menu_settings);
        // The container is shown at once, and the fragment's work runs on the next idle, where it
        // throws.
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_settings_container).getVisibility());
        // SettingsFragment asks System.getProperty(<hidden>)
        assertThrows(IllegalArgumentException.class, ShadowLooper::idleMainLooper);
    }

    @Test
    public void exitFinishesThenCallsSystemExit() throws Exception {
        start(null);
        CountDownLatch exit = new CountDownLatch(1);
        // This security manager allows everything except exit: checkExit counts down and throws so
        // System.exit cannot end the JVM, and the finally block removes it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) { }

            @Override
            public void checkExit(int status) {
                exit.countDown();
                throw new SecurityException("test keeps the JVM");
            }
        });
        try {
            menu(R.id.main_menu_exit);
            // The latch waits up to ten seconds for System.exit to be reached.
            assertTrue(exit.await(10, TimeUnit.SECONDS));
        } finally {
            System.setSecurityManager(null);
        }
        // finish() has run by the time exit is reached, so the activity is finishing.
        assertTrue(a.isFinishing());
    }

    @Test
    public void startUpFindsNoRootAndTheRootBranchStopsAtHiddenStrings() throws Exception {
        start(null);
        // RootDetect finds no root under Robolectric.
        assertFalse(new RootDetect().checkRoot(a));
        Thread.sleep(500); // RootCheckTask runs 100..500 ms after start
        ShadowLooper.idleMainLooper();
        // With no root found, no dialog is shown and locklizardf stays false.
        assertNull(dialog());
        assertFalse(a.locklizardf);
        assertFalse(a.isFinishing());
        // The task chain is built by hand to run the branches that the start-up check skips.
        RootCheckTask check = new RootCheckTask(new RandomDelayThread(a));
        // the message is decrypted from a hidden string: it fails and the activity finishes
        new ErrorDialogRunnable(check, "").run();
        assertTrue(a.isFinishing());
        // Settings.Secure.getString(<hidden>) is null, not a non-empty setting: the exit timer does not kill
        new ExitTimerTask(new TimerScheduler(check)).run();
    }
}

/*
 * Drives the document viewer through Robolectric as a user would: opening, the splash fade, link
 * taps, the contents drawer, search, annotation tools, saving and loading annotations, bookmarks
 * and the exit prompts. Most tests skip the real load by installing a session in the static
 * AppState and calling onTaskFinished with a PdcDocument built in memory. Only the first test
 * takes the launcher path, and it expects a refusal. Asynchronous work is waited for by polling
 * (await) or by advancing the main looper's clock (idle).
 */
package com.gallaza.pdcviewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.gallaza.pdcviewer.PDCFile.KeystoreRecord;
import com.gallaza.pdcviewer.a.a.locklizardp;
import com.gallaza.pdcviewer.a.PdcDocument;
import com.radaee.reader.PDFReader;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.filespecification.PDSimpleFileSpecification;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionLaunch;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

// The viewer's jobs as a user runs them, behind the licence check: each test hands PdcViewAct a
// document already loaded from a plain PDF (3 pages, an outline, a URI link and a file link).
@RunWith(RobolectricTestRunner.class)
public class PdcViewActTest {

    @Test
    public void fromTheLauncherOpeningIsRefusedWithoutRegisteredLicence() throws Exception {
        // AppState is static, so both fields are cleared to keep state left by an earlier test
        // from letting the viewer in.
        AppState.session = null;
        AppState.document = null;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().start().resume().get();
        welcome.findViewById(R.id.btn_skip).performClick();
        Intent toMain = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The main screen fills AppState.session asynchronously, so await polls until it appears.
        await(() -> AppState.session != null);
        File doc = new File(main.currentFolder, "Manual.pdc");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(pdf());
        }
        // a document row tap stops at a hidden string (MainActivity's job); the viewer is opened as openViewer() opens it
        PdcViewAct viewer = Robolectric.buildActivity(PdcViewAct.class,
                new Intent(main, PdcViewAct.class).putExtra(PdcViewAct.EXTRA_PATH, doc.getPath())).setup().get();
        assertEquals(viewer.getString(R.string.viewer_no_licence), ShadowToast.getTextOfLatestToast());
        // With no licence the viewer finishes itself at once and leaves no document in AppState.
        assertTrue(viewer.isFinishing());
        assertNull(AppState.document);
    }

    @Test
    public void opensDocumentFadesSplashAndFollowsLinks() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The 4x4 PNG is handed over as the document's splash image.
        PdcViewAct a = open(png.toByteArray());
        assertEquals("Manual.pdc", a.getTitle().toString());
        // The counter is 1-based: reader page 0 shows as "Page 1 of 3".
        assertEquals("Page 1 of 3", ((TextView) a.findViewById(R.id.pdcview_pageinfo)).getText().toString());
        idle(500);
        // Half a second after opening, the splash is still up and its bitmap is still held.
        assertEquals(View.VISIBLE, a.splashView.getVisibility());
        assertNotNull(a.splashBitmap);
        assertEquals(View.GONE, a.topPanel.getVisibility()); // panels hidden while the splash shows
        assertEquals(View.INVISIBLE, a.toolsToggle.getVisibility()); // and the tool buttons
        // Advances the clock 5.5 s in all, by which point the splash has faded out and its bitmap
        // has been dropped.
        idle(2000 + 1000 + 2500);
        assertEquals(View.GONE, a.splashView.getVisibility());
        assertNull(a.splashBitmap);

        // (175, 650) is the centre of the first link's rectangle, which spans x 100 to 250 and y
        // 600 to 700 in PDF points.
        tap(a.reader, 175, 650); // URI link: the Intent's action is a hidden string, so it is empty
        Intent uri = shadowOf(a).getNextStartedActivity();
        assertEquals("", uri.getAction());
        assertEquals("https://example.org/help", uri.getDataString());
        // (175, 200) is the centre of the second link, which spans y 150 to 250.
        tap(a.reader, 175, 200); // link to another file
        assertEquals("Other.pdc", shadowOf(a).getNextStartedActivity().getDataString());
        // (297, 421) is about the middle of an A4 page of 595 by 842 points, away from both links.
        tap(a.reader, 297, 421); // no link: the panels come back
        assertEquals(View.VISIBLE, a.topPanel.getVisibility());
    }

    @Test
    public void contentsDrawerGoesToOutlinePages() throws Exception {
        PdcViewAct a = open(null);
        a.findViewById(R.id.pdcview_btn_toc).performClick();
        frames(a);
        assertTrue(a.drawer.isDrawerOpen(GravityCompat.START));
        ExpandableListView toc = a.findViewById(R.id.pdcview_toc);
        // Only the two top-level outline items become groups; everything nested under Chapter 1
        // becomes its children.
        assertEquals(2, toc.getExpandableListAdapter().getGroupCount());
        assertEquals("Chapter 2", toc.getExpandableListAdapter().getGroup(1));
        // With every group collapsed, row 1 of the list is Chapter 2, whose destination is page
        // index 2.
        toc.getChildAt(1).findViewById(R.id.gotobookmark_pdf_toc).performClick();
        frames(a);
        assertEquals(2, a.reader.PDFGetCurrPage());
        assertFalse(a.drawer.isDrawerOpen(GravityCompat.START));
        // Closing the drawer after a jump leaves drawerState at -1.
        assertEquals(-1, a.drawerState);

        a.findViewById(R.id.pdcview_btn_toc).performClick();
        toc.expandGroup(0);
        frames(a);
        // group 0's children: all outline items below it, in order
        assertEquals(2, toc.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Part 1.1.1", toc.getExpandableListAdapter().getChild(0, 1));
        // With group 0 expanded, row 0 is Chapter 1 and row 1 is its first child, Section 1.1,
        // which points at page index 1.
        toc.getChildAt(1).performClick(); // "Section 1.1"
        frames(a);
        assertEquals(1, a.reader.PDFGetCurrPage());
        assertFalse(a.drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void searchFindsTextPageByPage() throws Exception {
        PdcViewAct a = open(null);
        a.findViewById(R.id.pdcview_btn_search).performClick();
        assertEquals(View.VISIBLE, a.searchPanel.getVisibility());
        // The search ignores case: "BETA" matches "beta" on pages 2 and 3, which are indices 1 and
        // 2.
        a.searchBox.setText("BETA");
        a.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Toasts count pages from 1 while PDFGetCurrPage counts from 0, so "page 2" means index 1.
        await(() -> "\"BETA\" found on page 2".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, a.reader.PDFGetCurrPage());
        idle(1000); // the search text gets selected for the next search
        assertEquals(0, a.searchBox.getSelectionStart());
        // The selection from 0 to 4 covers the whole four-letter query.
        assertEquals(4, a.searchBox.getSelectionEnd());
        a.findViewById(R.id.pdcview_btn_find).performClick(); // next hit
        await(() -> "\"BETA\" found on page 3".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, a.reader.PDFGetCurrPage());
        a.findViewById(R.id.pdcview_btn_find).performClick(); // wraps round to page 2 again
        await(() -> "\"BETA\" found on page 2".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, a.reader.PDFGetCurrPage());
        a.searchBox.setText("delta");
        a.findViewById(R.id.pdcview_btn_find).performClick();
        await(() -> "\"delta\" not found".equals(ShadowToast.getTextOfLatestToast()));
        // A query with no hit leaves the current page unchanged.
        assertEquals(1, a.reader.PDFGetCurrPage());
        a.findViewById(R.id.pdcview_btn_search_close).performClick();
        assertEquals(View.GONE, a.searchPanel.getVisibility());
    }

    @Test
    public void toolsMarkFoundTextWithChosenToolAndColour() throws Exception {
        PdcViewAct a = open(null);
        // With no text found yet, the annotation button only opens a dialog asking for a selection
        // first.
        a.annotateButton.performClick(); // nothing found yet
        assertEquals(a.getString(R.string.viewer_annot_select_first), message(ShadowAlertDialog.getLatestAlertDialog()));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        View tools = a.findViewById(R.id.pdcview_tools);
        a.findViewById(R.id.pdcview_btn_tools).performClick();
        assertEquals(View.VISIBLE, tools.getVisibility());
        a.findViewById(R.id.pdcview_btn_underline).performClick();
        // Choosing a tool closes the tool panel and sets toolType: 1 for underline, 0 for
        // highlight.
        assertEquals(View.GONE, tools.getVisibility());
        assertEquals(1, a.toolType);

        menu(a, R.id.pdcview_menu_color);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        assertTrue(hue.getMeasuredHeight() > 0);
        // The touch lands half way down the hue strip, which selects hue 180; with full saturation
        // and value that is the cyan computed below.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, hue.getMeasuredHeight() / 2f, 0));
        click(picker, DialogInterface.BUTTON_POSITIVE);
        int cyan = Color.HSVToColor(new float[] { 180, 1, 1 });
        assertEquals(cyan, a.toolColor);

        annotate(a, "gamma");
        // annotate searched "gamma", which matches the start of "Gamma beta end" on page index 2,
        // so the record spans 5 characters, the query's length.
        PDCAnnotationRec rec = a.annotStore.annotations.get(0);
        assertEquals(1, rec.Annotation_Tool_Type);
        assertEquals(cyan, rec.Annotations_Tool_Color);
        assertEquals(2, rec.PageNo);
        assertEquals(5, rec.TextSelect_Position_Index2 - rec.TextSelect_Position_Index1);
        // Once the document has annotations, the page counter adds their count.
        assertEquals("Page 3 of 3, 1 annotations", ((TextView) a.findViewById(R.id.pdcview_pageinfo)).getText().toString());

        a.findViewById(R.id.pdcview_btn_tools).performClick();
        a.findViewById(R.id.pdcview_btn_highlight).performClick();
        assertEquals(0, a.toolType);
        assertEquals(View.GONE, tools.getVisibility());

        // Taps away from links toggle the panels: after the 500 ms fade the top and tool panels
        // are gone, yet the annotation button stays on screen.
        tap(a.reader, 297, 421); // panels fade out, the tool buttons stay
        idle(500);
        assertEquals(View.GONE, a.topPanel.getVisibility());
        assertEquals(View.GONE, a.toolPanel.getVisibility());
        assertTrue(a.annotateButton.isShown());
        tap(a.reader, 297, 421);
        assertEquals(View.VISIBLE, a.toolPanel.getVisibility());
    }

    @Test
    public void annotationsSaveToAndLoadFromPdaanFile() throws Exception {
        PdcViewAct a = open(null);
        // The first "beta" is on page index 1.
        annotate(a, "beta");
        menu(a, R.id.pdcview_menu_annot_save);
        // The positive button saves beside the document, so the file is Manual.pdaan next to
        // Manual.pdc.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE); // this folder
        File saved = new File(AppState.document.documentFile.getParentFile(), "Manual.pdaan");
        assertTrue(saved.isFile());
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).endsWith(saved.getPath()));

        menu(a, R.id.pdcview_menu_annot_clear);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.annotStore.annotations.isEmpty());
        // Moving to page 0 first shows that the load below moves the reader to the loaded
        // annotation's page.
        a.reader.PDFGotoPage(0);

        menu(a, R.id.pdcview_menu_annot_load);
        AlertDialog browser = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter rows = browser.getListView().getAdapter();
        int row = 0;
        while (!rows.getItem(row).toString().equals("Manual.pdaan")) row++;
        browser.getListView().performItemClick(null, row, row);
        idle(0);
        PDCAnnotationRec rec = a.annotStore.annotations.get(0);
        assertEquals(1, a.annotStore.annotations.size());
        assertEquals("beta", rec.AnnotStartText);
        assertEquals(1, rec.PageNo);
        // WriterID 5 is the gallazaA value set by document().
        assertEquals(5, rec.WriterID);
        assertEquals(1, a.reader.PDFGetCurrPage());
        // After the load, the store's default file under the app's files directory exists.
        assertTrue(a.annotStore.defaultFile(a.getFilesDir()).isFile());
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).endsWith(saved.getPath()));
    }

    @Test
    public void bookmarkStoresNameAndPage() throws Exception {
        PdcViewAct a = open(null);
        // Page index 2, which the bookmark list shows as page 3.
        a.reader.PDFGotoPage(2);
        EditText name = bookmarkDialog(a);
        name.setText("Summary");
        name.onEditorAction(EditorInfo.IME_ACTION_NEXT); // no key event: the dialog stays
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        name.onEditorAction(EditorInfo.IME_ACTION_DONE); // Enter saves
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // the name field's focus change shows the keyboard 300 ms later: getSystemService(<hidden>) gives null
        assertThrows(NullPointerException.class, () -> idle(300));
        drain();
        bookmarkDialog(a).setText("Other");
        // Cancelling with a different name adds nothing, so the list below still has one entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        drain();

        a.reader.PDFGotoPage(0);
        menu(a, R.id.pdcview_menu_bookmarks);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, list.getListView().getAdapter().getCount());
        // Entries are listed as the name plus the 1-based page.
        assertEquals("Summary (page 3)", list.getListView().getAdapter().getItem(0));
        list.getListView().performItemClick(null, 0, 0);
        idle(0);
        // Choosing the entry returns the reader to page index 2.
        assertEquals(2, a.reader.PDFGetCurrPage());
    }

    @Test
    public void leavingAsksAndSavesChangedAnnotations() throws Exception {
        PdcViewAct a = open(null);
        // With no changed annotations, leaving only asks for confirmation, and the negative answer
        // keeps the viewer open.
        a.onBackPressed();
        assertEquals(a.getString(R.string.viewer_close_message), message(ShadowAlertDialog.getLatestAlertDialog()));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        annotate(a, "alpha");
        a.onBackPressed();
        // Once an annotation has been added, leaving asks whether to save instead.
        assertEquals(a.getString(R.string.viewer_exit_save_message), message(ShadowAlertDialog.getLatestAlertDialog()));
        // Neither the neutral button nor cancelling the dialog that follows closes the viewer.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE); // save and close
        assertTrue(a.isFinishing());
        // Closing also clears the document from AppState.
        assertNull(AppState.document);

        // The new viewer is handed a fresh document for the same file and finds "alpha", saved by
        // the previous close.
        PdcViewAct b = open(null); // reads the saved annotations back
        assertEquals("alpha", b.annotStore.annotations.get(0).AnnotStartText);
        annotate(b, "beta");
        b.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE); // close without saving
        assertTrue(b.isFinishing());

        // Only "alpha" remains, because "beta" was dropped without saving.
        PdcViewAct c = open(null);
        assertEquals(1, c.annotStore.annotations.size());
        c.onBackPressed();
        // For an unchanged document, cancelling the prompt keeps the viewer open and the positive
        // button closes it.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertFalse(c.isFinishing());
        c.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(c.isFinishing());
    }

    @Test
    public void failedLoadOrUnreadablePdfShowsErrorAndLeaves() throws Exception {
        PdcViewAct a = viewer();
        // A non-null first argument is treated as a load error: its text is shown, and confirming
        // closes the viewer.
        a.onTaskFinished("Wrong document key", null);
        assertEquals("Wrong document key", message(ShadowAlertDialog.getLatestAlertDialog()));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        PdcViewAct b = viewer();
        PdcDocument doc = document(b);
        // These bytes start like a PDF but hold no document, so the reader cannot open them, m_doc
        // stays null and the generic failure message is shown.
        doc.pdfData = "%PDF-1.4 no document".getBytes();
        b.onTaskFinished(null, doc);
        assertEquals(b.getString(R.string.viewer_open_failed), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(b.m_doc);
    }

    // ---- helpers ----

    private static PdcViewAct viewer() {
        // The activity is started without an intent extra; the session with DocumentId 7 is
        // installed afterwards, before onTaskFinished hands over a document.
        PdcViewAct a = Robolectric.buildActivity(PdcViewAct.class).setup().get();
        AppState.session = new locklizardp(a);
        AppState.session.gallazaH = new KeystoreRecord();
        AppState.session.gallazaH.DocumentId = 7;
        return a;
    }

    private static PdcDocument document(PdcViewAct a) throws Exception {
        // Builds a document as the loader would deliver it, with its file under the app's files
        // directory and a splash duration of 1.
        PdcDocument d = new PdcDocument();
        d.gallazaK = 42;
        d.gallazaA = 5;
        File dir = new File(a.getFilesDir(), "docs");
        dir.mkdirs();
        d.documentFile = new File(dir, "Manual.pdc");
        d.splashDuration = 1;
        d.pdfData = pdf();
        return d;
    }

    private static PdcViewAct open(byte[] splash) throws Exception {
        PdcViewAct a = viewer();
        PdcDocument d = document(a);
        d.splashImage = splash;
        // A null error together with a document counts as a successful load; idle(0) then runs
        // whatever the viewer posted while opening.
        a.onTaskFinished(null, d);
        idle(0);
        return a;
    }

    private static byte[] pdf() throws Exception {
        // Three A4 pages, each with one line of 14-point Helvetica near the top, so the search and
        // annotation tests know which words are on which page.
        try (PDDocument d = new PDDocument()) {
            for (String text : new String[] { "Welcome alpha", "The beta part", "Gamma beta end" }) {
                PDPage p = new PDPage(PDRectangle.A4);
                d.addPage(p);
                try (PDPageContentStream s = new PDPageContentStream(d, p)) {
                    s.beginText();
                    s.setFont(PDType1Font.HELVETICA, 14);
                    s.newLineAtOffset(72, 780);
                    s.showText(text);
                    s.endText();
                }
            }
            PDActionURI uri = new PDActionURI();
            uri.setURI("https://example.org/help");
            PDSimpleFileSpecification spec = new PDSimpleFileSpecification();
            spec.setFile("Other.pdc");
            PDActionLaunch launch = new PDActionLaunch();
            launch.setFile(spec);
            PDAnnotationLink l1 = new PDAnnotationLink(), l2 = new PDAnnotationLink();
            // PDRectangle takes x, y, width and height, so this link covers x 100 to 250 and y 600
            // to 700.
            l1.setRectangle(new PDRectangle(100, 600, 150, 100));
            l1.setAction(uri);
            l2.setRectangle(new PDRectangle(100, 150, 150, 100));
            l2.setAction(launch);
            d.getPage(0).getAnnotations().add(l1);
            d.getPage(0).getAnnotations().add(l2);
            PDDocumentOutline outline = new PDDocumentOutline();
            d.getDocumentCatalog().setDocumentOutline(outline);
            // The outline is Chapter 1 (page 0) holding Section 1.1 (page 1), which holds Part
            // 1.1.1 (page 2), followed by Chapter 2 (page 2).
            PDOutlineItem c1 = item(d, "Chapter 1", 0), s11 = item(d, "Section 1.1", 1);
            outline.addLast(c1);
            c1.addLast(s11);
            s11.addLast(item(d, "Part 1.1.1", 2));
            outline.addLast(item(d, "Chapter 2", 2));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            d.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Builds an outline entry whose destination fits the given zero-based page in the window.
     */
    private static PDOutlineItem item(PDDocument d, String title, int page) {
        PDOutlineItem item = new PDOutlineItem();
        item.setTitle(title);
        PDPageFitDestination dest = new PDPageFitDestination();
        dest.setPage(d.getPage(page));
        item.setDestination(dest);
        return item;
    }

    // searches text with the find button and marks it with the annotation button
    private static void annotate(PdcViewAct a, String text) throws Exception {
        a.searchBox.setText(text);
        a.findViewById(R.id.pdcview_btn_find).performClick();
        // The find runs off the main thread, so the helper polls until selText equals the query
        // before pressing the annotation button.
        await(() -> text.equals(a.selText));
        a.annotateButton.performClick();
        idle(0);
    }

    private static EditText bookmarkDialog(PdcViewAct a) {
        menu(a, R.id.pdcview_menu_bookmark_add);
        // The name field is the only child of the dialog's custom view frame.
        return (EditText) ((FrameLayout) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    private static MenuItem menu(PdcViewAct a, int id) {
        // A fresh menu is inflated through onCreateOptionsMenu on every call, so the item exists
        // even if the activity's own menu was never built.
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(id));
        idle(0);
        return menu.findItem(id);
    }

    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle(0);
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    // a tap on the reader at a point of the page given in PDF points
    private static void tap(PDFReader r, float px, float py) {
        // Maps page points to view pixels as a fit-page layout would: the scale s is the smaller
        // of the two view-to-page ratios, the page is centred, and y is flipped because PDF y
        // grows upward. For example, y 650 on an 842-point page lies 192 points below the top
        // edge, which is 192 times s pixels below the page's top.
        float pw = r.GetDoc().GetPageWidth(0), ph = r.GetDoc().GetPageHeight(0);
        float s = Math.min(r.getWidth() / pw, r.getHeight() / ph);
        float x = (r.getWidth() - pw * s) / 2 + px * s, y = (r.getHeight() - ph * s) / 2 + (ph - py) * s;
        // A down and an up at the same point, with the same timestamps, form a tap rather than a
        // drag.
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    // one second of screen frames: the drawer slides as the window is drawn
    private static void frames(PdcViewAct a) {
        View decor = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 17 ms make about one second; drawing the decor view on each step advances
        // the drawer's slide.
        for (int i = 0; i < 60; i++) {
            idle(17);
            decor.draw(canvas);
        }
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    // runs the rest of the keyboard runnables, each stopping at the hidden service name
    private static void drain() {
        // Each 300 ms step may run one more keyboard runnable, which throws. Only throws from
        // ViewerKeyboardRunnable are accepted; the loop stops at the first step that runs quietly
        // and fails after ten steps that throw.
        for (int i = 0; i < 10; i++) {
            try {
                idle(300);
                return;
            } catch (NullPointerException e) {
                assertTrue(String.valueOf(e.getStackTrace()[0]), e.getStackTrace()[0].getClassName().endsWith("ViewerKeyboardRunnable"));
            }
        }
        fail();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 rounds of 10 ms, about five seconds: the sleep lets worker threads
        // progress, and idle(0) delivers whatever they post to the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }
}

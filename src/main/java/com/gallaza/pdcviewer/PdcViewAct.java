package com.gallaza.pdcviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gallaza.PDFToc.TocEntry;
import com.gallaza.PDFToc.TocGroup;
import com.gallaza.PDFToc.TocListAdapter;
import com.gallaza.PDFToc.TocTree;
import com.gallaza.pdcviewer.Utils.FileBrowser;
import com.gallaza.pdcviewer.Utils.locklizardh;
import com.gallaza.pdcviewer.a.PdfLoadTask;
import com.gallaza.pdcviewer.a.ResultCallback;
import com.gallaza.pdcviewer.a.locklizardd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFReader;
import com.radaee.view.PDFVPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

// The document viewer: loads a document (PdfLoadTask with the registered licence's key), shows it in
// the reader, with a contents drawer, search, bookmarks and highlight/underline annotations.
public class PdcViewAct extends AppCompatActivity implements ResultCallback, com.radaee.reader.locklizardt {
    public static final String EXTRA_PATH = "path";

    // reader, splash overlay and its bitmap
    public PDFReader locklizardt;
    ImageView locklizardd;
    Bitmap locklizardr;
    // annotation tool button, tool chooser toggle, tool type (0 highlight, 1 underline) and colour
    FloatingActionButton locklizardp;
    View locklizardz;
    int gallazaAa = 0;
    int gallazaGa = Color.YELLOW;
    // panels: shown flag, top panel, search panel, tool panel
    boolean gallazaO = true;
    View gallazaD;
    View gallazaB;
    View gallazaE;
    // URIs to open, toast texts, drawer state (-1 idle or closed)
    String gallazaJ;
    String gallazaQ;
    String locklizardn;
    String locklizardw;
    int locklizardv = -1;
    // annotation and bookmark stores, search box
    locklizardib locklizardb = new locklizardib();
    BookmarkStore gallazaW;
    EditText locklizarda;

    Document m_doc;
    DrawerLayout drawer;
    ExpandableListView tocList;
    TextView pageInfo;
    View toolRow;
    boolean searchShown = false;
    // the text to mark with the annotation tool: found by a search or selected in the reader
    String selText;
    int selPage = -1;
    int selIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdcview);
        gallazaW = new BookmarkStore(this);

        drawer = findViewById(R.id.pdcview_drawer);
        drawer.addDrawerListener(new DrawerStateListener(this));
        tocList = findViewById(R.id.pdcview_toc);

        AppBarLayout appBar = findViewById(R.id.pdcview_appbar);
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new PdcViewDragCallback(this));
        ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).setBehavior(behavior);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new PdcViewActSystemUiListener(this));

        locklizardt = findViewById(R.id.pdcview_reader);
        locklizardt.setOnClickListener(new ToggleClickListener(this));
        locklizardd = findViewById(R.id.pdcview_splash);
        pageInfo = findViewById(R.id.pdcview_pageinfo);

        gallazaD = findViewById(R.id.pdcview_toppanel);
        gallazaB = findViewById(R.id.pdcview_searchpanel);
        gallazaE = findViewById(R.id.pdcview_toolpanel);
        findViewById(R.id.pdcview_btn_toc).setOnClickListener(new InvokeClickListener(this));
        findViewById(R.id.pdcview_btn_search).setOnClickListener(v -> locklizardb(true));

        locklizarda = findViewById(R.id.pdcview_search_edit);
        locklizarda.setOnEditorActionListener(new EditorActionListener(this));
        findViewById(R.id.pdcview_btn_find).setOnClickListener(new PdcViewActClickListener(this));
        findViewById(R.id.pdcview_btn_search_close).setOnClickListener(new PdcViewToggleClickListener(this));

        locklizardp = findViewById(R.id.pdcview_fab);
        locklizardp.setOnClickListener(v -> addAnnotation());
        locklizardz = findViewById(R.id.pdcview_btn_tools);
        toolRow = findViewById(R.id.pdcview_tools);
        locklizardz.setOnClickListener(v -> toolRow.setVisibility(toolRow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.pdcview_btn_highlight).setOnClickListener(new HighlightClickListener(this));
        findViewById(R.id.pdcview_btn_underline).setOnClickListener(new PdcViewUnderlineClickListener(this));

        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path != null) {
            if (AppState.session == null || AppState.session.gallazaH == null) {
                Toast.makeText(this, R.string.viewer_no_licence, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            new PdfLoadTask(this, AppState.session.gallazaH.docKey).execute(path);
        }
    }

    @Override
    protected void onDestroy() {
        if (m_doc != null) {
            m_doc.Close();
            m_doc = null;
        }
        super.onDestroy();
    }

    // ---- loading (a.ResultCallback) ----

    @Override
    public void onTaskFinished(String message, locklizardd pdfLoader) {
        if (pdfLoader == null) {
            showErrorAndFinish(message);
            return;
        }
        AppState.document = pdfLoader;
        Global.Init(this);
        m_doc = new Document();
        if (m_doc.OpenMem(pdfLoader.pdfData, null) != 0) {
            m_doc = null;
            showErrorAndFinish(getString(R.string.viewer_open_failed));
            return;
        }
        if (pdfLoader.locklizardn != null) {
            setTitle(pdfLoader.locklizardn.getName());
        }
        locklizardb.docKey = pdfLoader.gallazaK;
        locklizardb.documentId = AppState.session.gallazaH.DocumentId;
        File saved = locklizardb.defaultFile(getFilesDir());
        if (saved.exists()) {
            try {
                locklizardb.gallazaI(saved.getPath(), pdfLoader.gallazaK, AppState.session.gallazaH.DocumentId, true);
            } catch (Exception e) {
                locklizardh.gallazaI(getString(R.string.viewer_error_title), e.getMessage(), this);
            }
        }
        tocList.setAdapter(new TocListAdapter(this, tocGroups()));
        locklizardt.gallazaI(m_doc, false, this);
        if (pdfLoader.locklizardj != null) {
            gallazaE(true);
        }
        runOnUiThread(new FadeInRunnable(this));
    }

    @Override
    public void onTaskCancelled() {
        finish();
    }

    private void showErrorAndFinish(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.viewer_error_title).setMessage(message)
                .setPositiveButton(R.string.viewer_ok, new SaveAndFinishClickListener(this, locklizarda))
                .setCancelable(false).create().show();
    }

    // The outline as one TocGroup per top-level item, whose children are all items below it (pre-order).
    private ArrayList<TocGroup> tocGroups() {
        TocTree<TocEntry> root = new TocTree<>(null);
        addOutline(root, m_doc.GetOutlines());
        ArrayList<TocGroup> groups = new ArrayList<>();
        for (TocTree<TocEntry> top : root.children) {
            TocGroup group = new TocGroup();
            group.setHeader(top.data);
            ArrayList<TocEntry> children = new ArrayList<>();
            for (TocTree<TocEntry> node : top) {
                if (node != top) {
                    children.add(node.data);
                }
            }
            group.setChildren(children);
            groups.add(group);
        }
        return groups;
    }

    private static void addOutline(TocTree<TocEntry> parent, Document.Outline item) {
        for (; item != null; item = item.GetNext()) {
            TocEntry entry = new TocEntry();
            entry.title = item.GetLabel();
            entry.page = item.GetDest();
            addOutline(parent.addChild(entry), item.GetChild());
        }
    }

    // ---- contents drawer and panels ----

    // closes the contents drawer (after a jump)
    public void gallazaJ() {
        drawer.closeDrawer(GravityCompat.START);
    }

    // opens the contents drawer
    void gallazaE() {
        drawer.openDrawer(GravityCompat.START);
    }

    // shows the panels and the annotation tool buttons
    void gallazaD() {
        gallazaO = true;
        for (View v : new View[] { gallazaD, gallazaB, gallazaE }) {
            v.animate().cancel();
            v.setAlpha(1f);
        }
        gallazaD.setVisibility(View.VISIBLE);
        gallazaE.setVisibility(View.VISIBLE);
        gallazaB.setVisibility(searchShown ? View.VISIBLE : View.GONE);
        locklizardz.setVisibility(View.VISIBLE);
        locklizardp.show();
    }

    // hides the panels (fading out); with hideFab also the annotation tool buttons
    void gallazaE(boolean hideFab) {
        gallazaO = false;
        toolRow.setVisibility(View.GONE);
        gallazaB.animate().alpha(0f).setDuration(300);
        gallazaE.animate().alpha(0f).setDuration(300);
        gallazaD.animate().alpha(0f).setDuration(300).setListener(new PanelAnimationListener(this, hideFab));
    }

    // shows or hides the search bar
    void locklizardb(boolean show) {
        searchShown = show;
        if (show) {
            if (!gallazaO) {
                gallazaD();
            }
            gallazaB.setAlpha(1f);
            gallazaB.setVisibility(View.VISIBLE);
            locklizarda.requestFocus();
        } else {
            gallazaB.setVisibility(View.GONE);
            locklizardh.gallazaI(this, locklizarda);
        }
    }

    private void updatePageInfo() {
        if (m_doc == null) {
            return;
        }
        int page = locklizardt.gallazaI_3();
        int annots = locklizardb.onPage(page).size();
        pageInfo.setText(annots == 0 ? getString(R.string.viewer_page_info, page + 1, m_doc.GetPageCount())
                : getString(R.string.viewer_page_info_annots, page + 1, m_doc.GetPageCount(), annots));
    }

    // ---- search ----

    // searches the text of the search box, from the page after the last hit (or the current page) on
    void locklizardm() {
        final Document doc = m_doc;
        final String text = locklizarda.getText().toString().trim();
        if (doc == null || text.isEmpty()) {
            return;
        }
        final int count = doc.GetPageCount();
        final int start = text.equalsIgnoreCase(selText) && selPage == locklizardt.gallazaI_3() ? selPage + 1 : locklizardt.gallazaI_3();
        locklizardw = getString(R.string.viewer_searching, text);
        runOnUiThread(new ShowStatusToastRunnable(this));
        new Thread(() -> {
            String needle = text.toLowerCase(Locale.ROOT);
            int found = -1;
            int index = -1;
            for (int i = 0; i < count && found < 0; i++) {
                int page = (start + i) % count;
                try {
                    index = doc.GetPageText(page).toLowerCase(Locale.ROOT).indexOf(needle);
                } catch (IOException e) {
                    index = -1;
                }
                if (index >= 0) {
                    found = page;
                }
            }
            final int page = found;
            final int at = index;
            locklizardn = page < 0 ? getString(R.string.viewer_search_not_found, text) : getString(R.string.viewer_search_found, text, page + 1);
            runOnUiThread(() -> {
                if (page >= 0) {
                    selText = text;
                    selPage = page;
                    selIndex = at;
                    locklizardt.locklizardc(page);
                }
            });
            runOnUiThread(new ShowToastRunnable(this));
        }).start();
    }

    // ---- annotations ----

    // marks the found or selected text with the current tool and colour
    private void addAnnotation() {
        if (m_doc == null || selText == null || selPage < 0) {
            new AlertDialog.Builder(this).setMessage(R.string.viewer_annot_select_first)
                    .setPositiveButton(R.string.viewer_ok, new PdcViewNoOpDialogListener(this)).create().show();
            return;
        }
        PDCAnnotationRec rec = new PDCAnnotationRec();
        rec.AnnotPDFName = AppState.document.locklizardn != null ? AppState.document.locklizardn.getName() : "";
        rec.Annotation_Tool_Type = gallazaAa;
        rec.Annotations_Tool_Color = gallazaGa;
        rec.PageNo = selPage;
        rec.TextSelect_Position_Index1 = selIndex;
        rec.TextSelect_Position_Index2 = selIndex < 0 ? -1 : selIndex + selText.length();
        rec.WriterID = AppState.document.gallazaA;
        rec.AnnotStartText = selText;
        locklizardb.add(rec);
        gallazaI(false);
        locklizardn = getString(R.string.viewer_annot_added, selPage + 1);
        runOnUiThread(new ShowToastRunnable(this));
    }

    // true: closes the document and leaves; false: shows the annotations again (after a change)
    void gallazaI(boolean close) {
        if (close) {
            if (m_doc != null) {
                m_doc.Close();
                m_doc = null;
            }
            AppState.document = null;
            finish();
            return;
        }
        locklizardt.invalidate();
        updatePageInfo();
    }

    // saves the annotations to path, or to the document's own file when path is null
    boolean gallazaI_3(String path) {
        File file = path == null ? locklizardb.defaultFile(getFilesDir()) : new File(path);
        try {
            locklizardb.save(file);
        } catch (IOException e) {
            locklizardh.gallazaI(getString(R.string.viewer_annot_save_failed), e.getMessage(), this);
            return false;
        }
        if (path == null) {
            locklizardb.modified = false;
        }
        return true;
    }

    // after annotations were read from path: false when it held none, else shows the first one's page
    boolean locklizardm_2(String path) {
        if (locklizardb.annotations.isEmpty()) {
            locklizardn = getString(R.string.viewer_annot_none, path);
            runOnUiThread(new ShowToastRunnable(this));
            return false;
        }
        locklizardt.locklizardc(locklizardb.annotations.get(0).PageNo);
        return true;
    }

    // deletes all annotations of the document
    void locklizarda() {
        locklizardb.clear();
        gallazaI_3(null);
        gallazaI(false);
    }

    // tints a menu item's icon with a colour
    static void gallazaI(MenuItem item, int color) {
        Drawable icon = item.getIcon();
        if (icon == null) {
            return;
        }
        icon = icon.mutate();
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        item.setIcon(icon);
    }

    // ---- leaving ----

    // saves the annotations (when asked and changed) and leaves; stays when saving failed
    private void leave(boolean save) {
        if (save && locklizardb.modified && !gallazaI_3(null)) {
            return;
        }
        gallazaI(true);
    }

    static void access$12800(PdcViewAct activity, boolean save) {
        activity.leave(save);
    }

    @Override
    public void onBackPressed() {
        if (locklizardv != -1 || drawer.isDrawerOpen(GravityCompat.START)) {
            gallazaJ();
            return;
        }
        if (m_doc == null) {
            super.onBackPressed();
            return;
        }
        if (locklizardb.modified) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.viewer_exit_save_message)
                    .setPositiveButton(R.string.viewer_exit_save, new ExitClickListener(this))
                    .setNegativeButton(R.string.viewer_exit_discard, new ExitOnClickListener(this))
                    .setNeutralButton(R.string.viewer_cancel, new PdcViewNoOpClickListener(this)).create();
            dialog.setOnCancelListener(new CancelListener(this));
            dialog.show();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.viewer_close_message)
                    .setPositiveButton(R.string.viewer_close, new ReopenClickListener(this))
                    .setNegativeButton(R.string.viewer_cancel, new PdcViewNoOpOkListener(this)).create();
            dialog.setOnCancelListener(new CancelNoOpListener(this));
            dialog.show();
        }
    }

    // ---- options menu ----

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem colour = menu.add(Menu.NONE, R.id.pdcview_menu_color, 0, R.string.viewer_menu_colour);
        colour.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        gallazaI(colour, gallazaGa);
        menu.add(Menu.NONE, R.id.pdcview_menu_search, 1, R.string.viewer_menu_search);
        menu.add(Menu.NONE, R.id.pdcview_menu_contents, 2, R.string.viewer_contents);
        menu.add(Menu.NONE, R.id.pdcview_menu_bookmark_add, 3, R.string.viewer_menu_add_bookmark);
        menu.add(Menu.NONE, R.id.pdcview_menu_bookmarks, 4, R.string.viewer_menu_bookmarks);
        menu.add(Menu.NONE, R.id.pdcview_menu_annot_save, 5, R.string.viewer_menu_save_annots);
        menu.add(Menu.NONE, R.id.pdcview_menu_annot_load, 6, R.string.viewer_menu_load_annots);
        menu.add(Menu.NONE, R.id.pdcview_menu_annot_clear, 7, R.string.viewer_menu_clear_annots);
        menu.add(Menu.NONE, R.id.pdcview_menu_info, 8, R.string.viewer_menu_info);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.pdcview_menu_color) {
            new AmbilWarnaDialog(this, gallazaGa, new ColorPickedListener(this, item)).show();
            return true;
        }
        if (id == R.id.pdcview_menu_search) {
            locklizardb(true);
            return true;
        }
        if (id == R.id.pdcview_menu_contents) {
            gallazaE();
            return true;
        }
        if (m_doc == null) {
            return super.onOptionsItemSelected(item);
        }
        if (id == R.id.pdcview_menu_bookmark_add) {
            showAddBookmark();
        } else if (id == R.id.pdcview_menu_bookmarks) {
            showBookmarks();
        } else if (id == R.id.pdcview_menu_annot_save) {
            FileBrowser browser = new FileBrowser(this, documentFolder(), null, null);
            browser.title = getString(R.string.viewer_annot_save_title);
            browser.positiveText = getString(R.string.viewer_annot_save_here);
            browser.addPathListener(new AnnotationSaveCallback(this));
            browser.showDialog();
        } else if (id == R.id.pdcview_menu_annot_load) {
            FileBrowser browser = new FileBrowser(this, documentFolder(), ".pdaan", null);
            browser.setShowActions(false);
            browser.addDirListener(new ReadFileCallback(this));
            browser.showDialog();
        } else if (id == R.id.pdcview_menu_annot_clear) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.viewer_clear_annots_confirm)
                    .setPositiveButton(R.string.viewer_delete, new PdcViewActionClickListener(this))
                    .setNeutralButton(R.string.viewer_cancel, new PdcViewActNeutralClickListener(this)).create();
            dialog.setOnCancelListener(new PdcViewActCancelListener(this));
            dialog.show();
        } else if (id == R.id.pdcview_menu_info) {
            String name = AppState.document.locklizardn != null ? AppState.document.locklizardn.getName() : "";
            new AlertDialog.Builder(this).setMessage(getString(R.string.viewer_info, name, m_doc.GetPageCount(),
                    locklizardb.annotations.size(), gallazaW.list(AppState.document.gallazaK).size()))
                    .setPositiveButton(R.string.viewer_ok, new PdcViewActDialogClickListener(this)).create().show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private File documentFolder() {
        File doc = AppState.document.locklizardn;
        return doc != null && doc.getParentFile() != null ? doc.getParentFile() : getFilesDir();
    }

    // ---- bookmarks ----

    private void showAddBookmark() {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint(R.string.viewer_bookmark_hint);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.viewer_bookmark_title).setView(input)
                .setPositiveButton(R.string.viewer_bookmark_save, null)
                .setNegativeButton(R.string.viewer_cancel, null).create();
        input.setOnEditorActionListener(new EnterKeyListener(this, dialog));
        input.setOnFocusChangeListener(new ViewerFocusDelayListener(this, input));
        dialog.setOnCancelListener(new PdcViewCancelListener(this, input));
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SaveNameClickListener(this, input, dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new SubmitAndDismissListener(this, input, dialog));
        input.requestFocus();
    }

    private void showBookmarks() {
        final List<BookmarkStore.Bookmark> marks = gallazaW.list(AppState.document.gallazaK);
        if (marks.isEmpty()) {
            new AlertDialog.Builder(this).setMessage(R.string.viewer_no_bookmarks)
                    .setPositiveButton(R.string.viewer_ok, new ViewerNoOpDialogListener(this)).create().show();
            return;
        }
        String[] names = new String[marks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(R.string.viewer_bookmark_item, marks.get(i).name, marks.get(i).page + 1);
        }
        new AlertDialog.Builder(this).setTitle(R.string.viewer_menu_bookmarks)
                .setItems(names, (d, which) -> locklizardt.locklizardc(marks.get(which).page))
                .setNegativeButton(R.string.viewer_close, new PdcViewDialogListener(this)).create().show();
    }

    // ---- reader listener (com.radaee.reader.locklizardt) ----

    public boolean OnPDFSingleTapped(float x, float y) {
        return false;
    }

    // a link was tapped: perform it
    public void gallazaI(PDFVPage vpage, Page.Annotation annot) {
        locklizardt.gallazaA();
    }

    // text selected in the reader: what the annotation tool marks next
    public void locklizardl(String text) {
        selText = text;
        selPage = locklizardt.gallazaI_3();
        selIndex = -1;
    }

    public void OnPageChanged(int pageno) {
        updatePageInfo();
    }

    // JavaScript actions are not run
    public void locklizardm(String js) {
    }

    // a URI link: opened by the system
    public void gallazaA(String uri) {
        gallazaQ = uri;
        runOnUiThread(new OpenUriRunnable(this));
    }

    public void gallazaI() {
    }

    // movie links are not played
    public void gallazaE(String path) {
    }

    // a link to another file: opened by the system
    public void gallazaF(String path) {
        gallazaJ = path;
        runOnUiThread(new PdcViewOpenUriRunnable(this));
    }

    // a page changed: show it again
    public void gallazaI(int pageno) {
        gallazaI(false);
    }

    // 3D links are not shown
    public void gallazaI(String path) {
    }

    // sound links are not played
    public void gallazaI(int[] paras, String path) {
    }
}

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
import com.gallaza.pdcviewer.Utils.FileUtils;
import com.gallaza.pdcviewer.a.PdfLoadTask;
import com.gallaza.pdcviewer.a.ResultCallback;
import com.gallaza.pdcviewer.a.PdcDocument;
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
public class PdcViewAct extends AppCompatActivity implements ResultCallback, PDFReader.PDFReaderListener {
    public static final String EXTRA_PATH = "path";

    // reader, splash overlay and its bitmap
    public PDFReader reader;
    ImageView splashView;
    Bitmap splashBitmap;
    // annotation tool button, tool chooser toggle, tool type (0 highlight, 1 underline) and colour
    FloatingActionButton annotateButton;
    View toolsToggle;
    int toolType = 0;
    int toolColor = Color.YELLOW;
    // panels: shown flag, top panel, search panel, tool panel
    boolean panelsShown = true;
    View topPanel;
    View searchPanel;
    View toolPanel;
    // URIs to open, toast texts, drawer state (-1 idle or closed)
    String fileLink;
    String uriLink;
    String toastText;
    String searchStatus;
    int drawerState = -1;
    // annotation and bookmark stores, search box
    AnnotationStore annotStore = new AnnotationStore();
    BookmarkStore bookmarkStore;
    EditText searchBox;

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
        bookmarkStore = new BookmarkStore(this);

        drawer = findViewById(R.id.pdcview_drawer);
        drawer.addDrawerListener(new DrawerStateListener(this));
        tocList = findViewById(R.id.pdcview_toc);

        AppBarLayout appBar = findViewById(R.id.pdcview_appbar);
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new PdcViewDragCallback(this));
        ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).setBehavior(behavior);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new PdcViewActSystemUiListener(this));

        reader = findViewById(R.id.pdcview_reader);
        reader.setOnClickListener(new ToggleClickListener(this));
        splashView = findViewById(R.id.pdcview_splash);
        pageInfo = findViewById(R.id.pdcview_pageinfo);

        topPanel = findViewById(R.id.pdcview_toppanel);
        searchPanel = findViewById(R.id.pdcview_searchpanel);
        toolPanel = findViewById(R.id.pdcview_toolpanel);
        findViewById(R.id.pdcview_btn_toc).setOnClickListener(new InvokeClickListener(this));
        findViewById(R.id.pdcview_btn_search).setOnClickListener(v -> showSearch(true));

        searchBox = findViewById(R.id.pdcview_search_edit);
        searchBox.setOnEditorActionListener(new EditorActionListener(this));
        findViewById(R.id.pdcview_btn_find).setOnClickListener(new PdcViewActClickListener(this));
        findViewById(R.id.pdcview_btn_search_close).setOnClickListener(new PdcViewToggleClickListener(this));

        annotateButton = findViewById(R.id.pdcview_fab);
        annotateButton.setOnClickListener(v -> addAnnotation());
        toolsToggle = findViewById(R.id.pdcview_btn_tools);
        toolRow = findViewById(R.id.pdcview_tools);
        toolsToggle.setOnClickListener(v -> toolRow.setVisibility(toolRow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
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
    public void onTaskFinished(String message, PdcDocument document) {
        if (document == null) {
            showErrorAndFinish(message);
            return;
        }
        AppState.document = document;
        Global.Init(this);
        m_doc = new Document();
        if (m_doc.OpenMem(document.pdfData, null) != 0) {
            m_doc = null;
            showErrorAndFinish(getString(R.string.viewer_open_failed));
            return;
        }
        if (document.documentFile != null) {
            setTitle(document.documentFile.getName());
        }
        annotStore.docKey = document.gallazaK;
        annotStore.documentId = AppState.session.gallazaH.DocumentId;
        File saved = annotStore.defaultFile(getFilesDir());
        if (saved.exists()) {
            try {
                annotStore.load(saved.getPath(), document.gallazaK, AppState.session.gallazaH.DocumentId, true);
            } catch (Exception e) {
                FileUtils.showMessage(getString(R.string.viewer_error_title), e.getMessage(), this);
            }
        }
        tocList.setAdapter(new TocListAdapter(this, tocGroups()));
        reader.PDFOpen(m_doc, false, this);
        if (document.splashImage != null) {
            hidePanels(true);
        }
        runOnUiThread(new FadeInRunnable(this));
    }

    @Override
    public void onTaskCancelled() {
        finish();
    }

    private void showErrorAndFinish(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.viewer_error_title).setMessage(message)
                .setPositiveButton(R.string.viewer_ok, new SaveAndFinishClickListener(this, searchBox))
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
    public void closeContents() {
        drawer.closeDrawer(GravityCompat.START);
    }

    // opens the contents drawer
    void openContents() {
        drawer.openDrawer(GravityCompat.START);
    }

    // shows the panels and the annotation tool buttons
    void showPanels() {
        panelsShown = true;
        for (View v : new View[] { topPanel, searchPanel, toolPanel }) {
            v.animate().cancel();
            v.setAlpha(1f);
        }
        topPanel.setVisibility(View.VISIBLE);
        toolPanel.setVisibility(View.VISIBLE);
        searchPanel.setVisibility(searchShown ? View.VISIBLE : View.GONE);
        toolsToggle.setVisibility(View.VISIBLE);
        annotateButton.show();
    }

    // hides the panels (fading out); with hideFab also the annotation tool buttons
    void hidePanels(boolean hideFab) {
        panelsShown = false;
        toolRow.setVisibility(View.GONE);
        searchPanel.animate().alpha(0f).setDuration(300);
        toolPanel.animate().alpha(0f).setDuration(300);
        topPanel.animate().alpha(0f).setDuration(300).setListener(new PanelAnimationListener(this, hideFab));
    }

    // shows or hides the search bar
    void showSearch(boolean show) {
        searchShown = show;
        if (show) {
            if (!panelsShown) {
                showPanels();
            }
            searchPanel.setAlpha(1f);
            searchPanel.setVisibility(View.VISIBLE);
            searchBox.requestFocus();
        } else {
            searchPanel.setVisibility(View.GONE);
            FileUtils.hideKeyboard(this, searchBox);
        }
    }

    private void updatePageInfo() {
        if (m_doc == null) {
            return;
        }
        int page = reader.PDFGetCurrPage();
        int annots = annotStore.onPage(page).size();
        pageInfo.setText(annots == 0 ? getString(R.string.viewer_page_info, page + 1, m_doc.GetPageCount())
                : getString(R.string.viewer_page_info_annots, page + 1, m_doc.GetPageCount(), annots));
    }

    // ---- search ----

    // searches the text of the search box, from the page after the last hit (or the current page) on
    void runSearch() {
        final Document doc = m_doc;
        final String text = searchBox.getText().toString().trim();
        if (doc == null || text.isEmpty()) {
            return;
        }
        final int count = doc.GetPageCount();
        final int start = text.equalsIgnoreCase(selText) && selPage == reader.PDFGetCurrPage() ? selPage + 1 : reader.PDFGetCurrPage();
        searchStatus = getString(R.string.viewer_searching, text);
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
            toastText = page < 0 ? getString(R.string.viewer_search_not_found, text) : getString(R.string.viewer_search_found, text, page + 1);
            runOnUiThread(() -> {
                if (page >= 0) {
                    selText = text;
                    selPage = page;
                    selIndex = at;
                    reader.PDFGotoPage(page);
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
        rec.AnnotPDFName = AppState.document.documentFile != null ? AppState.document.documentFile.getName() : "";
        rec.Annotation_Tool_Type = toolType;
        rec.Annotations_Tool_Color = toolColor;
        rec.PageNo = selPage;
        rec.TextSelect_Position_Index1 = selIndex;
        rec.TextSelect_Position_Index2 = selIndex < 0 ? -1 : selIndex + selText.length();
        rec.WriterID = AppState.document.gallazaA;
        rec.AnnotStartText = selText;
        annotStore.add(rec);
        closeOrRefresh(false);
        toastText = getString(R.string.viewer_annot_added, selPage + 1);
        runOnUiThread(new ShowToastRunnable(this));
    }

    // true: closes the document and leaves; false: shows the annotations again (after a change)
    void closeOrRefresh(boolean close) {
        if (close) {
            if (m_doc != null) {
                m_doc.Close();
                m_doc = null;
            }
            AppState.document = null;
            finish();
            return;
        }
        reader.invalidate();
        updatePageInfo();
    }

    // saves the annotations to path, or to the document's own file when path is null
    boolean saveAnnotations(String path) {
        File file = path == null ? annotStore.defaultFile(getFilesDir()) : new File(path);
        try {
            annotStore.save(file);
        } catch (IOException e) {
            FileUtils.showMessage(getString(R.string.viewer_annot_save_failed), e.getMessage(), this);
            return false;
        }
        if (path == null) {
            annotStore.modified = false;
        }
        return true;
    }

    // after annotations were read from path: false when it held none, else shows the first one's page
    boolean showLoadedAnnotations(String path) {
        if (annotStore.annotations.isEmpty()) {
            toastText = getString(R.string.viewer_annot_none, path);
            runOnUiThread(new ShowToastRunnable(this));
            return false;
        }
        reader.PDFGotoPage(annotStore.annotations.get(0).PageNo);
        return true;
    }

    // deletes all annotations of the document
    void clearAnnotations() {
        annotStore.clear();
        saveAnnotations(null);
        closeOrRefresh(false);
    }

    // tints a menu item's icon with a colour
    static void tintIcon(MenuItem item, int color) {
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
        if (save && annotStore.modified && !saveAnnotations(null)) {
            return;
        }
        closeOrRefresh(true);
    }

    static void leaveViewer(PdcViewAct activity, boolean save) {
        activity.leave(save);
    }

    @Override
    public void onBackPressed() {
        if (drawerState != -1 || drawer.isDrawerOpen(GravityCompat.START)) {
            closeContents();
            return;
        }
        if (m_doc == null) {
            super.onBackPressed();
            return;
        }
        if (annotStore.modified) {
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
        tintIcon(colour, toolColor);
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
            new AmbilWarnaDialog(this, toolColor, new ColorPickedListener(this, item)).show();
            return true;
        }
        if (id == R.id.pdcview_menu_search) {
            showSearch(true);
            return true;
        }
        if (id == R.id.pdcview_menu_contents) {
            openContents();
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
            String name = AppState.document.documentFile != null ? AppState.document.documentFile.getName() : "";
            new AlertDialog.Builder(this).setMessage(getString(R.string.viewer_info, name, m_doc.GetPageCount(),
                    annotStore.annotations.size(), bookmarkStore.list(AppState.document.gallazaK).size()))
                    .setPositiveButton(R.string.viewer_ok, new PdcViewActDialogClickListener(this)).create().show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private File documentFolder() {
        File doc = AppState.document.documentFile;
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
        final List<BookmarkStore.Bookmark> marks = bookmarkStore.list(AppState.document.gallazaK);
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
                .setItems(names, (d, which) -> reader.PDFGotoPage(marks.get(which).page))
                .setNegativeButton(R.string.viewer_close, new PdcViewDialogListener(this)).create().show();
    }

    // ---- reader listener (PDFReader.PDFReaderListener) ----

    public boolean OnPDFSingleTapped(float x, float y) {
        return false;
    }

    // a link was tapped: perform it
    public void OnAnnotClicked(PDFVPage vpage, Page.Annotation annot) {
        reader.PDFPerformAnnot();
    }

    // text selected in the reader: what the annotation tool marks next
    public void OnSelectEnd(String text) {
        selText = text;
        selPage = reader.PDFGetCurrPage();
        selIndex = -1;
    }

    public void OnPageChanged(int pageno) {
        updatePageInfo();
    }

    // JavaScript actions are not run
    public void OnOpenJS(String js) {
    }

    // a URI link: opened by the system
    public void OnOpenURI(String uri) {
        uriLink = uri;
        runOnUiThread(new OpenUriRunnable(this));
    }

    public void OnAnnotEnd() {
    }

    // movie links are not played
    public void OnOpenMovie(String path) {
    }

    // a link to another file: opened by the system
    public void OnOpenAttachment(String path) {
        fileLink = path;
        runOnUiThread(new PdcViewOpenUriRunnable(this));
    }

    // a page changed: show it again
    public void OnPageModified(int pageno) {
        closeOrRefresh(false);
    }

    // 3D links are not shown
    public void OnOpen3D(String path) {
    }

    // sound links are not played
    public void OnOpenSound(int[] paras, String path) {
    }
}

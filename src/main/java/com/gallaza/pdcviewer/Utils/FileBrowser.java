/*
 * Builds a dialog-based browser over a directory tree. Both constructors fall back to external
 * storage when the given root does not exist, then call loadFiles. A load fills two lists: items
 * holds label-and-icon rows for the adapter, and entries holds plain names; a parent row comes
 * first when the parent is readable. createDialog wraps items in an adapter and hands clicks to
 * helper listener classes, which reach back through the static resolveEntry and
 * notifyDirListeners. Directory listeners receive a chosen File and path listeners a chosen
 * folder.
 */
package com.gallaza.pdcviewer.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.util.Log;
import android.widget.ListAdapter;

import com.gallaza.pdcviewer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FileBrowser {
    /**
     * Label of the go-up row. resolveEntry matches on this exact text, so both uses must stay the
     * same.
     */
    private static final String PARENT_ITEM = "...";

    /**
     * Directory that items and entries currently describe; every load sets it first.
     */
    File currentDir;
    /**
     * Plain names of the listed rows, rebuilt as a new array by every load, including the parent
     * label when present.
     */
    String[] entries;
    /**
     * resolveEntry reads this file's name and path when the parent row is resolved, so it must be
     * set before then.
     */
    public File target;
    private final String tag = getClass().getName();
    final Activity activity;

    /**
     * Controls whether createDialog adds the positive and negative buttons.
     */
    boolean showActions = true;

    ListAdapter adapter;
    /**
     * The same list object is cleared and refilled by each load, so an adapter built over it sees
     * the new rows.
     */
    List<LabeledValue> items = new ArrayList<>();
    /**
     * When set and pdcMode is off, every non-directory row gets the icon chosen for this extension
     * rather than one based on its own name.
     */
    String extensionFilter = null;

    public String title = "Move Selected to:";
    public String positiveText = "Move Here";

    /**
     * When true, each file's icon is chosen from the suffix of its own name.
     */
    public boolean pdcMode = false;

    /**
     * Full paths (directory, separator, name) to hide, compared by exact string equality.
     */
    public List<String> excluded = null;
    public List<String> paths = null;

    private ListenerList<FileChosenListener> dirListeners = new ListenerList<>();

    private ListenerList<FolderChosenListener> pathListeners = new ListenerList<>();

    public FileBrowser(Activity activity, final File root, boolean pdcMode) {
        super();
        this.activity = activity;
        File initial = (!root.exists()) ? Environment.getExternalStorageDirectory() : root;
        this.pdcMode = pdcMode;
        loadFiles(initial);
    }

    public FileBrowser(Activity activity, final File root, String ext, List<String> excluded) {
        super();
        this.activity = activity;
        extensionFilter = ext;
        File initial = (!root.exists()) ? Environment.getExternalStorageDirectory() : root;
        this.excluded = excluded;
        loadFiles(initial);
    }

    public Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);

        // A fresh adapter is built on every call, but over the shared items list.
        adapter = new IconLabelAdapter(this, activity, android.R.layout.select_dialog_item, android.R.id.text1, items);
        if (showActions) {
            builder.setPositiveButton(positiveText,
                    new ChooseFolderClickListener(this));
            builder.setNegativeButton(ShellProvider.decode(""),
                    new NoOpClickListener(this));
        }

        builder.setAdapter(adapter,
                new FileDialogClickListener(this));

        // builder.show() returns a dialog that is already displayed.
        return builder.show();
    }

    // Static entry points for the dialog's helper classes
    static File resolveEntry(FileBrowser browser, String s) {
        return browser.resolveEntry(s);
    }

    static void notifyDirListeners(FileBrowser browser, File file) {
        browser.notifyDirListeners(file);
    }

    private void notifyDirListeners(File file) {
        dirListeners.notifyListeners(new FileNotifier(this, file));
    }

    public void addDirListener(FileChosenListener listener) {
        dirListeners.addListener(listener);
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    public void removeDirListener(FileChosenListener listener) {
        dirListeners.removeListener(listener);
    }

    public void showDialog() {
        // createDialog has already shown the dialog it returns.
        createDialog().show();
    }

    public void addPathListener(FolderChosenListener listener) {
        pathListeners.addListener(listener);
    }

    public void removePathListener(FolderChosenListener listener) {
        pathListeners.removeListener(listener);
    }

    /**
     * Every registered folder listener receives p, wrapped in a FolderChosenNotifier.
     */
    final void notifyPathListeners(File p) {
        pathListeners.notifyListeners(new FolderChosenNotifier(this, p));
    }

    /**
     * Name-based form of loadFiles. It lists names through a name filter and sorts them in plain
     * String order, which is case-sensitive ("B" sorts before "a"). The parent row uses the
     * opened-folder icon.
     */
    public void loadNames(File directory) {
        currentDir = directory;
        List<String> list = new ArrayList<>();
        items.clear();
        if (directory.exists()) {
            if (directory.getParentFile() != null && directory.getParentFile().canRead()) {
                items.add(new LabeledValue(PARENT_ITEM, R.drawable.ic_main_folder_opened));
                list.add(PARENT_ITEM);
            }
            String[] dirs = directory.list(new BrowserNameFilter(this));
            // File.list returns null when the directory cannot be read, so entries then holds only
            // the parent row, if any.
            if (dirs == null) {
                entries = list.toArray(new String[]{});
                return;
            }
            Arrays.sort(dirs);
            for (String file : dirs) {
                String path = currentDir + RootDetect.unscramble("") + file;
                boolean skip = (excluded != null && excluded.contains(path));
                if (!skip) {
                    File sel = new File(path);
                    if (sel.isDirectory())
                        items.add(new LabeledValue(file, R.drawable.ic_main_folder));
                    else {
                        if (extensionFilter != null && !pdcMode) {
                            // Icon follows the filter: ".pdaan" gets the highlight icon, a second
                            // decoded extension gets the license icon, and anything else gets the
                            // document icon.
                            items.add(new LabeledValue(file, (extensionFilter.equalsIgnoreCase(".pdaan")) ? R.drawable.ic_menu_annot_highlight : ((extensionFilter.equalsIgnoreCase(ShellProvider.decode(""))) ? R.drawable.ic_main_llvlicense_light : R.drawable.ic_main_pdcdocument_light)));
                        } else if (pdcMode) {
                            items.add(new LabeledValue(file, (file.toLowerCase(Locale.US).endsWith(".pdaan") ? R.drawable.ic_menu_annot_highlight : ((file.toLowerCase(Locale.US).endsWith(RootDetect.unscramble(""))) ? R.drawable.ic_main_llvlicense_light : R.drawable.ic_main_pdcdocument_light))));
                        }
                    }
                    list.add(file);
                }
            }
        }
        entries = list.toArray(new String[]{});
    }

    /**
     * Maps a tapped name to a File. For the parent row it builds the parent path, a decoded text
     * and target's name. If that string equals target's path (ignoring case), the result stays at
     * currentDir; otherwise it moves up. Any other name becomes a child of currentDir.
     */
    private File resolveEntry(String s) {
        if (s.equals(PARENT_ITEM) && currentDir.getParentFile().canRead()) {
            String parent = new StringBuilder().insert(0, currentDir.getParentFile().getPath()).append(ShellProvider.decode("")).append(target.getName()).toString();
            if (parent.equalsIgnoreCase(target.getPath())) {
                return currentDir;
            } else {
                return currentDir.getParentFile();
            }
        } else {
            return new File(currentDir, s);
        }
    }

    /**
     * Same row building as loadNames but over File objects, sorted twice.
     */
    public void loadFiles(File directory) {
        currentDir = directory;
        List<String> list = new ArrayList<>();
        items.clear();
        if (directory.exists()) {
            if (directory.getParentFile() != null && directory.getParentFile().canRead()) {
                items.add(new LabeledValue(PARENT_ITEM, R.drawable.ic_main_folder_uponefolder));
                list.add(PARENT_ITEM);
            }
            File [] files = directory.listFiles(new locklizardab(this));
            if (files == null) {
                entries = list.toArray(new String[]{});
                return;
            }

            Arrays.sort(files, new FileNameComparator(this));
            // Arrays.sort on objects is stable, so this second sort keeps the name order from the
            // first among files it ranks equal.
            Arrays.sort(files, new DirectoriesFirstComparator(this));

            for (File file : files) {
                String fileName = file.getName();
                Log.d(tag, fileName);
                // Uses File.separator so the string has the same form as the entries in excluded.
                String path = currentDir + File.separator + fileName;
                boolean skip = (excluded != null && excluded.contains(path));
                if (!skip) {
                    File sel = new File(path);
                    if (sel.isDirectory())
                        items.add(new LabeledValue(fileName, R.drawable.ic_main_folder));
                    else {
                        // When neither the extension filter nor pdcMode applies, a file gets no
                        // row in items, but its name is still added to entries.
                        if (extensionFilter != null && !pdcMode) {
                            items.add(new LabeledValue(fileName, (extensionFilter.equalsIgnoreCase(".pdaan")) ? R.drawable.ic_menu_annot_highlight : ((extensionFilter.equalsIgnoreCase(RootDetect.unscramble(""))) ? R.drawable.ic_main_llvlicense_light : R.drawable.ic_main_pdcdocument_light)));
                        } else if (pdcMode) {
                            items.add(new LabeledValue(fileName, (fileName.toLowerCase(Locale.US).endsWith(".pdaan") ? R.drawable.ic_menu_annot_highlight : ((fileName.toLowerCase(Locale.US).endsWith(ShellProvider.decode(""))) ? R.drawable.ic_main_llvlicense_light : R.drawable.ic_main_pdcdocument_light))));
                        }
                    }
                    list.add(fileName);
                }
            }
        }
        entries = list.toArray(new String[]{});
    }

    /**
     * Stores the extension lowercased and null clears it. The constructor stores ext as given, but
     * the icon checks use equalsIgnoreCase either way.
     */
    public void setExtensionFilter(String ext) {
        if (ext != null)
            extensionFilter = ext.toLowerCase(Locale.US);
        else
            extensionFilter = ext;
    }
}

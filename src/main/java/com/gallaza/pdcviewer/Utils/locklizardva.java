/*
 * Backs the main file list, where each row is a map holding a name and a path. getView turns a row
 * into an icon, a date or size line, an annotation badge and a check box. The static checkedStates
 * list runs parallel to shownRows by position and exists only during the multi-select mode:
 * startSelection creates it, and the action-mode callback and listeners drive checking, deleting
 * and ending. Deleting and renaming act together on the file, its companion folder and the row.
 * removeRow keeps shownRows, allRows and checkedStates aligned, and searchFiles walks a folder
 * tree to build the rows for a search.
 */
package com.gallaza.pdcviewer.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.Formatter;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import com.gallaza.pdcviewer.MainActivity;
import com.gallaza.pdcviewer.R;
import com.gallaza.pdcviewer.a.FileListTask;
import com.gallaza.pdcviewer.v.HiddenStrings;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

// Adapter of the main file list: one row per file or folder, with a multi-select mode
public class locklizardva extends BaseAdapter implements Filterable {

    // Checked state per row while the multi-select mode runs, null outside it
    public static List<Boolean> checkedStates = null;

    // Rows shown now (the activity's list, or the search result)
    public List<HashMap<String, String>> shownRows;
    // Rows before a search, taken by the filter
    List<HashMap<String, String>> allRows;
    public final Activity activity;

    private final LayoutInflater inflater;
    /**
     * Set by startSelection and cleared by endSelection before finish is called, so a call back
     * into endSelection while the mode finishes does nothing.
     */
    private ActionMode actionMode;

    public locklizardva(Activity activity, List<HashMap<String, String>> rows) {
        this.activity = activity;
        this.shownRows = rows;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return shownRows.size();
    }

    @Override
    public Object getItem(int position) {
        return shownRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever a row before them is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are inflated once and recycled; their child views are found through the
        // ViewHolder stored as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_file, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.row_file_title);
            holder.detail = convertView.findViewById(R.id.row_file_detail);
            holder.icon = convertView.findViewById(R.id.row_file_icon);
            holder.badge = convertView.findViewById(R.id.row_file_badge);
            holder.checkBox = convertView.findViewById(R.id.row_file_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> row = shownRows.get(position);
        String name = row.get(ShellProvider.decode(""));
        // For a path that no longer exists, File.lastModified and length return 0, so the row
        // still renders, with a zero date and size.
        File file = new File(row.get(HiddenStrings.decode((Object) "")));

        holder.title.setText(name);
        String date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(new Date(file.lastModified()));
        if (file.isDirectory()) {
            // The row that leads one folder up has no name
            holder.icon.setImageResource((name == null || name.length() == 0)
                    ? R.drawable.ic_main_folder_uponefolder : R.drawable.ic_main_folder);
            holder.detail.setText(date);
        } else {
            holder.icon.setImageResource(R.drawable.ic_main_pdcdocument_light);
            holder.detail.setText(activity.getString(R.string.utils_row_detail,
                    Formatter.formatShortFileSize(activity, file.length()), date));
        }

        // A document with a companion folder (its annotations) gets a badge
        if (companionOf(file) != null) {
            holder.badge.setImageResource(R.drawable.ic_menu_annot_highlight);
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // The listeners find the row of a check box by its id
        holder.checkBox.setId(position);
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
        if (checkedStates != null) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The bounds check covers rows added after checkedStates was sized; such rows show
            // unchecked.
            holder.checkBox.setChecked(position < checkedStates.size() && checkedStates.get(position));
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new ListFilter(this);
    }

    // Deletes the file (or folder) of a row, its companion folder and the row
    public void deleteRow(int pos) {
        // The row is removed only when the file is really gone. This method does not call
        // notifyDataSetChanged.
        File file = new File(shownRows.get(pos).get(HiddenStrings.decode((Object) "")));
        if (deleteEntry(file)) {
            removeRow(pos);
        } else {
            FileUtils.showMessage(activity.getString(R.string.utils_delete_failed_title),
                    activity.getString(R.string.utils_delete_failed_message, file.getName()),
                    activity);
        }
    }

    // Renames the file of a row (and its companion folder) and updates the row
    public void gallazaI(int pos, String newName) {
        HashMap<String, String> row = shownRows.get(pos);
        File file = new File(row.get(HiddenStrings.decode((Object) "")));
        File target = new File(file.getParentFile(), newName);
        File companion = companionOf(file);
        // An existing target is refused before renameTo, so a rename never replaces another file.
        // Both kinds of failure show the same message and leave the row unchanged.
        if (target.exists() || !file.renameTo(target)) {
            FileUtils.showMessage(activity.getString(R.string.utils_rename_failed_title),
                    activity.getString(R.string.utils_rename_failed_message, file.getName(), newName),
                    activity);
            return;
        }
        if (companion != null) {
            // Example: "report.pdc" with a folder "report" renamed to "notes.v2.pdc" moves the
            // folder to "notes.v2". A new name of ".x" (dot at index 0) keeps the whole name. If
            // the new folder name is already taken, the companion stays under its old name without
            // any message.
            int dot = newName.lastIndexOf('.');
            String base = (dot > 0) ? newName.substring(0, dot) : newName;
            File companionTarget = new File(companion.getParentFile(), base);
            if (!companionTarget.exists())
                companion.renameTo(companionTarget);
        }
        // The row map is updated in place; the list is not refreshed here.
        row.put(HiddenStrings.decode((Object) ""), target.getPath());
        row.put(ShellProvider.decode(""), target.getName());
    }

    // Asks before the checked rows are deleted
    void confirmDeleteChecked() {
        // Reads checkedStates, so this expects the multi-select mode to be running.
        int count = 0;
        for (Boolean checked : checkedStates) {
            if (checked)
                count++;
        }
        if (count == 0)
            return;
        ((MainActivity) activity).confirmOpen = true;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_delete_title)
                .setMessage(activity.getString(R.string.utils_delete_message, count))
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, new ClearFlagClickListener(this))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((MainActivity) activity).confirmOpen = false;
                    }
                })
                .create().show();
    }

    // Deletes every checked row with its file
    void deleteChecked() {
        List<String> failed = new ArrayList<>();
        // Walks backwards so that removing row i does not shift rows still to be visited. Example:
        // with rows 1 and 3 checked, row 3 goes first and row 1 keeps its index.
        for (int i = shownRows.size() - 1; i >= 0; i--) {
            if (i >= checkedStates.size() || !checkedStates.get(i))
                continue;
            File file = new File(shownRows.get(i).get(HiddenStrings.decode((Object) "")));
            if (deleteEntry(file))
                removeRow(i);
            else
                failed.add(file.getName());
        }
        // One refresh after all removals instead of one per row. Names that failed are collected
        // and reported together.
        notifyDataSetChanged();
        if (!failed.isEmpty()) {
            FileUtils.showMessage(activity.getString(R.string.utils_delete_failed_title),
                    activity.getString(R.string.utils_delete_failed_message, failed.toString()),
                    activity);
        }
    }

    // Checks every row
    void checkAll() {
        // Replaces the list with one true per current row, so rows added later stay unchecked.
        checkedStates = new ArrayList<Boolean>();
        for (int i = 0; i < shownRows.size(); i++) {
            checkedStates.add(i, true);
        }
        notifyDataSetChanged();
    }

    // Enters the multi-select mode: nothing checked, a tap checks a row, the action bar offers the actions
    public void startSelection(ListView list, SelectionEndListener listener) {
        checkedStates = new ArrayList<Boolean>();
        for (int i = 0; i < shownRows.size(); i++) {
            checkedStates.add(i, false);
        }
        // While the mode runs, taps on rows go to CheckedItemListener instead of the previous item
        // listener.
        list.setOnItemClickListener(new CheckedItemListener(this));
        actionMode = list.startActionMode(new ListActionModeCallback(this, listener));
        notifyDataSetChanged();
    }

    // Leaves the multi-select mode (its listener is told)
    void endSelection() {
        if (actionMode != null) {
            ActionMode mode = actionMode;
            actionMode = null;
            mode.finish();
        }
    }

    // Drops a row from the shown list, the list before a search and the checked states
    void removeRow(int pos) {
        // allRows.remove works by map equality, so of two rows with identical name and path, the
        // first equal one is removed.
        HashMap<String, String> row = shownRows.remove(pos);
        if (allRows != null)
            allRows.remove(row);
        if (checkedStates != null && pos < checkedStates.size())
            checkedStates.remove(pos);
    }

    // The folder named like a document without its extension, next to it, if there is one
    static File companionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Example: "book.pdc" looks for a folder "book". ".pdc" (dot at 0) and "README" (no dot)
        // have no companion, and folders never have one.
        if (dot <= 0 || file.isDirectory())
            return null;
        File companion = new File(file.getParentFile(), name.substring(0, dot));
        return companion.isDirectory() ? companion : null;
    }

    // Deletes a file or a whole folder, with the companion folder of a document
    private static boolean deleteEntry(File file) {
        // Looked up before deleting: once a folder such as "x.y" is gone, isDirectory returns
        // false, and companionOf would then pick an unrelated folder "x" beside it.
        File companion = companionOf(file);
        if (file.isDirectory())
            FileUtils.deleteRecursive(file, false);
        else
            file.delete();
        if (companion != null)
            FileUtils.deleteRecursive(companion, false);
        // Success depends only on the entry itself being gone; a companion that survives does not
        // count as a failure.
        return !file.exists();
    }

    // Search under root: every readable folder and matching document whose name holds the query, as list rows
    static List<HashMap<String, String>> searchFiles(locklizardva adapter, File root, String query) {
        // The query is lower-cased once with Locale.US, and every name is compared lower-cased the
        // same way.
        String q = query.toLowerCase(Locale.US);
        List<HashMap<String, String>> rows = new ArrayList<>();
        searchFolder(root, new ContainsNameFilter(adapter, q), q, rows);
        return rows;
    }

    private static void searchFolder(File dir, ContainsNameFilter filter, String q, List<HashMap<String, String>> rows) {
        // listFiles returns null for an unreadable folder or a non-folder, so that branch is
        // skipped rather than failing the search.
        File[] files = dir.listFiles(filter);
        if (files == null)
            return;
        for (File file : files) {
            // Files that pass the filter are added as they are. Folders are added only when their
            // own name holds the query, but every folder is descended into, so a match deep inside
            // an unmatched folder is still found.
            if (!file.isDirectory() || file.getName().toLowerCase(Locale.US).contains(q)) {
                rows.add(FileListTask.row(file));
            }
            if (file.isDirectory())
                searchFolder(file, filter, q, rows);
        }
    }
}

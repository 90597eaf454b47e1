package com.caldanor.icity.web.plugin.file.chosefile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.caldanor.icity.web.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files one web app keeps (its folder, FileUtil.getPackageFilePath() + appId, where its
 * page's downloads go; for a page without an app, as the main screen's web tab, the whole of
 * FileUtil.getPackageFilePath()) and hands the picked ones to the listener: one with a tap in
 * single-select mode, else the checked ones on "OK". Cancelling hands on an empty pick.
 */
public class ChoseFileDialogFragment extends DialogFragment {

    public interface ChoseFileResListener {
        void onFileSelect(ArrayList<LocalFileBean> arrayList);
    }

    private boolean singleSelectMode;
    private ChoseFileResListener listener;
    private String folder;

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setSingleSelectMode(boolean singleSelectMode) {
        this.singleSelectMode = singleSelectMode;
    }

    public void setListener(ChoseFileResListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (folder == null) {
            // recreated by the system without its folder and listener: nothing to list or hand on
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        List<File> files = new ArrayList<>();
        listFiles(new File(folder), files);
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setNegativeButton(R.string.cancel, (dialog, which) -> pickNothing());
        if (singleSelectMode) {
            builder.setItems(names, (dialog, which) -> select(files, null, which));
        } else {
            boolean[] checked = new boolean[names.length];
            builder.setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                    .setPositiveButton(R.string.ok, (dialog, which) -> select(files, checked, -1));
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        pickNothing();
    }

    private void pickNothing() {
        if (listener != null) {
            listener.onFileSelect(new ArrayList<>());
        }
    }

    private void select(List<File> files, boolean[] checked, int single) {
        ArrayList<LocalFileBean> selected = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (single >= 0 ? i == single : checked[i]) {
                selected.add(new LocalFileBean(files.get(i).getAbsolutePath()));
            }
        }
        if (listener != null) {
            listener.onFileSelect(selected);
        }
    }

    private static void listFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                listFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }
}

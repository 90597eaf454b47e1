package com.caldanor.playwork.common.chosefile;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.caldanor.playwork.R;
import com.caldanor.playwork.model.common.LocalFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks files of the device: folders are opened (".." goes up), files ticked, and "OK" hands the
 * ticked ones to the listener.
 */
public class ChoseFileDialogFragment extends DialogFragment {
    public interface ChoseFileResListener {
        void onFileSelect(ArrayList<LocalFileBean> list);
    }

    private ChoseFileResListener listener;
    private File currentDir;
    private final ArrayList<File> entries = new ArrayList<>();
    private final ArrayList<File> selected = new ArrayList<>();
    private ArrayAdapter<File> adapter;
    private TextView pathTextView;

    public void setListener(ChoseFileResListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View content = requireActivity().getLayoutInflater().inflate(R.layout.dialog_chose_file, null);
        pathTextView = content.findViewById(R.id.tv_chose_file_path);
        ListView listView = content.findViewById(R.id.lv_chose_file);
        adapter = new ArrayAdapter<File>(requireContext(), R.layout.item_chose_file, R.id.tv_chose_file_name, entries) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                File file = entries.get(position);
                boolean up = currentDir.getParentFile() != null && file.equals(currentDir.getParentFile());
                ((TextView) view.findViewById(R.id.tv_chose_file_name)).setText(up ? ".." : file.getName() + (file.isDirectory() ? "/" : ""));
                view.setSelected(selected.contains(file));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = entries.get(position);
            if (file.isDirectory()) {
                open(file);
            } else if (!selected.remove(file)) {
                selected.add(file);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        });
        File root = Environment.getExternalStorageDirectory();
        open(root != null && root.isDirectory() ? root : requireContext().getFilesDir());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.chose_file_title)
                .setView(content)
                .setPositiveButton(R.string.sure, (dialog, which) -> deliver())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    void open(File dir) {
        currentDir = dir;
        entries.clear();
        if (dir.getParentFile() != null && dir.getParentFile().canRead()) {
            entries.add(dir.getParentFile());
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            entries.addAll(Arrays.asList(files));
        }
        pathTextView.setText(dir.getPath());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void deliver() {
        ArrayList<LocalFileBean> list = new ArrayList<>();
        for (File file : selected) {
            LocalFileBean bean = new LocalFileBean();
            bean.name = file.getName();
            bean.currentPath = file.getPath();
            bean.size = file.length();
            list.add(bean);
        }
        if (listener != null && !list.isEmpty()) {
            listener.onFileSelect(list);
        }
    }
}

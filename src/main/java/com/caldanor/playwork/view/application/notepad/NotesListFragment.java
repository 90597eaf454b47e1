/*
 * Shows the current user's notes, built from the files in that user's note folder and sorted, and
 * sends add and row taps to the host. The host comes from the attaching activity and is handed to
 * the adapter, so row taps reach it directly. The list object is shared with the adapter. Saves
 * from the paint screen edit it in place, and it is redrawn when the fragment is shown again or
 * resumes after the first time.
 */
package com.caldanor.playwork.view.application.notepad;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldanor.icity.base.view.RecycleDecoration;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.notes.NoteBean;
import com.caldanor.playwork.utils.ResourcesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 *   用于显示笔记列表，点击后进入编辑页面
 */
public class NotesListFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "NotesListFragment";

    private RecyclerView noteListRecyclerView;
    private ArrayList<NoteBean> notesList;
    /**
     * Set in onCreate and cleared by the first onResume, so that resume skips a refresh right
     * after the initial load.
     */
    private boolean isCreate;
    private NoteEventListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement NoteEventListener, or this cast throws.
        listener = (NoteEventListener)activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.layout_fragment_notes_list, container, false);
        initView(itemView);
        return itemView;
    }

    private void initView(View itemView) {
        FloatingActionButton addNotesBtn = itemView.findViewById(R.id.btn_add_note);
        addNotesBtn.setOnClickListener(this);

        noteListRecyclerView = itemView.findViewById(R.id.recy_notes_list);
        noteListRecyclerView.addItemDecoration(new RecycleDecoration(getActivity(), RecycleDecoration.VERTICAL,
                10, ResourcesUtil.getInstance().getColor(R.color.deliver_line)));
        noteListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        getNotesList();
    }

    private void getNotesList() {
        // Each file in the per-user folder becomes one note bean, named after the file.
        File file = new File(FileUtil.getNotesFilePath() + LoginKVUtil.getInstance().getCurrentUser().id + "/");
        File[] notesFileList = file.listFiles();

        // Reusing the existing list keeps it the same object that the adapter and the save
        // callbacks hold.
        if (notesList == null) {
            notesList = new ArrayList<>();
        } else {
            notesList.clear();
        }

        for (File f : notesFileList) {
            NoteBean bean = new NoteBean(f.getAbsolutePath(), f.getName());
            notesList.add(bean);
        }

        // Order comes from NoteBean's own comparison.
        Collections.sort(notesList);

        NotesListAdapter listAdapter = new NotesListAdapter(noteListRecyclerView);
        listAdapter.setNotesList(notesList);
        listAdapter.setListener(listener);
        noteListRecyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCreate) {
            isCreate = false;
        } else {
            resumeFromBack();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            resumeFromBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_note) {
            listener.showPaintFragment();
        }
    }

    public void resumeFromBack() {
        if (noteListRecyclerView.getAdapter() != null) {
            noteListRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void onSaveNote(NoteBean newBean, NoteBean oldBean) {
        // An edit adds the new bean and removes the old one, which relies on NoteBean equality to
        // find it. Only the data changes here; the redraw comes when the list is shown.
        notesList.add(newBean);
        if (oldBean != null) {
            notesList.remove(oldBean);
        }
        Collections.sort(notesList);
    }

}

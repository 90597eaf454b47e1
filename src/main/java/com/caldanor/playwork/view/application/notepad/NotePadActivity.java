/*
 * Hosts the notepad in one container, holding the note list and adding a paint screen over it
 * while the list is hidden. Fragments call back through the listener interface: this class
 * forwards saved notes to the list and swaps screens with add/hide or remove/show transactions.
 * Fragments are looked up by tag, so a recreated activity reuses them instead of adding them
 * again.
 */
package com.caldanor.playwork.view.application.notepad;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.notes.NoteBean;

import java.io.File;

public class NotePadActivity extends BaseActivity implements NoteEventListener {

    private static final String TAG = "NotePadActivity";

    private Fragment notesListFragment;
    private Fragment paintFragment;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backPress();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the list is added, because the list reads this folder when it builds its
        // view.
        checkNoteDir();
        setContentView(R.layout.layout_activity_notepad);


        Toolbar toolbar = findViewById(R.id.toolbar_note_pad);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(backClickListener);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only when no list fragment exists under its tag is a new one created and added.
        notesListFragment = fragmentManager.findFragmentByTag(NotesListFragment.TAG);
        paintFragment = fragmentManager.findFragmentByTag(PaintFragment.TAG);
        if (notesListFragment == null) {
            notesListFragment = new NotesListFragment();
            fragmentManager.beginTransaction().add(R.id.fram_note_fragment, notesListFragment, NotesListFragment.TAG).commit();
        }
    }

    private void checkNoteDir() {
        // Path is the notes root, then the current user's id, then a separator. mkdir creates only
        // this last level, so the root must already exist.
        File file = new File(FileUtil.getNotesFilePath() + LoginKVUtil.getInstance().getCurrentUser().id + File.separator);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    private void backPress() {
        // Back on the list closes the activity. Back on a changed drawing opens the save prompt.
        // Back on an unchanged drawing just removes it and shows the list.
        if (notesListFragment != null && notesListFragment.isVisible()) {
            finish();
        } else if (paintFragment != null && paintFragment.isVisible()) {
            if (((PaintFragment) paintFragment).isChanged()) {
                ((PaintFragment) paintFragment).onBackPress();
            } else {
                getSupportFragmentManager().beginTransaction().remove(paintFragment).show(notesListFragment).commit();
            }
        }
    }


    @Override
    public void showPaintFragment() {
        if (paintFragment == null) {
            paintFragment = new PaintFragment();
        }

        Bundle args = new Bundle();
        // A null bean makes the paint screen start a new note.
        args.putParcelable("PreviousBean", null);
        paintFragment.setArguments(args);

        // Adding and then hiding keeps the list fragment and its loaded data alive under the paint
        // screen.
        getSupportFragmentManager().beginTransaction().add(R.id.fram_note_fragment, paintFragment, PaintFragment.TAG)
                .hide(notesListFragment).commit();
    }

    @Override
    public void onSaveNote(NoteBean newBean, NoteBean oldBean) {
        ((NotesListFragment)notesListFragment).onSaveNote(newBean, oldBean);
    }

    @Override
    public void onItemClick(NoteBean bean) {
        if (paintFragment == null) {
            paintFragment = new PaintFragment();
        }

        Bundle args = new Bundle();
        // The clicked note is passed, so the paint screen draws on its image and replaces its file
        // on save.
        args.putParcelable("PreviousBean", bean);
        paintFragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().add(R.id.fram_note_fragment, paintFragment, PaintFragment.TAG)
                .hide(notesListFragment).commit();
    }

    @Override
    public void cancelPaint() {
        // Showing the list again makes it redraw, which is when saved changes appear.
        getSupportFragmentManager().beginTransaction().remove(paintFragment).show(notesListFragment).commit();
    }

    @Override
    public void onBackPressed() {
        backPress();
    }

}

/*
 * Callbacks that let the note list and paint screens ask their host to switch or save.
 */
package com.caldanor.playwork.view.application.notepad;

import com.caldanor.playwork.model.notes.NoteBean;

public interface NoteEventListener {
    void onSaveNote(NoteBean newBean, NoteBean oldBean);

    void showPaintFragment();

    void onItemClick(NoteBean bean);

    void cancelPaint();

}

/*
 * Binds note beans to rows that show a thumbnail, title and time, and turns a row tap into an
 * item-click callback carrying that note. The list is kept by reference, so the owner's edits show
 * after a notify. One click handler serves every row and maps the tapped view back to its position
 * through the recycler view.
 */
package com.caldanor.playwork.view.application.notepad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.model.notes.NoteBean;
import com.caldanor.playwork.utils.DateUtils;
import com.caldanor.playwork.utils.PictureUtils;

import java.util.ArrayList;

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<NoteBean> notesList;
    private RecyclerView recyclerView;
    private NoteEventListener listener;

    public NotesListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListener(NoteEventListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_note_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // setNotesList must be called before the adapter is attached, since this lookup and
        // getItemCount read the list directly.
        NoteBean noteBean = notesList.get(position);
        PictureUtils.loadPictureIntoImage(recyclerView.getContext(), noteBean.filePath, holder.noteAvatar);
        holder.noteTitle.setText(noteBean.title);
        holder.noteChangeTime.setText(DateUtils.getCalendarText(noteBean.createTime));
        // Rows are recycled, so the shared handler is set again on each bind. The position is
        // worked out at click time rather than captured here.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }

    public void setNotesList(ArrayList<NoteBean> notesList) {
        this.notesList = notesList;
    }

    @Override
    public void onClick(View v) {
        // The layout position of the tapped row is used as the index into the list that was bound.
        int position = recyclerView.getChildLayoutPosition(v);
        NoteBean bean = notesList.get(position);
        listener.onItemClick(bean);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView noteAvatar;
        public TextView noteTitle;
        public TextView noteChangeTime;

        public ViewHolder(View view) {
            super(view);
            noteAvatar = view.findViewById(R.id.image_note_avatar);
            noteTitle = view.findViewById(R.id.tv_note_title);
            noteChangeTime = view.findViewById(R.id.tv_create_time);
        }
    }
}

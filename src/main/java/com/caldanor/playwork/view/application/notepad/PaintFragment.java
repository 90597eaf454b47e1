/*
 * Drawing screen that creates or edits one note stored as an image. The PreviousBean argument sets
 * the mode: when present, its image becomes the canvas background and its file is replaced on
 * save. Toolbar taps switch between pen and eraser, undo, clear, or start a save, which asks for a
 * title and writes a JPEG into the user's note folder. A back press reuses the same dialog to
 * offer saving, and isFromSave tells the buttons which path opened it.
 */
package com.caldanor.playwork.view.application.notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.notes.NoteBean;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.PictureUtils;
import com.caldanor.playwork.view.common.PaletteView;

import java.io.File;

/**
 *   随手记画板，用于新建或编辑笔记
 */
public class PaintFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "PaintFragment";

    private PaletteView paletteView;
    /**
     * The tool button currently highlighted, so the next tool tap can clear it; starts as the pen.
     */
    private View preSelectView;
    /**
     * Built once and reused, so its buttons and title field carry over between shows.
     */
    private Dialog dialog;
    private NoteEventListener listener;

    /**
     * Null for a new note. After each successful save it points to the file just written, so a
     * second save replaces that file.
     */
    private NoteBean previousBean;
    /**
     * True when the save button opened the dialog, false when a back press did. It decides whether
     * the buttons close the screen.
     */
    private boolean isFromSave;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate: " + getArguments());
        // Arguments must be set before this fragment is created.
        previousBean = getArguments().getParcelable("PreviousBean");
        isFromSave = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (NoteEventListener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.layout_paint_fragment, container, false);
        initView(itemView);
        return itemView;
    }

    private void initView(View itemView) {
        ImageView undo = itemView.findViewById(R.id.undo);
        ImageView pen = itemView.findViewById(R.id.pen);
        ImageView eraser = itemView.findViewById(R.id.eraser);
        ImageView clear = itemView.findViewById(R.id.clear);
        ImageView save = itemView.findViewById(R.id.save);

        undo.setOnClickListener(this);
        pen.setOnClickListener(this);
        eraser.setOnClickListener(this);
        clear.setOnClickListener(this);
        save.setOnClickListener(this);

        paletteView = itemView.findViewById(R.id.paint_view);
        pen.setSelected(true);
        preSelectView = pen;

        LogUtils.i(TAG, "initView: " + (previousBean == null));
        if (previousBean != null) {
            // The stored image is decoded scaled to the screen width, so new strokes draw over the
            // old note.
            paletteView.setBackground(new BitmapDrawable(getResources(), PictureUtils.getShowBitmap(
                    previousBean.filePath, DeviceUtil.getDeviceScreenWidth(getActivity()))));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                paletteView.clear();
                break;
            case R.id.pen:
                preSelectView.setSelected(false);
                v.setSelected(true);
                paletteView.setMode(PaletteView.Mode.DRAW);
                preSelectView = v;
                break;
            case R.id.eraser:
                preSelectView.setSelected(false);
                v.setSelected(true);
                paletteView.setMode(PaletteView.Mode.ERASER);
                preSelectView = v;
                break;
            case R.id.undo:
                paletteView.undo();
                break;
            case R.id.save:
                isFromSave = true;
                // A changed drawing with content asks for a title. With nothing drawn, an
                // empty-note message is shown. A drawn but unchanged canvas reports success
                // without writing.
                if (paletteView.isChanged() && paletteView.isDraw()) {
                    showTitleDialog("请输入标题");
                } else if(!paletteView.isDraw()) {
                    ToastUtils.show("空的随手记");
                } else if(!paletteView.isChanged()){
                    ToastUtils.show("保存成功");
                }
                break;
        }
    }

    //将画板内容保存到文件中
    private boolean saveNote(String title) {

        // Title plus current millis keeps names apart; for example, title a at millis 1234 gives
        // a_1234.jpg.
        String imageName = title + "_" + System.currentTimeMillis() + ".jpg";
        String result = FileUtil.getNotesFilePath() + LoginKVUtil.getInstance().getCurrentUser().id + File.separator
                + imageName;
        // A null from saveImage means the write failed, so the old file stays and false is
        // returned.
        if (paletteView.saveImage(result) != null) {
            //如果是更新笔记的话，新文件写好后再删除原来旧的文件，用新的笔记替换他
            if (previousBean != null) {
                // The old file is deleted only after the new one is written.
                FileUtil.deleteFile(previousBean.filePath);
            }
            NoteBean bean = new NoteBean(result, imageName);
            // The list swaps the old bean for the new one before previousBean moves on.
            listener.onSaveNote(bean, previousBean);
            previousBean = bean;
            return true;
        }
        return false;
    }

    private void showTitleDialog(String message) {
        if (dialog == null) {
            View addTitle = LayoutInflater.from(getActivity()).inflate(R.layout.layout_add_note_title, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(addTitle)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A blank title becomes the placeholder. After saving, a dialog opened
                            // by a back press also closes the screen.
                            hideKeyBoard();
                            EditText title = ((Dialog)dialog).findViewById(R.id.edit_note_title);
                            String sTitle = title.getText().toString();
                            if (TextUtils.isEmpty(sTitle)) {
                                sTitle = "无标题";
                            }
                            ToastUtils.show(saveNote(sTitle) ? "保存成功" : "保存失败");
                            if (!isFromSave) {
                                listener.cancelPaint();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel after the save button still saves with the field's text, even
                            // when it is empty. Cancel after a back press discards the drawing and
                            // closes.
                            if (isFromSave) {
                                hideKeyBoard();
                                EditText title = ((Dialog)dialog).findViewById(R.id.edit_note_title);
                                String sTitle = title.getText().toString();
                                ToastUtils.show(saveNote(sTitle) ? "保存成功" : "保存失败");
                            } else {
                                listener.cancelPaint();
                            }
                        }
                    });
            dialog = builder.create();
        }

        // Opens the keyboard on the title field once the dialog window is up.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                EditText editText = PaintFragment.this.dialog.findViewById(R.id.edit_note_title);
                showKeyboard(editText);
            }
        });
        dialog.setTitle(message);
        dialog.show();
        // Filled after show, since the dialog's content views exist only then. An edited note
        // offers its old title and a new note offers the placeholder.
        EditText editText = dialog.findViewById(R.id.edit_note_title);
        if (previousBean != null) {
            editText.setText(previousBean.title);
        } else {
            editText.setText("无标题");
        }
    }

    private void showKeyboard(View view) {
        // Skipped when detached, since there is no activity to get the service from.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    private void hideKeyBoard() {
        // 如果window上view获取焦点 && view不为空
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            // 拿到InputMethodManager
            InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

    }

    public void onBackPress() {
        // Marks the dialog as back-press driven, so either button ends by closing the screen.
        isFromSave = false;
        showTitleDialog("记录已修改，是否保存");
    }

    public boolean isChanged() {
        // The host uses this to choose between the save prompt and closing at once.
        return paletteView.isChanged();
    }
}

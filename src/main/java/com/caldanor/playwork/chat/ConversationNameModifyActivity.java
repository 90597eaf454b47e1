/*
 * Screen for editing a name. It reads the current name and a title from the launching intent,
 * shows the name in a single-line field limited to 50 characters, and opens the soft keyboard. The
 * title bar's save text trims the input. Empty input shows a toast and leaves the screen open.
 * Otherwise the trimmed name goes back under CHANGED_NAME with RESULT_OK and the screen finishes.
 * The left button finishes without setting a result.
 */
package com.caldanor.playwork.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.EmojiHandler;
import com.caldanor.playwork.utils.InputMethodUtils;

public class ConversationNameModifyActivity extends BaseActivity {


    /**
     * Key of the result extra the caller reads to get the saved name.
     */
    public static final String CHANGED_NAME = "changedName";

    @BindView(R.id.et_edit)
    ClearEditText editText;
    @BindView(R.id.tv_title)
    TextView titleTextVew;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    private String name = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_name_modify);

        ImmersionBar.with(this)
                .statusBarColor(R.color.title_bar_bg_blue)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false, 1f)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout; every later use of editText, titleTextVew and customTitleBar needs it.
        ButterKnife.bind(this);

        // The extra may be absent, leaving name null; TextUtils.isEmpty treats null and "" alike,
        // so the field then starts blank.
        name = getIntent().getStringExtra("name");
        String nameTitle = getIntent().getStringExtra("name_title");
        titleTextVew.setText(nameTitle);
        if (!TextUtils.isEmpty(name)) {
            setEditText(name);
            // The cursor move is posted, so it runs on the UI thread after this setup finishes and
            // puts the cursor after the last character.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.setSelection(editText.getText().length());
                }
            });
        }
        editText.setSingleLine(true);
        // setFilters replaces any filters already on the view with this single 50-character limit,
        // so longer typed or pasted text is cut.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50){
                }
        });
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customTitleBar.setRightTextContent(getString(R.string.chat_save));
        customTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so a name of only spaces is
                // rejected.
                String newName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.show(R.string.chat_new_name_cant_null);

                } else {
                    Intent intent = new Intent();
                    intent.putExtra(CHANGED_NAME, newName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        InputMethodUtils.display(this, editText);
    }
    private void setEditText(String name) {
        if (EmojiHandler.getInstance().hasEmoji(name)) {
            // Emoji images are sized at 1.5 times the text size, truncated to int; for example a
            // text size of 40 px gives 40 * 15 / 10 = 60 px.
            editText.setText(EmojiHandler.getInstance().getEmojiSpannableString(this, name, (int) ((editText.getTextSize() * 15) / 10)));
        } else {
            editText.setText(name);
        }
    }

    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }
}

/*
 * Adds a child organ under a selected organ. The screen starts with the organ passed in the
 * intent, lets the user pick another from the organ tree, and sends the typed name and the
 * selected organ's id to the presenter. The presenter answers through setAddChildOrganSuccess,
 * which returns RESULT_OK and closes the screen, or through setAddChildOrganFail, which only shows
 * a toast.
 */
package com.caldanor.playwork.view.profile.team.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.model.ContactOrgan;
import com.caldanor.playwork.contact.view.OrganTreeActivity;
import com.caldanor.playwork.view.profile.team.contract.TeamAddChildOrganContract;
import com.caldanor.playwork.view.profile.team.presenter.TeamAddChildOrganPresenter;

public class TeamAddChildOrganActivity extends BaseMvpActivity<TeamAddChildOrganPresenter> implements TeamAddChildOrganContract.View {

    @BindView(R.id.iv_left)
    ImageButton backImgBtn;
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.rl_org_tree)
    RelativeLayout orgTreeLayout;
    @BindView(R.id.tv_sel_org)
    TextView selOrgText;
    @BindView(R.id.et_org_name)
    EditText orgNameEdit;
    @BindView(R.id.tv_confirm)
    TextView confirmText;

    ContactOrgan currentOrgan;
    /**
     * Key for the ContactOrgan the caller must put into the starting intent, because onCreate
     * reads its name straight away.
     */
    public static final String EXTRA_CURRENT_ORG = "extra_current_org";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_team_add_department);
        ButterKnife.bind(this);

        backImgBtn.setVisibility(View.VISIBLE);
        titleText.setText(R.string.team_add_sub_department);

        // The presenter is created and attached here, before any click can send a request through
        // it.
        mPresenter = new TeamAddChildOrganPresenter();
        mPresenter.attachView(this);

        Intent intent = getIntent();
        // currentOrgan is the parent for the new organ. It is replaced when a sub-organ is picked
        // from the tree, and its id is what confirm sends.
        currentOrgan = (ContactOrgan) intent.getSerializableExtra(EXTRA_CURRENT_ORG);
        selOrgText.setText(currentOrgan.getOrganName());

        orgNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so confirm is shown only while StringUtils.isBlank
                // reports the text as non-blank.
                confirmText.setVisibility(!StringUtils.isBlank(s.toString()) ? View.VISIBLE : View.GONE);
            }
        });

    }

    @OnClick({R.id.iv_left, R.id.rl_org_tree, R.id.tv_confirm})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                // Back returns RESULT_CANCELED with an empty intent, so the caller receives a
                // non-null data intent.
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
                break;
            }
            case R.id.rl_org_tree: {
                Intent intent = new Intent(this, OrganTreeActivity.class);
                // Request code 0 is never checked in onActivityResult; any returned intent
                // carrying SelectSubOrg updates the selection.
                intent.putExtra("mode", "mode_only_dep_can_select");
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.tv_confirm: {
                // The name is sent exactly as typed, against whatever organ is selected at the
                // moment of the click.
                mPresenter.requestToAddChildOrgan(orgNameEdit.getText().toString(), currentOrgan.getId());
                break;
            }
        }
    }

    @Override
    public void setAddChildOrganSuccess() {
        ToastUtils.show("创建成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setAddChildOrganFail(String msg) {
        ToastUtils.show("创建部门失败" + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result with no data, or without a non-null SelectSubOrg extra, keeps the previous
        // selection; resultCode is not consulted.
        if (data != null) {
            if (data.hasExtra("SelectSubOrg")) {
                ContactOrgan contactOrgan = (ContactOrgan) data.getSerializableExtra("SelectSubOrg");
                if (contactOrgan != null) {
                    selOrgText.setText(contactOrgan.getOrganName());
                    currentOrgan = contactOrgan;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

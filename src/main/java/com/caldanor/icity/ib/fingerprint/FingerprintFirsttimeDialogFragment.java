/*
 * Asks the user whether to go to the safe-center screen. Confirming opens it for a result from the
 * top activity and closes the dialog; cancelling or tapping outside just closes it.
 */
package com.caldanor.icity.ib.fingerprint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.ib.R;

public class FingerprintFirsttimeDialogFragment extends DialogFragment {
    /**
     * Request code for the safe-center screen. The result reaches the activity returned by
     * BaseApplication.getTopActivity(), not this fragment.
     */
    public static final int REQ_SAFE_CENTER = 101;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bicity_normal_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.bicity_layout_dialog_fingerprint_first_time, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            ARouter.getInstance().build("/user/SafeCenterActivity").navigation(BaseApplication.getTopActivity(), REQ_SAFE_CENTER);
            dismiss();
        });
        return view;
    }
}

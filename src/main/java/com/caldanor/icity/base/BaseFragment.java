package com.caldanor.icity.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The base of the icity fragments: each names its page title and view name (for statistics).
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getTitle();

    public abstract String getViewName();

    /**
     * The activity the fragment is attached to.
     */
    public Activity getFrgmActivity() {
        return getActivity();
    }
}

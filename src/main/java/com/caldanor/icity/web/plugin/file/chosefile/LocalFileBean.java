package com.caldanor.icity.web.plugin.file.chosefile;

/**
 * A file picked in ChoseFileDialogFragment.
 */
public class LocalFileBean {
    public String currentPath;

    public LocalFileBean(String currentPath) {
        this.currentPath = currentPath;
    }
}

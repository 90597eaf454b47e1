package com.caldanor.icity.ib.util.permission;

import java.util.List;

/**
 * Told the outcome of a runtime permission request: the permissions granted, or those refused.
 */
public interface PermissionRequestCallback {

    void onPermissionRequestSuccess(List<String> permissions);

    void onPermissionRequestFail(List<String> permissions);
}

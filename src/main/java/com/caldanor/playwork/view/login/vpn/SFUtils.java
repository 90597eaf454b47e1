/*
 * Maps the integer authentication types reported by the VPN SDK to the dialog layout and the
 * display text for each login step. VpnHandleActivity calls these methods when the SDK asks for
 * another step. All three methods switch on the same type codes. A new code must be added to each
 * switch before it gets its own layout, title and description; until then it falls to the
 * defaults.
 */
package com.caldanor.playwork.view.login.vpn;

import com.caldanor.playwork.R;
import com.sangfor.ssl.IConstants;

public class SFUtils implements IConstants {
    // 获取认证界面布局
    public static int getAuthDialogViewId(int authType) {
        switch (authType) {
            // 密码认证
            case 1:
                return R.layout.vpn_dialog_pwd;
            // 短信认证
            case 2:
                return R.layout.vpn_dialog_sms;
            // 证书认证
            case 0:
                return R.layout.vpn_dialog_certificate;
            // 挑战认证
            case 6:
                return R.layout.vpn_dialog_challenge;
            // 令牌认证
            case 7:
                return R.layout.vpn_dialog_token;
            // 强制修改密码
            case 18:
                return R.layout.vpn_dialog_force_update_pwd;
            // 强制修改密码，带旧密码
            case 20:
                return R.layout.vpn_dialog_force_update_pwd_with_old_pwd;
            // 图形校验码
            case 22:
                return R.layout.vpn_dialog_graph_check;
            // Any code not listed above, such as 5, lands here and gets the update-password layout
            // instead of an error.
            default:
                return R.layout.vpn_dialog_update_pwd;
        }
    }

    /**
     * 获取当前认证描述
     *
     * @param authType 认证类型
     * @return 认证描述
     */
    public static String getAuthTypeDescription(int authType) {
        String strAuthTpe;
        // Yields the same text as getDialogTitle for every code. Types 18 and 20 both read as a
        // password change, and unlisted codes get the generic VPN label.
        switch (authType) {
            case 1:
                strAuthTpe = "密码认证";
                break;
            case 0:
                strAuthTpe = "证书认证";
                break;
            case 2:
                strAuthTpe = "短信认证";
                break;
            case 6:
                strAuthTpe = "挑战认证";
                break;
            case 7:
                strAuthTpe = "令牌认证";
                break;
            case 18:
            case 20:
                strAuthTpe = "修改密码";
                break;
            case 22:
                strAuthTpe = "图形校验码";
                break;
            default:
                strAuthTpe = "VPN认证";
        }
        return strAuthTpe;
    }

    // 获取窗口标题
    public static String getDialogTitle(int authType) {
        String title;

        // Example: type 20 takes the shared 18/20 branch and gets the password-change title. Its
        // layout from getAuthDialogViewId still differs, because that method keeps 18 and 20
        // apart.
        switch (authType) {
            case 1:
                title = "密码认证";
                break;
            case 0:
                title = "证书认证";
                break;
            case 2:
                title = "短信认证";
                break;
            case 6:
                title = "挑战认证";
                break;
            case 7:
                title = "令牌认证";
                break;
            case 18:
            case 20:
                title = "修改密码";
                break;
            case 22:
                title = "图形校验码";
                break;
            default:
                title = "VPN认证";
        }
        return title;
    }
}

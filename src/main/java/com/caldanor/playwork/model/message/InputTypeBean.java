/*
 * Keeps the chat input menu entries in a local xUtils table, one row per action string, and
 * returns them sorted by the order column. The icon field has no @Column, so it is not stored, and
 * every read passes its rows through addInputTypeBeanIcon to set the drawable again from the
 * action. initInputTypeBeanList seeds the table once, the save methods overwrite rows that share
 * an action, and the two getters return either every row or only the rows with state 0. Database
 * errors are printed and swallowed, so callers get an empty list rather than an exception.
 */
package com.caldanor.playwork.model.message;

import android.content.Context;

import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 输入菜单类型
 */

@Table(name = "InputTypeBean")
public class InputTypeBean {
    public InputTypeBean() {

    }

    /**
     * Leaves action as the empty string, so beans built this way and saved all share one primary
     * key and overwrite each other.
     */
    public InputTypeBean(int inputTypeIcon, String inputTypeName) {
        this.inputTypeIcon = inputTypeIcon;
        this.inputTypeName = inputTypeName;
    }

    public InputTypeBean(int inputTypeIcon, String inputTypeName, String action) {
        this.inputTypeIcon = inputTypeIcon;
        this.inputTypeName = inputTypeName;
        this.action = action;
    }

    private int inputTypeIcon = 0;

    public int getInputTypeIcon() {
        return inputTypeIcon;
    }

    public void setInputTypeIcon(int inputTypeIcon) {
        this.inputTypeIcon = inputTypeIcon;
    }

    @Column(name = "inputTypeName")
    private String inputTypeName = "";

    public String getInputTypeName() {
        return inputTypeName;
    }

    public void setInputTypeName(String inputTypeName) {
        this.inputTypeName = inputTypeName;
    }

    /**
     * Primary key: saveOrUpdate with an action already in the table replaces that row instead of
     * adding another.
     */
    @Column(name = "action", isId = true)
    private String action = "";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * getInputTypeBeanList filters on this column and returns only rows whose state is 0.
     */
    @Column(name = "state")
    private int state = 0;// 状态 0：常驻项

    public int getInputBeanState() {
        return state;
    }

    public void setInputBeanState(int state) {
        this.state = state;
    }

    @Column(name = "isMustHave")
    private boolean isMustHave = false;

    public boolean isMustHave() {
        return isMustHave;
    }

    public void setMustHave(boolean mustHave) {
        isMustHave = mustHave;
    }

    @Column(name = "order")
    private int order;

    public int getInputBeanOrder() {
        return order;
    }

    public void setInputBeanOrder(int order) {
        this.order = order;
    }

    /**
     * Seeds the table with the given defaults only while no state-0 row exists; once one is
     * stored, later calls do nothing. Rows are matched by action, so a seed entry whose action is
     * already stored updates that row.
     */
    public static void initInputTypeBeanList(Context context, List<InputTypeBean> inputTypeBeanList) {
        if (getInputTypeBeanList(context).size() == 0) {
            try {
                DbCacheUtils.getDb(context).saveOrUpdate(inputTypeBeanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the readers, this uses getDb without a Context, and failures are only printed.
     */
    public static void saveInputTypeBeanList(ArrayList<InputTypeBean> list) {
        try {
            DbCacheUtils.getDb().saveOrUpdate(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveInputTypeBean(InputTypeBean inputTypeBean) {
        try {
            DbCacheUtils.getDb().saveOrUpdate(inputTypeBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row ordered by order, with icons filled in; on a query error or no result it
     * returns a new empty list, never null.
     */
    public static List<InputTypeBean> getAllInputTypeBeanList(Context context) {
        List<InputTypeBean> inputTypeBeanList = null;
        try {
            inputTypeBeanList = DbCacheUtils.getDb(context).selector(InputTypeBean.class).orderBy("order").findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputTypeBeanList == null) {
            inputTypeBeanList = new ArrayList<>();
        }
        addInputTypeBeanIcon(inputTypeBeanList);
        return inputTypeBeanList;
    }

    /**
     * Sets each bean's icon in place from its action, so a row with action "camera" gets
     * chat_input_camera. Actions with no setter here, such as "location", keep their current icon,
     * which is 0 for rows read from the table. getAction must not return null, because a switch on
     * a null String throws NullPointerException.
     */
    private static void addInputTypeBeanIcon(List<InputTypeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            InputTypeBean inputTypeBean = list.get(i);
            switch (inputTypeBean.getAction()) {
                case "gallery"://照片
                    inputTypeBean.setInputTypeIcon(R.drawable.chat_input_picture);
                    break;
                case "camera"://拍照
                    inputTypeBean.setInputTypeIcon(R.drawable.chat_input_camera);
                    break;
                case "location"://地理位置
                    break;
                case "voice_input"://语音输入
                    break;
                case "video_meeting"://提视频会议
                    inputTypeBean.setInputTypeIcon(R.drawable.chat_input_video_meeting);
                    break;
                case "contact_card"://通讯录名片
                    break;
                case "whisperings"://私信
                    break;
                case "v_mail"://邮件
                    inputTypeBean.setInputTypeIcon(R.drawable.chat_input_mail);
                    break;
                case "file"://文件
                    inputTypeBean.setInputTypeIcon(R.drawable.chat_input_file);
                    break;
                case "app_manager"://应用管理
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same as getAllInputTypeBeanList, but limited to rows with state 0.
     */
    public static List<InputTypeBean> getInputTypeBeanList(Context context) {
        List<InputTypeBean> inputTypeBeanList = null;
        try {
            inputTypeBeanList = DbCacheUtils.getDb(context).selector(InputTypeBean.class).where("state", "=", 0).orderBy("order").findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputTypeBeanList == null) {
            inputTypeBeanList = new ArrayList<>();
        }
        addInputTypeBeanIcon(inputTypeBeanList);
        return inputTypeBeanList;
    }
}

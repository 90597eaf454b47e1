/*
 * Lets the user choose and order which to-do apps are shown. It uses two drag grids: one for the
 * shown list and one for the hidden list, both loaded from preferences stored per user and
 * organization. In edit mode, tapping a shown app moves it to the hidden list and dragging
 * reorders the shown list. Tapping a hidden app moves it back and sends the change at once.
 * Finishing an edit or closing posts the comma-joined hidden app keys to the server. On code 0000
 * it saves the shown list, posts an update event on EventBus and, when closing, asks the host
 * activity to hide this fragment.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.adapter.MyTodoDragGridAdapter;
import com.caldanor.playwork.chat.mvp.model.GetTodoAppList;
import com.caldanor.playwork.chat.mvp.model.MyDoingAppInfoBean;
import com.caldanor.playwork.common.app.AppDeployUtils;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.application.widget.DragGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代办应用的编辑
 */

public class MyDoingAppsEditFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,DragGridView.OnChanageListener{
    /**
     * Only this top grid gets the reorder listener, so drags only change the shown list.
     */
    @BindView(R.id.drag_grid_to_do_apps_show)
    DragGridView appsShowGridView;
    @BindView(R.id.drag_grid_to_do_apps_hide)
    DragGridView appsHideShowGridView;
    @BindView(R.id.tv_edit)
    TextView editTextView;
    @BindView(R.id.iv_close_fragment)
    ImageView closeActivityImage;

    /**
     * The shown-list adapter's isEdit flag is the edit mode that editClick and closeFragment read
     * before toggling it.
     */
    MyTodoDragGridAdapter myTodoCurrentDragGridAdapter;
    MyTodoDragGridAdapter myTodoMoreDragGridAdapter;
    /**
     * initAppInfos replaces both lists before the adapters are built, and later moves change these
     * lists and push them back through setMyDoingAppInfoBeans.
     */
    ArrayList<MyDoingAppInfoBean> myDoingCurentAppInfoBeansList = new ArrayList<>();
    ArrayList<MyDoingAppInfoBean> myDoingMoreAppInfoBeansList = new ArrayList<>();
    /**
     * -1 means no reorder is pending; onChange sets 1 after a real move, so the item click that
     * ends a drag is ignored once instead of hiding the app.
     */
    int changeState = -1;
    LoadingDialog loadingDialog;

    CallBackInterface callBackInterface;
    /**
     * Set by closeFragment so that a successful save also hides the fragment; editClick clears it,
     * so its save only leaves edit mode.
     */
    boolean mIsClose = false;
    /**
     * Holds the stored edit-mode flag read in initAppInfos; when true, init calls editClick to
     * switch the adapter into edit mode.
     */
    boolean mIsEdit = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_doing_apps_edit, container,false);
        ButterKnife.bind(this,view);
        // The host activity must implement CallBackInterface or this cast throws
        // ClassCastException.
        callBackInterface = (CallBackInterface)getActivity();
        // init must run after binding because it sets listeners and adapters on the bound views.
        init();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_edit:
                editClick();
                break;
            case R.id.iv_close_fragment:
                closeFragment();
                break;
        }
    }

    /**
     * In edit mode this leaves edit mode and saves, and the fragment is hidden only after the
     * server accepts. Outside edit mode it is hidden at once.
     */
    public void closeFragment(){
        mIsClose = true;
        boolean isEdit = myTodoCurrentDragGridAdapter.isEdit();
        LogUtils.d("lbc","isEdit1::"+isEdit);
        if(isEdit){
            upDateViewByIsEdit(isEdit);
            changeHideApps(-1);
        }else{
            mIsClose = false;
            callBackInterface.isShowEditAppsFragment(false);
        }
    }

    /**
     * If isEdit is true the user is finishing, so the hidden list is sent with changeHideApps(-1).
     * Entering edit mode sends nothing.
     */
    public void editClick(){
        mIsClose = false;
        boolean isEdit = myTodoCurrentDragGridAdapter.isEdit();
        LogUtils.d("lbc","isEdit::"+isEdit);
        upDateViewByIsEdit(isEdit);
        if(isEdit)
            changeHideApps(-1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.d("lbc","onItemClick"+view.getId()+"parent::"+parent.getId()+"R.id2131296732");
        switch (parent.getId()) {
            case R.id.drag_grid_to_do_apps_show:
                LogUtils.d("lbc","myTodoCurrentDragGridAdapter.isEdit()::"+myTodoCurrentDragGridAdapter.isEdit());
                // In edit mode a tap moves the app to the hidden list only locally; the server
                // hears of it when editing ends.
                if(myTodoCurrentDragGridAdapter.isEdit()){
                    if (changeState == -1) {
                        MyDoingAppInfoBean myDoingAppInfoBean = myDoingCurentAppInfoBeansList.get(position);
                        myDoingMoreAppInfoBeansList.add(myDoingAppInfoBean);
                        // The removal comes after the add, so the index is still valid when the
                        // item is appended to the end of the hidden list.
                        myDoingCurentAppInfoBeansList.remove(position);
                        myTodoCurrentDragGridAdapter.setMyDoingAppInfoBeans(myDoingCurentAppInfoBeansList);
                        myTodoMoreDragGridAdapter.setMyDoingAppInfoBeans(myDoingMoreAppInfoBeansList);
                    } else {
                        changeState = -1;
                    }
                }else { // 默认点击
                    Intent intent = new Intent();
                    intent.putExtra("appKey",myDoingCurentAppInfoBeansList.get(position).getAppKey());
                    changeState = -1;
                }
                break;
            // Tapping a hidden app sends the request at once, whether or not edit mode is on.
            case R.id.drag_grid_to_do_apps_hide:
                changeHideApps(position);
                break;
                default:
                    break;
        }
    }

    /**
     * position = -1  更新代办
     */
    private void changeHideApps(int position){
        // Without network neither the move nor the request happens, so a pending close stays
        // pending.
        if(NetWorkUtils.isNetWorkAvailable(getActivity())) {
            String hideAppsStr = "";
            // Position -1 skips the move and only sends the current hidden list.
            if(position>=0) {
                MyDoingAppInfoBean myDoingAppInfoBean = myDoingMoreAppInfoBeansList.get(position);
                myDoingCurentAppInfoBeansList.add(myDoingAppInfoBean);
                AppDeployUtils.getInstance().getAppConfigBean().getMyTodoDisplayName();
                myDoingMoreAppInfoBeansList.remove(position);
                myTodoCurrentDragGridAdapter.setMyDoingAppInfoBeans(myDoingCurentAppInfoBeansList);
                myTodoMoreDragGridAdapter.setMyDoingAppInfoBeans(myDoingMoreAppInfoBeansList);
            }
            // Joins the keys with commas: keys a and b give "a,b,", and the trailing comma is cut
            // below to "a,b". An empty hidden list sends "".
            if(myDoingMoreAppInfoBeansList != null && myDoingMoreAppInfoBeansList.size()>0){
                for(int i =0;i<myDoingMoreAppInfoBeansList.size();i++){
                    hideAppsStr += (myDoingMoreAppInfoBeansList.get(i).getAppKey() + ",");
                }
            }
            if(!StringUtils.isBlank(hideAppsStr))
                hideAppsStr = hideAppsStr.substring(0,hideAppsStr.length()-1);
            requestChangeHideApps(
                    LoginKVUtil.getInstance().getCurrentUser().id,
                    LoginKVUtil.getOrgID(),
                    hideAppsStr,
                    true);
        }
    }


    @Override
    public void onChange(int index, int oldIndex, int newIndex) {
        // Dropping on the same index counts as no move, so the following click still acts as a
        // tap.
        changeState = oldIndex == newIndex ? -1 : 1;
        // handAppOrderChange changes the list in place and returns the same list.
        myDoingCurentAppInfoBeansList = handAppOrderChange(myDoingCurentAppInfoBeansList,oldIndex,newIndex);
        myTodoCurrentDragGridAdapter.setMyDoingAppInfoBeans(myDoingCurentAppInfoBeansList);
    }


    /**
     * Takes the current mode and switches to the opposite one in the adapter, the stored
     * preference, the grid's drag permission and the button label. The label shows edit text when
     * leaving edit mode and finish text when entering it.
     */
    private void upDateViewByIsEdit(boolean isEdit){
        myTodoCurrentDragGridAdapter.setEdit(!isEdit);
        SpHelperByUserAndOrgan.getInstance().writeToPreferences("perf_mydoing_current_is_edit",!isEdit);
        editTextView.setText(getString(isEdit ?R.string.input_type_edit:R.string.chat_todo_app_update_finish));
        appsShowGridView.setCanEdit(!isEdit);
        myTodoCurrentDragGridAdapter.notifyDataSetChanged();
    }

    /**
     * initAppInfos must run before the adapters are built because it replaces the list fields they
     * receive.
     */
    private void init(){
        editTextView.setOnClickListener(this);
        closeActivityImage.setOnClickListener(this);
        loadingDialog = new LoadingDialog(getActivity());
        initAppInfos();
        myTodoCurrentDragGridAdapter = new MyTodoDragGridAdapter(getActivity(),myDoingCurentAppInfoBeansList,true,R.drawable.bg_corner_r2_f5f5f5);
        appsShowGridView.setAdapter(myTodoCurrentDragGridAdapter);
        appsShowGridView.setOnItemClickListener(this);
        appsShowGridView.setOnChangeListener(this);
        myTodoMoreDragGridAdapter = new MyTodoDragGridAdapter(getActivity(),myDoingMoreAppInfoBeansList,false,R.drawable.bg_corner_r2_cccccc);
        appsHideShowGridView.setAdapter(myTodoMoreDragGridAdapter);
        appsHideShowGridView.setOnItemClickListener(this);
        if(mIsEdit){
            editClick();
        }
    }
    private void initAppInfos(){
        // Reads the stored JSON for all apps and for the shown apps, with an empty array as the
        // default for each.
        String allAppJsonStr = SpHelperByUserAndOrgan.getInstance().readStringPreference("perf_mydoing_apps_info","");
        String currentAppJsonStr = SpHelperByUserAndOrgan.getInstance().readStringPreference("perf_mydoing_current_show_apps_info","");
        mIsEdit = SpHelperByUserAndOrgan.getInstance().readBooleanPreferences("perf_mydoing_current_is_edit",false);
        GetTodoAppList getAllAppList = new GetTodoAppList(JSONUtils.getJSONArray(allAppJsonStr,new JSONArray()));
        ArrayList<MyDoingAppInfoBean> myDoingBeansList = getAllAppList.getMyDoingAppInfoBeans();
        GetTodoAppList getCurrentAppList = new GetTodoAppList(JSONUtils.getJSONArray(currentAppJsonStr,new JSONArray()));
        myDoingCurentAppInfoBeansList = getCurrentAppList.getMyDoingAppInfoBeans();
        // The hidden list is filtered from all apps by isHidden, while the shown list comes
        // directly from its own stored copy.
        myDoingMoreAppInfoBeansList = getMyDoingAppInfoBeansListByType(myDoingBeansList,true);
    }


    /**
     * Serializes the shown list in its current order; it is called only after the server returns
     * code 0000.
     */
    final void saveMyTodoCurrentApps() {
        JSONArray jsonArray = new JSONArray();
        for (int i =0;i<myDoingCurentAppInfoBeansList.size();i++){
            jsonArray.put(myDoingCurentAppInfoBeansList.get(i).getJsonObject());
        }
        SpHelperByUserAndOrgan.getInstance().writeToPreferences("perf_mydoing_current_show_apps_info", jsonArray.toString());
    }


    //交换应用上下顺序
    private ArrayList<MyDoingAppInfoBean> handAppOrderChange(ArrayList<MyDoingAppInfoBean> myDoingAppInfoBeans, int onDragPosition, int onTocuhPositon){
        // Moves the item by adjacent swaps. For example, [A,B,C,D] from 0 to 2 becomes [B,A,C,D]
        // and then [B,C,A,D], and set(2,A) keeps A there. From 3 to 1 it gives [A,D,B,C].
        MyDoingAppInfoBean temp = myDoingAppInfoBeans.get(onDragPosition);
        if (onDragPosition < onTocuhPositon) {
            for (int i = onDragPosition; i < onTocuhPositon; i++) {
                Collections.swap(myDoingAppInfoBeans, i, i+1);
            }
        } else if (onDragPosition > onTocuhPositon) {
            for (int i = onDragPosition; i > onTocuhPositon; i--) {
                Collections.swap(myDoingAppInfoBeans, i, i-1);
            }
        }
        myDoingAppInfoBeans.set(onTocuhPositon, temp);
        // Renumbers every app so that its order equals its index after the move.
        for (int i =0;i<myDoingAppInfoBeans.size();i++){
            myDoingAppInfoBeans.get(i).setOrder(i);
        }

        return myDoingAppInfoBeans;
    }


    /**
     * Returns a new list of the apps whose isHidden equals isShowHide; a null or empty input gives
     * an empty list.
     */
    private ArrayList<MyDoingAppInfoBean>  getMyDoingAppInfoBeansListByType(ArrayList<MyDoingAppInfoBean> myDoingAppInfoBeans, boolean isShowHide){
        ArrayList<MyDoingAppInfoBean> myDoingHaveHideAppList = new ArrayList<>();
        if(myDoingAppInfoBeans != null && myDoingAppInfoBeans.size()>0){
            for(int i =0;i<myDoingAppInfoBeans.size();i++){
                if(myDoingAppInfoBeans.get(i).isHidden() == isShowHide)
                    myDoingHaveHideAppList.add(myDoingAppInfoBeans.get(i));
            }
        }
        return myDoingHaveHideAppList;
    }


    /**
     * Posts userId, organId, appKeys and isPhone=true to notice/hideTodoApp with the tag
     * "hideTodoApp"; getCallback handles the reply. Exceptions are only printed.
     */
    private void requestChangeHideApps(String userID,String organID,String appsKey,boolean isLoading){
        JSONObject jsonObject = new JSONObject();
        try {
            if(isLoading)
            loadingDialog.show();
            jsonObject.put("userId", userID);
            jsonObject.put("organId", organID);
            jsonObject.put("appKeys", appsKey);
            jsonObject.put("isPhone", true);
            OkHttpClientManager.getInstance().post(AppConfig.getInstance().HTTP_SERVER_IP+"notice/hideTodoApp"
                    , jsonObject, getCallback, "hideTodoApp");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * onFailure only dismisses the dialog, on the UI thread and only while the fragment is
     * attached. The local list changes stay but are not saved.
     */
    private Callback getCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            FragmentActivity activity = MyDoingAppsEditFragment.this.getActivity();
            if (activity == null)
                return;
            activity.runOnUiThread(()->{
                if(null != loadingDialog)
                loadingDialog.dismiss();
            });

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if(null != loadingDialog)
            loadingDialog.dismiss();
                // Success needs both an HTTP success and the body code "0000". Any other code
                // leaves the saved preferences unchanged.
                if (response.isSuccessful()) {
                    JSONObject jsonRoot = JSONUtils.getJSONObject(response.body().string());
                    if (JSONUtils.getString(jsonRoot, "code", "").equals("0000")) {
                        saveMyTodoCurrentApps();
                        SimpleEventMessage simpleEventMessage = new SimpleEventMessage("tag_update_my_todo","updateAppList");
                        EventBus.getDefault().post(simpleEventMessage);
                        if(mIsClose) {
                            // The callback to the activity is posted to the UI thread, and it is
                            // skipped if the fragment is already detached.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBackInterface.isShowEditAppsFragment(false);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // A response that is not successful is closed here without reading the body.
                    response.close();
                }
        }
    };

    /**
     * Implemented by the host activity; every call in this fragment passes false.
     */
    public interface CallBackInterface{
        void isShowEditAppsFragment(boolean isSaveData);
    }
}

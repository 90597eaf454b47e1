/*
 * Creates a child organization under a given parent and reports the outcome to the presenter. The
 * repository's response string is parsed as JSON on the Android main thread. A code of "0000"
 * leads to the success callback, while any other code or a stream error leads to the failure
 * callback. Each subscription is added to one CompositeDisposable created with the model.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.view.profile.team.contract.TeamAddChildOrganContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class TeamAddChildOrganModel implements TeamAddChildOrganContract.Model {

    private TeamAddChildOrganContract.Presenter presenter;
    private OrganizationRepository organizationRepository;
    /**
     * Collects the Disposable of every requestToAddChildOrgan call so that they can be disposed
     * together.
     */
    private CompositeDisposable compositeDisposable;

    public TeamAddChildOrganModel(TeamAddChildOrganContract.Presenter presenter) {
        this.presenter = presenter;
        organizationRepository = OrganizationRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void requestToAddChildOrgan(String newOrganName, String parentId) {
        // Sends the name and parent id with the fixed arguments 1 and 0. observeOn makes both
        // consumers below run on the main thread, so the presenter is only called from there.
        Disposable disposable = organizationRepository.createDepartment(newOrganName, parentId, 1, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        // The comparison is written as "0000".equals(code) so that it cannot
                        // throw. optString returns an empty string when "code" is missing, and
                        // that case counts as a failure.
                        if ("0000".equals(code)) {
                            LogUtils.LbcDebug("创建组织成功111111111111111111111111");
                            presenter.requestToAddChildOrganSuccess();
                        } else {
                            String errormsg = jsonObject.optString("errorMsg");
                            // The failure message comes from the "errorMsg" key. If the key is
                            // absent, optString passes an empty string.
                            presenter.requestToAddChildOrganFail(errormsg);
                            LogUtils.LbcDebug("创建部门成功22222222222222222222222222");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors end here with an empty message. In RxJava 2, an exception
                        // thrown in the success consumer, such as a JSONException from a malformed
                        // body, is also routed here.
                        presenter.requestToAddChildOrganFail("");
                    }
                });
        compositeDisposable.add(disposable);
    }

}

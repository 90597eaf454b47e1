// The server part's endpoints: org router, login (password, SMS code), tokens, organisation
// switch, main-tab configuration. Shapes as the app's parsers read them (AppConfig.initRouterUrl,
// LoginPresenterImpl.login, OkHttpManager.refreshToken, MainTabModel/MainTabResult).
'use strict';
const crypto = require('crypto');

module.exports = function (app) {
    const store = app.store;

    // RouterStores.getOrgRouter / LoginPresenterImpl.getRouter: {orgCode, appId, appVersion, os, osVersion}
    app.post('/api/router/v2.0/OrgRouter', req => {
        const code = String(req.body.orgCode || '').toLowerCase().trim();
        const organ = (store.organs || []).find(o => o.organ_code === code && o.router);
        return organ ? app.ok(Object.assign({name: organ.name, en_name: organ.en_name || ''}, app.withHost(organ.router, req))) : app.fail('1003', 'no organisation with code ' + code);
    }, {auth: false});

    // The app sends passwords as Base64 of AES/ECB/PKCS5 with its key (AppConfig.getADKey).
    function decryptPassword(sent) {
        try {
            const decipher = crypto.createDecipheriv('aes-128-ecb', Buffer.from(store.passwordKey), null);
            return Buffer.concat([decipher.update(Buffer.from(sent, 'base64')), decipher.final()]).toString();
        } catch (e) {
            return null;
        }
    }

    function deptTree(deptId) {
        const tree = [];
        for (let d = (store.departments || []).find(x => x.id === deptId); d; d = store.departments.find(x => x.id === d.parent_id)) {
            tree.unshift({id: d.id, name: d.name});
        }
        return tree;
    }

    // UserInfoBean(JSONObject): the user as the app stores it, with departments and their trees.
    function userInfo(user) {
        return {
            id: user.id, uid: user.uid || user.id, username: user.username, name: user.name,
            english_name: user.english_name || '', mobile: user.mobile || '', email: user.email || '',
            avatar: user.avatar || '', role: user.role || '', cc_no: user.cc_no || '', phone: user.phone || '',
            departments: (user.departments || []).map(d => {
                const tree = deptTree(d.dept_id);
                return {deptID: d.dept_id, deptName: tree.length ? tree[tree.length - 1].name : '', officeName: d.office_name || '', isMaster: !!d.is_master, dept_tree: tree};
            }),
        };
    }

    // OrganInfo(JSONObject): the organisations the user belongs to.
    function organsOf(user) {
        return (user.org_ids || []).map(app.findOrgan).filter(Boolean).map(o => ({
            org_id: o.org_id, name: o.name, organ_code: o.organ_code, team_type: o.team_type || 0,
            is_admin: (o.admin_ids || []).includes(user.id), password_type: o.password_type || '', secret_key: o.secret_key || '',
        }));
    }

    // The answer of doLogin and doLoginWithSMS: the organ of orgID, else of orgCode, comes first
    // (the app takes the first for "default"); with several organs and "default" the app asks.
    function loginAnswer(user, orgID, orgCode) {
        const organs = organsOf(user);
        const index = organs.findIndex(o => o.org_id === orgID || (orgID === 'default' && o.organ_code === orgCode));
        if (index > 0) organs.unshift(organs.splice(index, 1)[0]);
        const tokens = app.issueTokens(user.id, organs.length ? organs[0].org_id : '');
        return app.ok({
            firstLogin: !!user.first_login, bind_type: '0', switch_organ: orgID === 'default' && organs.length > 1 && index < 0,
            organ: organs, token: tokens.token, refreshToken: tokens.refreshToken, ext: '{}', userInfo: userInfo(user),
        });
    }

    // for the parts' routes that answer with the login shapes
    Object.assign(app, {decryptPassword, userInfo, organsOf});

    app.post('/htime/app/login/doLogin', req => {
        const {account, password, orgID, orgCode} = req.body;
        const user = (store.users || []).find(u => account && [u.username, u.mobile, u.email].includes(account));
        if (!user || decryptPassword(password || '') !== user.password) return app.fail('1001', 'wrong account or password');
        return (app.deviceBinding && app.deviceBinding(user, req.body)) || loginAnswer(user, orgID || 'default', orgCode);
    }, {auth: false});

    // A code sent to a mobile: {token: ticket}; the code itself goes to the log, the stand-in's phone.
    app.post('/htime/verifycode/send', req => {
        const {mobile, codeType} = req.body;
        if (codeType === 'app_login' && !(store.users || []).some(u => u.mobile === mobile)) return app.fail('1004', 'mobile not registered');
        const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
        const ticket = app.newId('sms');
        store.smsCodes[ticket] = {mobile, code, codeType, expires: Date.now() + 5 * 60000};
        console.log('SMS to ' + mobile + ': ' + code + ' (' + codeType + ')');
        return app.ok({token: ticket});
    }, {auth: false});

    // For the other routes that take a code (register, find password): '' when right, else a failure.
    app.checkSmsCode = (ticket, mobile, code) => {
        const sent = store.smsCodes[ticket];
        if (!sent || sent.mobile !== mobile || sent.code !== code) return app.fail('1002', 'wrong verification code');
        delete store.smsCodes[ticket];
        if (sent.expires < Date.now()) return app.fail('1006', 'verification code expired');
        return '';
    };

    app.post('/htime/app/login/doLoginWithSMS', req => {
        const {mobile, verifyCode, token, orgID, orgCode} = req.body;
        const wrong = app.checkSmsCode(token, mobile, verifyCode);
        if (wrong) return wrong;
        const user = store.users.find(u => u.mobile === mobile);
        return user ? (app.deviceBinding && app.deviceBinding(user, req.body)) || loginAnswer(user, orgID || 'default', orgCode) : app.fail('1004', 'mobile not registered');
    }, {auth: false});

    // A refresh gives a new access and refresh token (the old ones stop); the socket token stays.
    app.post('/htime/app/login/refreshToken', req => {
        const old = store.refreshTokens[req.body.refreshToken];
        if (!old || old.expires < Date.now()) return app.fail('0702', 'refresh token invalid, log in again');
        const socketToken = old.socketToken;
        delete store.tokens[old.token];
        delete store.refreshTokens[req.body.refreshToken];
        const fresh = app.issueTokens(old.userId, old.orgId);
        delete store.tokens[fresh.socketToken];
        store.tokens[fresh.token].socketToken = socketToken;
        store.refreshTokens[fresh.refreshToken].socketToken = socketToken;
        return app.ok({token: fresh.token, refreshToken: fresh.refreshToken, ext: '{}'});
    }, {auth: false});

    app.post('/htime/app/login/logout', req => {
        app.revokeTokens(req.session.refreshToken);
        return app.ok();
    });

    app.post('/htime/app/login/switchOrganization', req => {
        const organs = organsOf(req.user);
        if (!organs.some(o => o.org_id === req.body.orgID)) return app.fail('1005', 'not a member of this organisation');
        app.revokeTokens(req.session.refreshToken);
        const tokens = app.issueTokens(req.user.id, req.body.orgID);
        return app.ok({organ: organs, token: tokens.token, refreshToken: tokens.refreshToken, ext: '{}', userInfo: userInfo(req.user)});
    });

    // MainTabModel.getMainTabs: the tab configuration of the caller's organisation; a "web" tab
    // carries its app (SquareBean.SquareItemBean) as a JSON string in appInfo.
    app.get('/htimeapp/configForApp/configs', req => {
        const config = (store.tabConfigs || []).find(c => c.org_id === req.session.orgId);
        if (!config) return app.ok({updateTime: 0, useDefault: 1, tabs: []});
        const tabs = config.tabs.map(tab => {
            const shown = Object.assign({}, tab);
            delete shown.app_id;
            if (tab.app_id) shown.appInfo = JSON.stringify(app.withHost((store.apps || []).find(a => a.id === tab.app_id) || {}, req));
            return shown;
        });
        return app.ok({updateTime: config.updateTime, useDefault: config.useDefault, tabs});
    });
};

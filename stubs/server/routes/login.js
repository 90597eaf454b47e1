// The login part's endpoints (start, login, registration, main tabs): registration (mobile check,
// code check, register), device binding, team create and join, first password and password reset, the
// organisation's certificates, the socket-error log upload, push acknowledgements, the version
// check with its APK, and hot patches. Shapes as the app's parsers read them.
'use strict';
const crypto = require('crypto');

module.exports = function (app) {
    const store = app.store;
    const byMobile = mobile => (store.users || []).find(u => u.mobile === mobile);

    function sendFile(res, data, type) {
        res.writeHead(200, {'Content-Type': type, 'Content-Length': data.length});
        res.end(data);
    }

    // Device binding: a user marked bind_device logs in only from the device bound to the account.
    // The login routes ask this first: bind_type 1 = bound to another device (release it first),
    // 2 = no device bound yet (bind this one with a code).
    app.deviceBinding = (user, body) => {
        if (!user.bind_device || user.device_id === body.deviceID) return null;
        return app.ok({bind_type: user.device_id ? '1' : '2', model: user.device_model || '', device_id: user.device_id || '',
            user_info: {id: user.id, org_id: (user.org_ids || [])[0] || '', mobile: user.mobile || '', email: user.email || ''}});
    };

    // BindDeviceActivity: a code to the user's mobile or mail ("sendType"), for binding a device.
    app.post('/htime/app/login/bindMsgSend', req => {
        const user = app.findUser(req.body.userId);
        if (!user) return app.fail('1016', 'no such user');
        const to = req.body.sendType === 'mobile' ? user.mobile : user.email;
        if (!to) return app.fail('1017', 'no ' + req.body.sendType + ' to send the code to');
        const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
        const ticket = app.newId('bind');
        store.smsCodes[ticket] = {mobile: to, code, codeType: 'bind_device', expires: Date.now() + 5 * 60000};
        console.log('SMS to ' + to + ': ' + code + ' (bind_device)');
        return app.ok({token: ticket});
    }, {auth: false});

    app.post('/htime/app/login/bindDevice', req => {
        const {userId, token, verifyCode, codeType, deviceID, model} = req.body;
        const user = app.findUser(userId);
        if (!user) return app.fail('1016', 'no such user');
        const wrong = app.checkSmsCode(token, codeType === 'mobile' ? user.mobile : user.email, verifyCode);
        if (wrong) return wrong;
        if (user.device_id && user.device_id !== deviceID) return app.fail('1018', 'another device is bound, release it first');
        Object.assign(user, {device_id: deviceID, device_model: model || ''});
        return app.ok();
    }, {auth: false});

    // The bound device (its id as the login answer gave it) is released.
    app.post('/htime/app/login/releaseDevice', req => {
        const user = app.findUser(req.body.userId);
        if (!user || !user.device_id || user.device_id !== req.body.deviceID) return app.fail('1019', 'this device is not bound to the user');
        Object.assign(user, {device_id: '', device_model: ''});
        return app.ok();
    }, {auth: false});

    // RegisterPhoneNumInputModel: data is whether the mobile is registered already.
    app.post('/htime/signin/checkMobileExist', req => app.ok(!!byMobile(req.query.mobile)), {auth: false});

    // VerificationModel.verificationCode: data is whether the code is one sent to the mobile and
    // still valid; it stays valid for the register call, which uses it up.
    app.post('/htime/signin/checkSmsAuthCode', req => {
        const {mobile, code} = req.query;
        return app.ok(Object.values(store.smsCodes).some(s => s.mobile === mobile && s.code === code && s.expires >= Date.now()));
    }, {auth: false});

    // SetPassWordPresenter -> LoginRemoteDataSource.register: a new user without organisation.
    app.post('/htime/app/user/register', req => {
        const {mobile, name, code, token, passwd} = req.body;
        if (byMobile(mobile)) return app.fail('1007', 'mobile already registered');
        const wrong = app.checkSmsCode(token, mobile, code);
        if (wrong) return wrong;
        const password = app.decryptPassword(passwd || '');
        if (!password) return app.fail('1008', 'password unreadable');
        const user = {id: app.newId('u-'), username: mobile, name, mobile, email: '', password, org_ids: [], departments: []};
        store.users.push(user);
        const tokens = app.issueTokens(user.id, '');
        return app.ok({organ: [], token: tokens.token, refreshToken: tokens.refreshToken, ext: '{}', userInfo: app.userInfo(user)});
    }, {auth: false});

    // The answer of a team created or joined: the user's organisations; for the user's first team
    // the session moves to it (new tokens).
    function teamAnswer(req, organ) {
        let tokens = {token: req.session.token, refreshToken: req.session.refreshToken};
        if (!req.session.orgId) {
            app.revokeTokens(req.session.refreshToken);
            tokens = app.issueTokens(req.user.id, organ.org_id);
        }
        return app.ok({organ: app.organsOf(req.user), token: tokens.token, refreshToken: tokens.refreshToken, userInfo: app.userInfo(req.user)});
    }

    function addMember(user, organ, deptId) {
        user.org_ids.push(organ.org_id);
        user.departments = (user.departments || []).concat({dept_id: deptId, is_master: !(user.departments || []).length});
    }

    // TeamCreateModel -> OrganizationRemoteDataSource.doCreateTeam: a team with the caller as admin,
    // of type 3 (a team users make themselves, as the "me" tab and "my teams" read it).
    app.post('/htime/app/organization/createTeam', req => {
        const teamName = String(req.body.teamName || '').trim();
        if (!teamName) return app.fail('1009', 'team name is empty');
        const organ = {org_id: app.newId('org-'), organ_code: app.newId('team'), name: teamName, en_name: teamName, team_type: 3, admin_ids: [req.user.id]};
        const dept = {id: app.newId('d-'), org_id: organ.org_id, name: teamName, parent_id: ''};
        store.organs.push(organ);
        store.departments.push(dept);
        addMember(req.user, organ, dept.id);
        return teamAnswer(req, organ);
    });

    // TeamJoinModel -> OrganizationRemoteDataSource.doJoinTeam: the team of an invitation code.
    app.post('/htime/app/user/joinTeam', req => {
        const code = String(req.body.invitation_code || '').trim();
        const invitation = (store.invitations || []).find(i => i.code === code);
        const organ = invitation && app.findOrgan(invitation.org_id);
        if (!organ) return app.fail('1010', 'invitation code invalid');
        if (req.user.org_ids.includes(organ.org_id)) return app.fail('1011', 'already a member of this team');
        const root = store.departments.find(d => d.org_id === organ.org_id && !d.parent_id);
        addMember(req.user, organ, root ? root.id : '');
        return teamAnswer(req, organ);
    });

    // FirstSetPasswordActivity (and the settings' password change): passwords encrypted as at
    // login; the session gets new tokens.
    app.post('/htime/app/user/modifyPassword', req => {
        const [oldPassword, newPassword, repeat] = ['oldPassword', 'newPassword', 'repeatPassword'].map(k => app.decryptPassword(req.body[k] || ''));
        if (oldPassword !== req.user.password) return app.fail('1012', 'old password is wrong');
        if (!newPassword || newPassword !== repeat) return app.fail('1013', 'the new passwords differ');
        req.user.password = newPassword;
        req.user.first_login = false;
        app.revokeTokens(req.session.refreshToken);
        const tokens = app.issueTokens(req.user.id, req.session.orgId);
        return app.ok({token: tokens.token, refreshToken: tokens.refreshToken});
    });

    // FindPasswordActivity: a new password for the mobile, with a code sent for app_find_password.
    app.post('/htime/app/user/getBackPassword', req => {
        const {mobile, verifyCode, token, newPassword} = req.body;
        const user = byMobile(mobile);
        if (!user) return app.fail('1004', 'mobile not registered');
        const wrong = app.checkSmsCode(token, mobile, verifyCode);
        if (wrong) return wrong;
        const password = app.decryptPassword(newPassword || '');
        if (!password) return app.fail('1008', 'password unreadable');
        user.password = password;
        return app.ok();
    }, {auth: false});

    // LoginPresenterImpl.getVersByOrgCode: the organisation's certificates against those the app
    // holds (crts: [{sign, cpdHost}]): stats -1 to download, 1 current, 4 revoked (to delete).
    app.get('/cert/getCrts', req => {
        const organCode = String(req.query.organCode || '').toLowerCase();
        let held = [];
        try {
            held = JSON.parse(req.query.crts || '[]');
        } catch (e) {
            return app.fail('1015', 'crts unreadable');
        }
        const certs = (store.certificates || []).filter(c => c.organCode === organCode);
        const list = certs.map(c => ({organCode, sign: c.sign, cpdHost: c.cpdHost, certurl: req.base + '/cert/file/' + c.sign,
            stats: held.some(h => h.sign === c.sign) ? 1 : -1}));
        held.filter(h => !certs.some(c => c.sign === h.sign))
            .forEach(h => list.push({organCode, sign: h.sign, cpdHost: h.cpdHost, certurl: '', stats: 4}));
        return app.ok(list);
    }, {auth: false});

    app.get('/cert/file/:sign', (req, res) => {
        const cert = (store.certificates || []).find(c => c.sign === req.params.sign);
        if (!cert) return app.fail('404', 'no certificate ' + req.params.sign);
        sendFile(res, Buffer.from(cert.file, 'base64'), 'application/x-x509-ca-cert');
    }, {auth: false});

    // AppConfigNewUtils (the main screen loads the organisation's display settings): the section
    // "code" (talk, addressBook, mine, global) of the caller's organisation, as {menuDisplayConfig}.
    app.get('/htimeapp/configForApp/getConfig', req => {
        const config = (store.appConfigs || []).find(c => c.org_id === req.session.orgId) || {};
        return app.ok(req.query.code ? config[req.query.code] || {} : config.deploy || {});
    });

    // MainTabModel.uploadSocketConnectLog: the socket error log file of a user.
    app.post('/htime/feedback/uploadFiles', req => {
        const file = req.files[0];
        if (!file) return app.fail('1014', 'no file');
        store.socketErrorLogs = store.socketErrorLogs || [];
        store.socketErrorLogs.push({userId: req.body.userId, filename: file.filename, text: file.data.toString(), time: Date.now()});
        return app.ok();
    });

    // SocketProcessCenter.sendFeedBackToServer: the app got the pushed message fbId.
    app.post('/htime/msgFeedBack', req => {
        store.pushAcks = store.pushAcks || {};
        store.pushAcks[req.body.fbId] = {userId: req.session.userId, time: Date.now()};
        return app.ok();
    });

    // CheckVersionUtil.checkVersion: the newest version of the app type; the answer is flagged by
    // "type", not by a code.
    app.post('/htime/htime/queryOneVersion', req => {
        const newest = (store.appVersions || []).filter(v => v.appType === Number(req.body.appType))
            .sort((a, b) => Number(b.Version) - Number(a.Version))[0];
        if (!newest) return {type: false, message: 'no version of app type ' + req.body.appType};
        const data = app.withHost(Object.assign({}, newest), req);
        delete data.appType;
        delete data.file;
        return {type: true, code: '0000', data};
    });

    // The APK a version names (VURL).
    app.get('/apk/:name', (req, res) => {
        const version = (store.appVersions || []).find(v => v.VURL.endsWith('/apk/' + req.params.name));
        if (!version) return app.fail('404', 'no apk ' + req.params.name);
        sendFile(res, Buffer.from(version.file, 'base64'), 'application/vnd.android.package-archive');
    }, {auth: false});

    // HotFixManager.patch: the patches of the app flag and version sent as headers.
    app.post('/cloud-operation/hotRepair/getPatch', req => app.ok((store.hotPatches || [])
        .filter(p => p.appFlag === req.headers.appflag && p.version === req.headers.version)
        .map(p => ({id: p.id, appFlag: p.appFlag, version: p.version, disable: p.disable,
            patchUrl: req.base + '/cloud-operation/hotRepair/patch/' + p.id}))), {auth: false});

    app.get('/cloud-operation/hotRepair/patch/:id', (req, res) => {
        const patch = (store.hotPatches || []).find(p => p.id === req.params.id);
        if (!patch) return app.fail('404', 'no patch ' + req.params.id);
        sendFile(res, Buffer.from(patch.file, 'base64'), 'application/java-archive');
    }, {auth: false});
};

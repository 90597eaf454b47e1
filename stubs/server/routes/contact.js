// The contacts and "me" part's endpoints: organisation tree and its administration, user cards and
// search, white lists (who may talk to whom), my profile fields, team invitations,
// join applications, leaving and dissolving teams, offline-push switch, the "me" tab's apps.
// Shapes as the app's parsers read them (OrganTreeModel, ContactStores, UserInfoPresenter,
// ContactModel/WhiteListModel, MyInfoModel, the team models).
'use strict';
const crypto = require('crypto');

module.exports = function (app) {
    const store = app.store;
    for (const key of ['whiteLists', 'offlinePush', 'portalBinds', 'modifyTokens']) store[key] = store[key] || {};
    for (const key of ['joinApplies', 'functionalApps', 'invitations']) store[key] = store[key] || [];

    // Passwords come as Base64 of AES/ECB/PKCS5 with the app's key, as at login.
    const decrypt = sent => app.decryptPassword(String(sent));

    const depts = () => store.departments || (store.departments = []);
    const findDept = id => depts().find(d => String(d.id) === String(id));
    const childDepts = id => depts().filter(d => String(d.parent_id) === String(id));
    const inOrgan = (user, orgId) => (user.org_ids || []).includes(orgId);
    const isAdmin = (user, orgId) => ((app.findOrgan(orgId) || {}).admin_ids || []).includes(user.id);

    function deptTree(deptId) {
        const tree = [];
        for (let d = findDept(deptId); d; d = findDept(d.parent_id)) tree.unshift({id: d.id, name: d.name});
        return tree;
    }

    // "false" when the user lets only a white list talk to them and the viewer is not on it.
    function inWhiteListOf(user, viewer) {
        const list = store.whiteLists[user.id];
        if (!list || !list.restricted || !viewer || viewer.id === user.id) return 'true';
        return String(list.members.includes(viewer.id));
    }

    // UserInfoBean(JSONObject), with the departments of the given organisation (all when none).
    function userJson(user, viewer, orgId) {
        return {
            id: user.id, uid: user.uid || user.id, username: user.username, name: user.name,
            english_name: user.english_name || '', mobile: user.mobile || '', email: user.email || '',
            avatar: user.avatar || '', role: user.role || '', cc_no: user.cc_no || '', phone: user.phone || '',
            in_white_list: inWhiteListOf(user, viewer),
            departments: (user.departments || []).filter(d => !orgId || (findDept(d.dept_id) || {}).org_id === orgId).map(d => {
                const tree = deptTree(d.dept_id);
                return {deptID: d.dept_id, deptName: tree.length ? tree[tree.length - 1].name : '', officeName: d.office_name || '',
                    isMaster: !!d.is_master, dept_tree: tree};
            }),
        };
    }

    // The team screens read a failure's text from errorMsg, the others from message.
    const teamFail = (code, message) => Object.assign(app.fail(code, message), {errorMsg: message});

    const usersOfDept = id => (store.users || []).filter(u => (u.departments || []).some(d => String(d.dept_id) === String(id)));
    const whiteJson = user => ({user_id: user.id, name: user.name, avatar: user.avatar || ''});

    // Removes a user from an organisation: its departments there and the membership itself.
    function leaveOrgan(user, orgId) {
        user.org_ids = (user.org_ids || []).filter(id => id !== orgId);
        user.departments = (user.departments || []).filter(d => (findDept(d.dept_id) || {}).org_id !== orgId);
        app.push.toUser(user.id, 'exit_organ', {organId: orgId});
    }

    function adminOnly(req) {
        return isAdmin(req.user, req.organ.org_id) ? '' : app.fail('1101', 'only a team administrator may do this');
    }

    // ---- organisation tree (DepartmentRemoteDataSource, OrganizationRemoteDataSource) ----

    // The root departments of the organisation (blank deptID), or one department with its sub
    // departments and then its users, paged (pageIndex from 1).
    app.post('/htime/app/dept/getChildrenItem', req => {
        const orgId = req.body.orgId || req.organ.org_id;
        const deptId = req.body.deptID || '';
        if (!deptId) {
            const roots = depts().filter(d => d.org_id === orgId && !findDept(d.parent_id));
            return app.ok({deptList: roots.map(d => ({currentDept: {id: d.id, name: d.name}}))});
        }
        const dept = findDept(deptId);
        if (!dept) return app.fail('1102', 'no department ' + deptId);
        const items = childDepts(dept.id).map(d => ({type: 'dept', id: d.id, name: d.name}))
            .concat(usersOfDept(dept.id).map(u => ({type: 'user', id: u.id, name: u.name, avatar: u.avatar || '', uid: u.uid || u.id})));
        const size = Number(req.body.pageSize) || 30;
        const page = Math.max(1, Number(req.body.pageIndex) || 1);
        return app.ok({deptList: [{currentDept: {id: dept.id, name: dept.name}, childItem: items.slice((page - 1) * size, page * size)}]});
    });

    // The people of one department (the contacts tab's "my department" page).
    app.post('/htime/app/dept/getChildrenUser', req => {
        return app.ok({userList: usersOfDept(req.body.deptID).map(u => userJson(u, req.user, req.organ.org_id))});
    });

    app.post('/htime/app/dept/addDepartment', req => {
        const parent = findDept(req.body.parent_id);
        const name = String(req.body.name || '').trim();
        if (!parent || parent.org_id !== req.organ.org_id) return teamFail('1102', 'no department ' + req.body.parent_id);
        if (!name) return teamFail('1103', 'a department needs a name');
        if (childDepts(parent.id).some(d => d.name === name)) return teamFail('1104', 'a department of this name exists here');
        const id = String(depts().reduce((max, d) => Math.max(max, Number(d.id) || 0), 0) + 1);
        depts().push({id, org_id: parent.org_id, name, parent_id: parent.id, sort: Number(req.body.sort) || 0});
        return app.ok({id, name});
    });

    app.post('/htime/app/dept/delDepartment', req => {
        const dept = findDept(req.body.dept_id);
        if (!dept || dept.org_id !== req.organ.org_id) return app.fail('1102', 'no department ' + req.body.dept_id);
        if (!findDept(dept.parent_id)) return app.fail('1105', 'the root department stays');
        if (childDepts(dept.id).length || usersOfDept(dept.id).length) return app.fail('1106', 'the department is not empty');
        store.departments = depts().filter(d => d !== dept);
        return app.ok();
    });

    app.post('/htime/app/dept/updateDepartment', req => {
        const dept = findDept(req.body.dept_id);
        const name = String(req.body.name || '').trim();
        if (!dept || dept.org_id !== req.organ.org_id) return app.fail('1102', 'no department ' + req.body.dept_id);
        if (!name) return app.fail('1103', 'a department needs a name');
        dept.name = name;
        return app.ok();
    });

    // Moves a department under another one of the same organisation (not under itself).
    app.post('/htime/app/dept/changeDeptRel', req => {
        const dept = findDept(req.body.dept_id);
        const parent = findDept(req.body.parent_id);
        if (!dept || !parent || dept.org_id !== parent.org_id) return app.fail('1102', 'no such departments');
        if (deptTree(parent.id).some(d => d.id === dept.id)) return app.fail('1107', 'a department cannot move under itself');
        dept.parent_id = parent.id;
        return app.ok();
    });

    // {target_id, users: [{user_id, dept_id}]}: each user leaves dept_id for target_id.
    app.post('/htime/app/user/batchUpdateUserDept', req => {
        const target = findDept(req.body.target_id);
        const moves = req.body.users || [];
        if (!target || target.org_id !== req.organ.org_id) return app.fail('1102', 'no department ' + req.body.target_id);
        if (!moves.length) return app.fail('1108', 'no users to move');
        for (const move of moves) {
            const user = app.findUser(move.user_id);
            if (!user) continue;
            const from = (user.departments || []).find(d => String(d.dept_id) === String(move.dept_id));
            user.departments = (user.departments || []).filter(d => d !== from && String(d.dept_id) !== String(target.id));
            user.departments.push({dept_id: target.id, is_master: from ? !!from.is_master : true, office_name: from ? from.office_name : ''});
        }
        return app.ok();
    });

    app.post('/htime/app/organization/kickOutTeam', req => {
        const wrong = adminOnly(req);
        if (wrong) return wrong;
        const user = app.findUser(req.body.userID);
        if (!user || !inOrgan(user, req.organ.org_id)) return app.fail('1109', 'not a member of this team');
        leaveOrgan(user, req.organ.org_id);
        return app.ok();
    });

    app.post('/htime/app/user/batchDelUser', req => {
        const wrong = adminOnly(req);
        if (wrong) return wrong;
        const users = String(req.body.uidList || '').split(',').map(app.findUser).filter(u => u && inOrgan(u, req.organ.org_id));
        if (users.some(u => u.id === req.user.id)) return app.fail('1110', 'an administrator cannot remove themself');
        users.forEach(u => leaveOrgan(u, req.organ.org_id));
        return app.ok();
    });

    // ---- users ----

    app.post('/htime/app/user/queryByID', req => {
        const user = app.findUser(String(req.body.userID || '').toLowerCase());
        return user ? app.ok({userInfo: userJson(user, req.user, req.organ.org_id)}) : app.fail('1111', 'no user ' + req.body.userID);
    });

    // People of an organisation whose name, account or mobile contains the text.
    app.post('/htime/app/user/searchUser', req => {
        const text = String(req.body.search || '').toLowerCase();
        const orgId = req.body.orgId || req.organ.org_id;
        const found = (store.users || []).filter(u => inOrgan(u, orgId) && text &&
            [u.name, u.username, u.mobile].some(v => String(v || '').toLowerCase().includes(text)));
        return app.ok({userList: found.slice(0, Number(req.body.limit) || 30).map(u => userJson(u, req.user, orgId))});
    });

    app.post('/htime/app/user/modifyName', req => {
        const name = String(req.body.name || '').trim();
        if (!name) return app.fail('1112', 'the name is empty');
        req.user.name = name;
        return app.ok();
    });

    app.post('/htime/app/user/modifyEmail', req => {
        const email = String(req.body.email || '').trim();
        if (!/^[^@\s]+@[^@\s]+$/.test(email)) return app.fail('1113', 'not a mail address');
        req.user.email = email;
        return app.ok();
    });

    // ---- white lists: whiteLists[userId] = {restricted, members: ids allowed to talk to userId} ----

    const listOf = user => store.whiteLists[user.id] || (store.whiteLists[user.id] = {restricted: false, members: []});
    const membersOf = user => listOf(user).members.map(app.findUser).filter(Boolean);

    app.post('/htime/app/user/listWhiteList', req => app.ok(membersOf(req.user).map(whiteJson)));

    app.post('/htime/app/user/blurryQueryWhiteList', req => {
        const text = String(req.body.query || '').toLowerCase();
        return app.ok(membersOf(req.user).filter(u => String(u.name).toLowerCase().includes(text)).map(whiteJson));
    });

    // Whose white lists I am on.
    app.post('/htime/app/user/getPassiveWhiteList', req => {
        const owners = Object.keys(store.whiteLists).filter(id => store.whiteLists[id].members.includes(req.user.id));
        return app.ok(owners.map(app.findUser).filter(Boolean).map(whiteJson));
    });

    // memberID: one id or several joined by commas.
    app.post('/htime/app/user/deleteWhiteList', req => {
        const ids = String(req.body.memberID || '').toLowerCase().split(',');
        const list = listOf(req.user);
        if (!ids.some(id => list.members.includes(id))) return app.fail('1116', 'not on the white list');
        list.members = list.members.filter(id => !ids.includes(id));
        return app.ok();
    });

    function allow(owner, memberId) {
        const list = listOf(owner);
        if (!list.members.includes(memberId)) list.members.push(memberId);
    }

    app.post('/htime/app/user/addWhiteList', req => {
        if (!app.findUser(req.body.memberID)) return app.fail('1111', 'no user ' + req.body.memberID);
        allow(req.user, req.body.memberID);
        return app.ok();
    });

    // A request to talk to someone whose white list I am not on: a notice (noticeType 1, status
    // "0") in their notice centre, where they agree (below) or refuse (messages part).
    app.post('/htime/htime/applyGray', req => {
        const recipient = app.findUser(req.body.recipientId);
        if (!recipient) return {type: false, code: '1111', message: 'no user ' + req.body.recipientId};
        store.notices = store.notices || [];
        const custom = JSON.stringify({user: {id: req.user.id, name: req.user.name, mobile: req.user.mobile || ''}, status: '0'});
        store.notices = store.notices.filter(n => !(n.noticeType === 1 && n.userId === recipient.id && n.custom.includes('"id":"' + req.user.id + '"')));
        const notice = {_id: app.newId('n-'), userId: recipient.id, organId: req.organ.org_id, appKey: '', appName: '', appImg: '',
            showTime: Date.now(), content: req.user.name + ' 申请加入白名单', scheme: '', type: 995, noticeType: 1, custom};
        store.notices.push(notice);
        app.push.toUser(recipient.id, 'message', {type: 'applyGray', noticeId: notice._id});
        return {type: true, code: '0000', message: 'success', data: {}};
    });

    app.post('/htime/app/user/agreeGrayList', req => {
        const notice = req.body.applyUserID && (store.notices || []).find(n => n.noticeType === 1 && n.userId === req.user.id && n.custom
            && (JSON.parse(n.custom).user || {}).id === req.body.applyUserID);
        if (!notice) return app.fail('1117', 'no such request');
        const custom = JSON.parse(notice.custom);
        custom.status = '1';
        notice.custom = JSON.stringify(custom);
        allow(req.user, req.body.applyUserID);
        return app.ok();
    });

    // ---- teams: invitations and join applications ----

    // The invitation code of the current team (invitations [{code, org_id}], as joinTeam reads
    // them), for the QR code and the invitation link.
    app.post('/htime/app/user/createInviteQrCode', req => {
        const orgId = req.organ.org_id;
        let invitation = store.invitations.find(i => i.org_id === orgId);
        if (!invitation) {
            invitation = {code: app.newId('inv'), org_id: orgId};
            store.invitations.push(invitation);
        }
        return app.ok({code: invitation.code});
    });

    // An invitation by mobile number: an administrator's adds a registered person straight away,
    // anyone else's waits for an administrator in the join applications.
    app.post('/htime/app/user/CreateInvitation', req => {
        const mobile = String(req.body.invitation_mobile || '').trim();
        if (!/^1\d{10}$/.test(mobile)) return teamFail('1118', 'not a mobile number');
        const orgId = req.organ.org_id;
        const invited = (store.users || []).find(u => u.mobile === mobile);
        if (invited && inOrgan(invited, orgId)) return teamFail('1119', 'already a member of this team');
        const apply = {id: app.newId('apply'), org_id: orgId, dept_id: req.body.deptID || '', invitor: req.user.name, invitor_id: req.user.id,
            invited_name: invited ? invited.name : mobile, invited_mobile: mobile, status: 'process', reason: '',
            avatar: invited && invited.avatar || '', create_time: String(Date.now()), update_time: String(Date.now())};
        store.joinApplies.push(apply);
        if (invited && isAdmin(req.user, orgId)) decide(apply, 'pass');
        return app.ok({id: apply.id, status: apply.status});
    });

    // MsgSendDialog.addUserToTeam (the tree's "add to my team"): an administrator adds the chosen
    // people (user_id, ids joined by commas) to the team's root department.
    app.post('/htime/app/user/addUserToTeam', req => {
        const denied = adminOnly(req);
        if (denied) return denied;
        const users = String(req.body.user_id || '').split(',').filter(Boolean).map(app.findUser);
        if (!users.length || users.includes(undefined)) return app.fail('1102', 'no such person');
        users.filter(u => !inOrgan(u, req.organ.org_id)).forEach(u => addToOrgan(u, req.organ.org_id, ''));
        return app.ok(null);
    });

    // Passing adds the invited person (when registered) to the team, in the department named at
    // the invitation or else in the team's root department.
    function decide(apply, status) {
        apply.status = status;
        apply.update_time = String(Date.now());
        const user = (store.users || []).find(u => u.mobile === apply.invited_mobile);
        if (status !== 'pass' || !user || inOrgan(user, apply.org_id)) return;
        addToOrgan(user, apply.org_id, apply.dept_id);
        app.push.toUser(user.id, 'message', {type: 'joinTeam', organId: apply.org_id});
    }

    // Makes a user a member of an organisation, in the department named or else in its root department.
    function addToOrgan(user, orgId, deptId) {
        user.org_ids = (user.org_ids || []).concat(orgId);
        const dept = findDept(deptId) || depts().find(d => d.org_id === orgId && !findDept(d.parent_id));
        if (dept) (user.departments = user.departments || []).push({dept_id: dept.id, is_master: !(user.departments || []).length});
    }

    const appliesOf = orgId => store.joinApplies.filter(a => a.org_id === orgId);

    app.post('/htime/app/user/joinApplyList', req => {
        const wrong = adminOnly(req);
        return wrong || app.ok(appliesOf(req.organ.org_id).slice().reverse());
    });

    // status "pass" or "reject" for the applications of idList (joined by commas).
    app.post('/htime/app/user/joinApplyAction', req => {
        const orgId = req.body.org_id || req.organ.org_id;
        if (!isAdmin(req.user, orgId)) return app.fail('1101', 'only a team administrator may do this');
        if (!['pass', 'reject'].includes(req.body.status)) return app.fail('1120', 'status is pass or reject');
        const ids = String(req.body.idList || '').split(',');
        const applies = appliesOf(orgId).filter(a => ids.includes(a.id) && a.status === 'process');
        if (!applies.length) return app.fail('1121', 'no pending application');
        applies.forEach(a => decide(a, req.body.status));
        return app.ok();
    });

    // Clears the handled applications of one status from the list.
    app.post('/htime/app/user/batchClearJoinApply', req => {
        if (!isAdmin(req.user, req.organ.org_id)) return teamFail('1101', 'only a team administrator may do this');
        store.joinApplies = store.joinApplies.filter(a => !(a.org_id === req.organ.org_id && a.status === req.body.status));
        return app.ok();
    });

    // "My teams" lists the internet teams of the account bound to the session's enterprise account
    // (portalBinds): on such a team the bound account leaves or dissolves.
    function teamUser(req, organ) {
        const bound = Object.keys(store.portalBinds).filter(k => k.startsWith(req.user.id + '|')).map(k => app.findUser(store.portalBinds[k]));
        return (organ && organ.team_type === 3 && bound.find(u => u && internetTeams(u).includes(organ))) || req.user;
    }

    app.post('/htime/app/user/leaveTeam', req => {
        const orgId = req.body.org_id;
        const organ = app.findOrgan(orgId);
        const user = teamUser(req, organ);
        if (!inOrgan(user, orgId) && !((organ || {}).member_ids || []).includes(user.id)) return app.fail('1109', 'not a member of this team');
        if (isAdmin(user, orgId)) return app.fail('1122', 'an administrator dissolves the team instead');
        leaveOrgan(user, orgId);
        if (organ && organ.member_ids) organ.member_ids = organ.member_ids.filter(id => id !== user.id);
        return app.ok();
    });

    app.post('/htime/app/organization/disbandTeam', req => {
        const organ = app.findOrgan(req.body.orgID);
        if (!organ || !isAdmin(teamUser(req, organ), organ.org_id)) return app.fail('1101', 'only a team administrator may do this');
        (store.users || []).filter(u => inOrgan(u, organ.org_id)).forEach(u => leaveOrgan(u, organ.org_id));
        store.organs = store.organs.filter(o => o !== organ);
        store.departments = depts().filter(d => d.org_id !== organ.org_id);
        return app.ok();
    });

    // data 1 when the user administers the current team.
    app.post('/htime/organ/isSysAdmin', req => app.ok(isAdmin(app.findUser(req.query.userId) || req.user, req.organ.org_id) ? 1 : 0));

    // ---- settings ----

    app.get(/^\/htime\/getAppOfflineMqStatus\/userId=([^/]+)$/, req => {
        const userId = /userId=([^/]+)$/.exec(req.path)[1];
        return app.ok({switch: store.offlinePush[userId] === '0' ? '0' : '1'});
    });

    app.post('/htime/setAppOfflineMqStatus', req => {
        if (!['0', '1'].includes(req.body.switch)) return app.fail('1123', 'switch is 0 or 1');
        store.offlinePush[req.user.id] = req.body.switch;
        return app.ok();
    });

    // The help page of HelpActivity.
    app.get('/htime/htime/help', (req, res) => {
        res.writeHead(200, {'Content-Type': 'text/html; charset=utf-8'});
        res.end('<html><body><h1>Help</h1><p>Questions: <a href="mobile:13800000000">call the service desk</a>.</p></body></html>');
    }, {auth: false});

    // The "me" tab's custom apps: functionalApps [{org_id, app_id}] of the organisation given.
    app.get('/htimeapp/functionalApp/list', req => {
        const orgId = req.query.orgId || req.organ.org_id;
        const ids = store.functionalApps.filter(f => f.org_id === orgId).map(f => f.app_id);
        return app.ok(app.withHost((store.apps || []).filter(a => ids.includes(a.id)), req));
    });
    // ---- account safety: change the bound mobile (MobileModel, ModifyMobileModel) ----

    // The teams a mobile number belongs to (the account screen lists them before a change).
    app.post('/htime/app/organization/GetPubOrgList', req => {
        const user = (store.users || []).find(u => u.mobile === req.body.mobile) || req.user;
        return app.ok({orgList: JSON.stringify(organsOf(user))});
    });

    // A proof (password or a code sent to the old mobile) gives a modify_token for modifyMobile.
    function modifyToken(user) {
        const token = app.newId('mod');
        store.modifyTokens[token] = {userId: user.id, expires: Date.now() + 10 * 60000};
        return app.ok({modify_token: token});
    }

    app.post('/htime/app/login/verifyPassword', req => {
        return decrypt(req.body.password || '') === req.user.password ? modifyToken(req.user) : app.fail('1001', 'wrong password');
    });

    app.post('/htime/app/login/VerifyOldMobile', req => {
        return app.checkSmsCode(req.body.token, req.user.mobile, req.body.verifyCode) || modifyToken(req.user);
    });

    app.post('/htime/app/login/checkMobileExist', req => app.ok((store.users || []).some(u => u.mobile === req.body.mobile)));

    app.post('/htime/app/login/modifyMobile', req => {
        const proof = (store.modifyTokens || {})[req.body.modify_token];
        if (!proof || proof.userId !== req.user.id || proof.expires < Date.now()) return app.fail('1124', 'verify the account again');
        const mobile = String(req.body.mobile || '');
        if ((store.users || []).some(u => u.mobile === mobile)) return app.fail('1125', 'the mobile is bound to another account');
        const wrong = app.checkSmsCode(req.body.token, mobile, req.body.verifyCode);
        if (wrong) return wrong;
        delete store.modifyTokens[req.body.modify_token];
        req.user.mobile = mobile;
        return app.ok({mobile});
    });

    // ---- internet (public platform) teams, team_type 3, bound to an enterprise account: the "bind_portal" list ----
    // portalBinds["userId|enterprise"] = id of the internet account (a user known by mobile).

    const internetTeams = user => (store.organs || []).filter(o => o.team_type === 3 &&
        ((user.org_ids || []).includes(o.org_id) || (o.member_ids || []).includes(user.id)));

    function organsOf(user) {
        return (user.org_ids || []).map(app.findOrgan).filter(Boolean).concat(internetTeams(user).filter(o => !(user.org_ids || []).includes(o.org_id)))
            .map(o => ({org_id: o.org_id, name: o.name, organ_code: o.organ_code, team_type: o.team_type || 0,
                is_admin: (o.admin_ids || []).includes(user.id), password_type: o.password_type || '', secret_key: o.secret_key || '', unread_num: 0}));
    }

    // Portal(JSON): the enterprise's own portal, then the bound internet account's, if any.
    function portalList(req, enterprise) {
        const router = JSON.stringify(app.withHost((req.organ || {}).router || {}, req));
        const own = req.user.org_ids.map(app.findOrgan).filter(Boolean);
        const list = [{account: req.user.username, enterprise, router, organ: JSON.stringify(organsOf({id: req.user.id, org_ids: own.map(o => o.org_id)}))}];
        const bound = app.findUser(store.portalBinds[req.user.id + '|' + enterprise]);
        if (bound) list.push({account: bound.mobile, enterprise: 'internet', router, organ: JSON.stringify(organsOf(bound).filter(o => o.team_type === 3))});
        return app.ok({portal_list: list});
    }

    function bindTo(req, user, enterprise) {
        store.portalBinds[req.user.id + '|' + enterprise] = user.id;
        return portalList(req, enterprise);
    }

    // The team a new internet account gets, with it as administrator.
    function createInternetTeam(user, name) {
        const organ = {org_id: app.newId('org-'), organ_code: app.newId('net'), name: name || user.name, en_name: '', team_type: 3,
            admin_ids: [user.id], member_ids: [user.id]};
        store.organs.push(organ);
        return organ;
    }

    // codeType bind_internet: "0060" unregistered, "0057" no internet team. app_register_bind (a new
    // outside team): "0000" unregistered (register next), "0067" registered without team, "0056"
    // registered with a team (bind instead).
    app.post('/htime/orgmanager/sendSMS', req => {
        const mobile = String(req.body.mobile || '');
        const codeType = req.body.codeType;
        if (!/^1\d{10}$/.test(mobile)) return app.fail('1118', 'not a mobile number');
        const user = (store.users || []).find(u => u.mobile === mobile);
        let answer = '0000';
        if (codeType === 'app_register_bind') answer = !user ? '0000' : internetTeams(user).length ? '0056' : '0067';
        else if (!user) return app.fail('0060', 'the mobile is not registered');
        else if (!internetTeams(user).length) return app.fail('0057', 'the account has no team');
        if (answer === '0056') return app.fail(answer, 'the mobile is registered, bind it');
        const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
        const ticket = app.newId('sms');
        store.smsCodes[ticket] = {mobile, code, codeType, expires: Date.now() + 5 * 60000};
        console.log('SMS to ' + mobile + ': ' + code + ' (' + codeType + ')');
        return {code: answer, message: 'success', data: {token: ticket}};
    });

    // Bind by the internet account's mobile and password: "0062" unregistered, "0050" no team.
    app.post('/htime/orgmanager/bind', req => {
        const user = (store.users || []).find(u => u.mobile === req.body.account || u.username === req.body.account);
        if (!user) return app.fail('0062', 'the account is not registered');
        if (decrypt(req.body.password || '') !== user.password) return app.fail('1001', 'wrong account or password');
        if (!internetTeams(user).length) return app.fail('0050', 'the account has no team');
        return bindTo(req, user, req.body.enterprise);
    });

    // Bind by SMS code; a code asked for a new outside team also creates the team.
    app.post('/htime/orgmanager/bindWithSMS', req => {
        const sent = store.smsCodes[req.body.token] || {};
        const wrong = app.checkSmsCode(req.body.token, req.body.mobile, req.body.verifyCode);
        if (wrong) return wrong;
        const user = (store.users || []).find(u => u.mobile === req.body.mobile);
        if (!user) return app.fail('0060', 'the mobile is not registered');
        if (!internetTeams(user).length) {
            if (sent.codeType !== 'app_register_bind') return app.fail('0057', 'the account has no team');
            createInternetTeam(user);
        }
        return bindTo(req, user, req.body.enterprise);
    });

    // Registers the internet account (name, password) with its new team and binds it.
    app.post('/htime/orgmanager/registerAndBind', req => {
        const mobile = String(req.body.mobile || '');
        if ((store.users || []).some(u => u.mobile === mobile)) return app.fail('0056', 'the mobile is registered, bind it');
        const wrong = app.checkSmsCode(req.body.token, mobile, req.body.code);
        if (wrong) return wrong;
        const password = decrypt(req.body.passwd || '') || '';
        if (!req.body.name || password.length < 6) return app.fail('1126', 'a name and a password of 6 or more are needed');
        const user = {id: app.newId('u-'), username: mobile, name: req.body.name, mobile, email: '', password, org_ids: [], departments: []};
        store.users.push(user);
        createInternetTeam(user);
        return bindTo(req, user, req.body.enterprise);
    });

    // The portals bound to the enterprise, read again after a team is left or dissolved.
    app.post('/htime/orgmanager/getBindInfo', req => portalList(req, req.body.enterprise));

    app.post('/htime/orgmanager/unbind', req => {
        const key = req.user.id + '|' + req.body.enterprise;
        if (!store.portalBinds[key]) return app.fail('1127', 'no internet account is bound');
        delete store.portalBinds[key];
        return portalList(req, req.body.enterprise);
    });
    // ---- chats seen from the contacts (the messages part's chats: app.chatView, newChat, deliver) ----

    // ContactStores.getRecentContacts: the caller's chats, latest first (VChatBean each).
    app.get('/htime/getRecentContacts', req => {
        const mine = (store.chats || []).filter(c => c.members.includes(req.user.id) && !c.serviceId)
            .map(c => app.chatView(c, req.user.id)).sort((a, b) => b.lastChatTime - a.lastChatTime);
        return {type: true, code: '0000', message: 'success', data: mine.slice(0, Number(req.query.pageSize) || 1000)};
    });

    // A person's card sent to people (their single chats) and chats, each with the note if any;
    // "type" false names the people whose white list keeps the sender out.
    app.post('/htime/sendBusinessCard', req => {
        const owner = app.findUser(req.body.cardOwnerId);
        if (!owner) return {type: true, code: '1111', message: 'no user ' + req.body.cardOwnerId};
        const card = JSON.stringify({id: owner.id, name: owner.name, avatar: owner.avatar || '', mobile: owner.mobile || '', email: owner.email || ''});
        const chats = String(req.body.toGroupIds || '').split(',').filter(Boolean).map(app.findChat)
            .filter(c => c && c.members.includes(req.user.id));
        const refused = [];
        for (const id of String(req.body.toUserIds || '').split(',').filter(Boolean)) {
            const user = app.findUser(id);
            if (!user) continue;
            if (inWhiteListOf(user, req.user) === 'false') {
                refused.push(user.name);
                continue;
            }
            chats.push((store.chats || []).find(c => c.isGroup === 0 && !c.taskId && !c.serviceId && c.members.length === 2
                && c.members.includes(req.user.id) && c.members.includes(user.id)) || app.newChat(req.user.id, [req.user.id, user.id], 0, '', {orgId: req.organ.org_id}));
        }
        for (const chat of chats) {
            const from = app.chatMember(req.user.id);
            app.deliver(chat, {type: 2, chatType: 'card', content: card, from, to: [], isEncrypt: false, organId: chat.orgId || ''}, true);
            if (req.body.message) app.deliver(chat, {type: 1, content: req.body.message, from, to: [], isEncrypt: true, organId: chat.orgId || ''}, true);
        }
        return refused.length ? {type: false, code: '0000', message: refused.join(', ') + ' 未将你加入白名单'} : {type: true, code: '0000', message: 'success'};
    });
    // ---- face-to-face groups: people nearby typing the same 4 digits within 10 minutes ----

    store.aspectantGroups = store.aspectantGroups || [];
    const metres = (a, b) => {
        const rad = x => x * Math.PI / 180;
        const dLat = rad(b.lat - a.lat), dLng = rad(b.lng - a.lng);
        const h = Math.sin(dLat / 2) ** 2 + Math.cos(rad(a.lat)) * Math.cos(rad(b.lat)) * Math.sin(dLng / 2) ** 2;
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    };
    const aspectant = tempId => store.aspectantGroups.find(g => g.tempId === tempId);
    const aspectantAnswer = (group, req) => app.ok({tempId: group.tempId, members: group.members.map(app.findUser).map(u => userJson(u, req.user, group.orgId))});

    app.post('/htime/createTempAspectantGroup', req => {
        const here = {lat: Number(req.body.latitude), lng: Number(req.body.longitude)};
        if (!/^\d{4}$/.test(String(req.body.code)) || isNaN(here.lat) || isNaN(here.lng)) return app.fail('1128', 'four digits and a location are needed');
        const orgId = req.organ.org_id;
        let group = store.aspectantGroups.find(g => g.code === String(req.body.code) && g.orgId === orgId && !g.groupId
            && Date.now() - g.createTime < 10 * 60000 && metres(g, here) <= 1000);
        if (!group) {
            group = {tempId: app.newId('tmp'), code: String(req.body.code), orgId, lat: here.lat, lng: here.lng, createTime: Date.now(), members: []};
            store.aspectantGroups.push(group);
        }
        if (!group.members.includes(req.user.id)) group.members.push(req.user.id);
        app.push.toUsers(group.members.filter(id => id !== req.user.id), 'newGroupMsg', {type: 1023, tempId: group.tempId});
        return aspectantAnswer(group, req);
    });

    app.post('/htime/getTempAspectantGroupMembers', req => {
        const group = aspectant(req.body.tempId);
        return group && group.members.includes(req.user.id) ? aspectantAnswer(group, req) : app.fail('1129', 'no such face-to-face group');
    });

    // The chat of the face-to-face group, made once by whoever enters first.
    app.post('/htime/createAspectantGroup', req => {
        const group = aspectant(req.body.tempId);
        if (!group || !group.members.includes(req.user.id)) return Object.assign(app.fail('1129', 'no such face-to-face group'), {type: false});
        let chat = group.groupId && app.findChat(group.groupId);
        if (!chat) {
            chat = app.newChat(req.user.id, group.members.slice(), 1, '', {orgId: group.orgId});
            group.groupId = chat.groupId;
        }
        if (!chat.members.includes(req.user.id)) chat.members.push(req.user.id);
        return Object.assign(app.ok(app.chatView(chat, req.user.id)), {type: true});
    });
};

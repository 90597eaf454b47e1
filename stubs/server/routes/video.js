// The calls-and-live part's endpoints. Calls and meetings (VIDEO host, /htime/api): a group's call
// (created, members asked to join, joined, left, closed), its manager, muting and raised hands,
// which the members' screens read back every few seconds (getVideoChatInfo); a member whose
// keep-alive (videoAlive) stops for 30 s (--video-alive-ms) counts as gone. The meeting engine's server
// (/sdkapi/v2): app tokens and a room's participants, who are the call's joined members. The
// invitations and call messages themselves go member to member over the socket (the messages
// part's sendGroupMsg). Live video (LIVE host, /livecenter): the organisation's
// streams, publish and play addresses, a stream's state, and live comments, which go out on the
// MQTT topic of the stream (its key) as {type: "comment", comment, fromUserName}. The player here
// only opens the play address, which points at this server (rtmp://host:port/live/<key>).
'use strict';
const crypto = require('crypto');

module.exports = function (app) {
    const store = app.store;
    store.liveStreams = store.liveStreams || [];
    store.videoChats = store.videoChats || {};
    store.avdApps = store.avdApps || [];
    store.avdTokens = store.avdTokens || {};
    const ALIVE_MS = Number(app.args['video-alive-ms']) || 30000; // option --video-alive-ms
    const params = req => Object.assign({}, req.query, req.body);

    // The app's AESUtils: AES-128-ECB, the key's UTF-8 bytes cut or zero-padded to 16, Base64 text.
    function aesDecrypt(text, key) {
        try {
            const k = Buffer.alloc(16);
            Buffer.from(key, 'utf8').copy(k, 0, 0, 16);
            const decipher = crypto.createDecipheriv('aes-128-ecb', k, null);
            return Buffer.concat([decipher.update(Buffer.from(String(text || ''), 'base64')), decipher.final()]).toString('utf8');
        } catch (e) {
            return '';
        }
    }

    // ICityHttpOperation sends the session token as an "access_token" header.
    function sessionUser(req) {
        const entry = store.tokens[req.headers.access_token || ''];
        return entry && !entry.socket && entry.expires > Date.now() ? app.findUser(entry.userId) : null;
    }

    const streamOf = (corpCode, userId) => store.liveStreams.find(s => s.corpCode === corpCode && s.userId === userId);
    const findStream = key => store.liveStreams.find(s => s.streamKey === key);
    const playUrl = (req, stream) => 'rtmp://' + req.headers.host + '/live/' + stream.streamKey;

    // LiveListPresenterImpl: the live streams of the organisation, `limit` at a time, after `marker`.
    app.post('/livecenter/stream/getListLive', req => {
        const {corpCode, marker} = params(req);
        const limit = Number(params(req).limit) || 10;
        const live = store.liveStreams.filter(s => s.corpCode === corpCode && s.status === 1);
        const from = marker ? live.findIndex(s => s.streamKey === marker) + 1 : 0;
        if (marker && from === 0) return app.fail('3002', 'unknown marker ' + marker);
        return app.ok(live.slice(from, from + limit).map(s => Object.assign({}, s, {rtmpPlayUrl: playUrl(req, s)})));
    }, {auth: false});

    // LiveVideoPresenterImpl: the address the user publishes to; the user's stream goes live.
    app.post('/livecenter/stream/getRTMPPublishURL', req => {
        const {appFlag, corpCode, userName, imageUrl} = params(req);
        const userId = aesDecrypt(params(req).userId, 'AES_KEY_16_CHARS');
        if (!userId || !corpCode) return app.fail('3001', 'user or organisation missing');
        let stream = streamOf(corpCode, userId);
        if (!stream) {
            stream = {id: app.newId('ls-'), streamKey: corpCode + '-' + app.newId(), corpCode, appFlag: appFlag || 'cloudPlus', userId,
                createTime: new Date().toISOString()};
            store.liveStreams.push(stream);
        }
        Object.assign(stream, {userName: userName || userId, image: imageUrl || '', status: 1, count: 0, snapshotUrl: ''});
        return app.ok({
            publishUrl: 'rtmp://' + req.headers.host + '/publish/' + stream.streamKey,
            userStream: {id: stream.id, account: userId, streamKey: stream.streamKey, status: stream.status, createTime: stream.createTime},
        });
    }, {auth: false});

    // LivePlayPresenterImpl: the play address of a user's stream; "3005" once it has ended.
    app.post('/livecenter/stream/getRTMPPlayURL', req => {
        const {corpCode} = params(req);
        const stream = streamOf(corpCode, aesDecrypt(params(req).userId, 'AES_KEY_16_CHARS'));
        if (!stream) return app.fail('3004', 'no stream of this user');
        if (stream.status !== 1) return app.fail('3005', 'the live has ended');
        stream.count = (stream.count || 0) + 1;
        return app.ok(playUrl(req, stream));
    }, {auth: false});

    // LivePlayPresenterImpl.checkUserLiveOn: 1 while the stream is live, 0 once it has ended.
    app.post('/livecenter/stream/getLiveStatus', req => {
        const stream = findStream(params(req).streamKey);
        return stream ? app.ok(stream.status === 1 ? 1 : 0) : app.fail('3004', 'no such stream');
    }, {auth: false});

    // CommentPresenterImpl: a comment of a logged-in user goes out to the stream's viewers.
    app.post('/livecenter/comment/pushComment', req => {
        const {streamKey, comment, userName} = params(req);
        const stream = findStream(streamKey);
        if (!stream) return app.fail('3004', 'no such stream');
        const user = sessionUser(req);
        if (!user || aesDecrypt(params(req).aesUserId, 'AES_KEY_16_BYTES') !== user.id) return app.fail('0703', 'not logged in');
        if (!comment) return app.fail('3003', 'empty comment');
        app.push.mqtt(streamKey, {type: 'comment', comment, fromUserName: userName || user.name});
        return app.ok();
    }, {auth: false});

    // ---- calls and meetings ----
    const lower = id => String(id || '').toLowerCase();
    const callOf = groupId => store.videoChats[groupId];
    const slot = (call, userId) => call.members[lower(userId)] || (call.members[lower(userId)] = {});
    const present = slot => slot.joined && Date.now() - (slot.alive || 0) < ALIVE_MS;

    // The group's members (the messages part's chat), with whoever the call has seen.
    function groupMembers(call) {
        const chat = (store.chats || []).find(c => c.groupId === call.groupId);
        const ids = (chat ? chat.members : []).map(lower);
        for (const id of Object.keys(call.members)) if (!ids.includes(id)) ids.push(id);
        return ids;
    }

    function shown(call, id, askerId) {
        const user = app.findUser(id) || (store.users || []).find(u => lower(u.id) === id) || {id, name: id};
        const s = call.members[id] || {};
        const busy = Object.values(store.videoChats).some(c => c !== call && c.open && c.members[id] && present(c.members[id]));
        return {id: user.id, name: user.name, avatar: user.avatar || '', uid: user.uid || user.id, asked: !!s.asked, muted: !!s.muted,
            isOnline: present(s) ? 1 : 0, isBusy: busy ? 1 : 0, isCurrent: id === lower(askerId) ? 1 : 0, raiseHands: s.raiseHands ? 1 : 0};
    }

    // The caller of a request that changes a call must be the one named in it.
    const caller = req => (req.body.userId && lower(req.body.userId) !== lower(req.user.id)) ? null : lower(req.user.id);

    // VideoStoresNew.createVideo: isCreated answers whether the group already has a call.
    app.post('/htime/api/createVideoChat', req => {
        const {groupId} = req.body;
        const me = caller(req);
        if (!groupId || !me) return {isCreated: false, res: false};
        const open = callOf(groupId);
        if (open && open.open && Object.values(open.members).some(present)) return {isCreated: true};
        store.videoChats[groupId] = {groupId, open: true, manager: me, allMuted: false, isMeeting: false, createTime: Date.now(),
            members: {[me]: {asked: true}}};
        return {isCreated: false};
    });

    // askJoinChat: the members asked to join (askedMembers is a JSON array as text).
    app.post('/htime/api/askJoinChat', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        if (!call || !call.open || !me) return {res: false};
        let asked = req.body.askedMembers || '[]';
        asked = typeof asked === 'string' ? JSON.parse(asked) : asked;
        slot(call, me).asked = true;
        for (const member of asked) slot(call, member.id).asked = true;
        if (req.body.isOpenMeeting !== undefined) call.isMeeting = req.body.isOpenMeeting === true || req.body.isOpenMeeting === 'true';
        return {res: true};
    });

    // getVideoChatInfo: the group's members with their call state, those in the room, the manager;
    // without a call the members alone (the picker of a new call lists them).
    app.post('/htime/api/getVideoChatInfo', req => {
        const call = callOf(req.body.groupId);
        if (!call || !call.open) {
            const none = {groupId: req.body.groupId, members: {}};
            return {res: false, message: 'no call in this group', member: groupMembers(none).map(id => shown(none, id, req.user.id)), videoMembers: []};
        }
        const ids = groupMembers(call);
        return {
            res: true, manager: call.manager, allMuted: call.allMuted, isMeeting: call.isMeeting,
            member: ids.map(id => shown(call, id, req.user.id)),
            videoMembers: ids.filter(id => call.members[id] && present(call.members[id])).map(id => shown(call, id, req.user.id)),
        };
    });

    // joinedRoom: the caller is in the meeting room now.
    app.post('/htime/api/joinedRoom', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        if (!call || !call.open || !me) return {res: false};
        Object.assign(slot(call, me), {asked: true, joined: true, alive: Date.now()});
        if (call.allMuted && me !== call.manager) slot(call, me).muted = true;
        return {res: true};
    });

    // videoAlive: the keep-alive of a member in the room.
    app.post('/htime/api/videoAlive', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        if (!call || !call.open || !me || !(call.members[me] || {}).joined) return {res: false};
        call.members[me].alive = Date.now();
        return {res: true};
    });

    // rejectVideoCall: the caller turns the call down; a call nobody else is in ends.
    app.post('/htime/api/rejectVideoCall', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        if (!call || !me) return {res: false};
        Object.assign(slot(call, me), {asked: false, joined: false});
        if (!Object.entries(call.members).some(([id, s]) => id !== lower(req.body.rejectId) && s.asked)) call.open = false;
        return {res: true};
    });

    // closeChatWindow: the caller leaves; the last one to leave ends the call. A leaving manager
    // stays manager: the app hands the role over itself (changeManager).
    app.post('/htime/api/closeChatWindow', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        if (!call || !me) return {res: false};
        Object.assign(slot(call, me), {joined: false, raiseHands: false});
        const left = Object.keys(call.members).filter(id => present(call.members[id]));
        if (!left.length) call.open = false;
        return {res: true};
    });

    // closeVideoChatRoom: the manager ends the call for everyone; the group's members get the
    // call's end ("closeVideo") in the chat, as the app's own call messages come.
    app.post('/htime/api/closeVideoChatRoom', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        if (!call || !me || call.manager !== me) return {res: false, message: 'only the manager ends the call'};
        call.open = false;
        for (const s of Object.values(call.members)) s.joined = false;
        const chat = app.findChat(call.groupId);
        if (chat) {
            app.deliver(chat, {type: 1, chatType: 'closeVideo', videoType: '', content: '通话已结束', isEncrypt: false, from: app.chatMember(req.user.id),
                to: [], isVideo: true, isSingle: false, isMeeting: call.isMeeting, organId: chat.orgId || ''}, false);
        }
        return {res: true};
    });

    // changeManager: apply to manage the call, or (manager) hand over to newM (reject 0) or turn
    // the applicant down (reject 1).
    app.post('/htime/api/changeManager', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        if (!call || !call.open || !me) return {res: false, message: '通话已结束'};
        if (req.body.apply === true || req.body.apply === 'true') {
            if (call.manager === me) return {res: false, message: '你已是管理员'};
            slot(call, me).applyManager = true;
            return {res: false, manager: call.manager, message: '已向管理员申请'};
        }
        if (call.manager !== me) return {res: false, message: '只有管理员可以移交'};
        const newManager = lower(req.body.newM);
        if (!call.members[newManager]) return {res: false, message: '该成员不在通话中'};
        call.members[newManager].applyManager = false;
        if (Number(req.body.reject) === 1) return {res: false, manager: call.manager, message: '已拒绝申请'};
        call.manager = newManager;
        call.members[newManager].muted = false;
        return {res: true, manager: newManager, message: '管理员已移交'};
    });

    // muteAll: the manager mutes (or unmutes) everyone else.
    app.post('/htime/api/muteAll', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        if (!call || !call.open || call.manager !== me) return {res: false};
        call.allMuted = req.body.muteAll === true || req.body.muteAll === 'true';
        for (const [id, s] of Object.entries(call.members)) if (id !== me) s.muted = call.allMuted;
        return {res: true, allMuted: call.allMuted};
    });

    // muteOne: the manager mutes (or unmutes) one member.
    app.post('/htime/api/muteOne', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        const target = lower(req.body.mutedUserId);
        if (!call || !call.open || call.manager !== me || !call.members[target]) return {res: false};
        call.members[target].muted = req.body.muted === true || req.body.muted === 'true';
        return {res: true};
    });

    // raiseHands: a member raises a hand; the manager (agreeUserId) lets that member speak.
    app.post('/htime/api/raiseHands', req => {
        const call = callOf(req.body.groupId);
        const me = caller(req);
        if (!call || !call.open || !me) return {res: false};
        if (!req.body.agreeUserId) {
            slot(call, me).raiseHands = true;
            return {res: true};
        }
        const target = call.members[lower(req.body.agreeUserId)];
        if (call.manager !== me || !target) return {res: false};
        Object.assign(target, {raiseHands: false, muted: false});
        return {res: true};
    });

    // The meeting engine's server: an app token for the access and secret key (RtcPresenter).
    app.all('/sdkapi/v2/app/get_token', req => {
        const p = params(req);
        if (!store.avdApps.some(a => a.access_key === p.access_key && a.secret_key === p.secret_key)) return {code: 40001, message: 'unknown app'};
        const token = app.newId('avd-');
        store.avdTokens[token] = Date.now() + 7200000;
        return {code: 200, token};
    }, {auth: false});

    // A room's participants: the call's members in the room; 41006 when the group has no call.
    app.post('/sdkapi/v2/room/participate/list', req => {
        const p = params(req);
        if (!(store.avdTokens[p.token] > Date.now())) return {code: 40002, message: 'token invalid'};
        const call = callOf(p.room_id);
        if (!call || !call.open) return {code: 41006, message: 'room not found'};
        const inRoom = Object.keys(call.members).filter(id => present(call.members[id]));
        return {code: 200, data: inRoom.map(id => ({user_id: id, user_name: (app.findUser(id) || {name: id}).name}))};
    }, {auth: false});
};

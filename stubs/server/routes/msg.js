// The messages part's endpoints: chats (list, window info, records, create, members, name,
// announcement, top, do-not-disturb, QR code, leave, dissolve), sending over the socket
// (sendGroupMsg) and pushing to the members (newGroupMsg), forwarding and merged records, chat
// files, service accounts, the notice centre, to-dos, lecture groups, and the translation service.
// Shapes as the app's parsers read them (MessageBean, VChatBean, ChatWindowInfoBean, GroupInfoBean,
// NotificationBean, MyDoingAppInfoBean, KDTransResultBean).
'use strict';
const crypto = require('crypto');

module.exports = function (app) {
    const store = app.store;
    for (const key of ['chats', 'chatMessages', 'serviceNumbers', 'notices', 'todoApps', 'todoItems', 'subgroups']) store[key] = store[key] || [];
    for (const key of ['mergeRecords', 'chatFiles', 'serviceFollows', 'qrCodes', 'hiddenTodoApps']) store[key] = store[key] || {};

    // Answers of the chat host: the app reads "type" (true) on some and "code" ("0000") on others.
    const ok = data => Object.assign(app.ok(data), {type: true});
    const fail = (code, message) => Object.assign(app.fail(code, message), {type: false});
    const params = req => Object.assign({}, req.query, req.body);
    const lower = id => String(id || '').toLowerCase();
    const sameId = (a, b) => lower(a) === lower(b);

    function member(id) {
        const user = app.findUser(id) || (store.users || []).find(u => sameId(u.id, id));
        return user ? {id: user.id, uid: user.uid || user.id, name: user.name, avatar: user.avatar || '', email: user.email || ''} : {id, name: id, avatar: '', uid: id};
    }

    const findChat = groupId => store.chats.find(c => c.groupId === groupId);
    const isMember = (chat, userId) => chat && chat.members.some(m => sameId(m, userId));

    function lastMessage(chat, userId) {
        const cleared = (chat.clearedAt || {})[userId] || 0;
        const list = store.chatMessages.filter(m => m.groupId === chat.groupId && m.sendTime > cleared);
        return list.length ? list[list.length - 1] : null;
    }

    // A chat as the app's VChatBean / ChatWindowInfoBean / GroupInfoBean read it, for one user.
    function chatView(chat, userId) {
        const last = lastMessage(chat, userId);
        const view = {
            groupId: chat.groupId, subject: chat.subject || '', creator: chat.creator, isGroup: chat.isGroup,
            member: chat.members.map(member), taskId: chat.taskId || '', type: chat.type || 2, custom: chat.custom || '',
            announcement: chat.announcement ? JSON.stringify(chat.announcement) : '', serviceId: chat.serviceId || '',
            serviceNumberId: chat.serviceId || '', setTop: (chat.setTop || {})[userId] || 0, isDND: (chat.dnd || {})[userId] || 0,
            unread: (chat.unread || {})[userId] || 0, lastChatTime: last ? last.sendTime : chat.createTime,
            Custom: {isGroup: chat.isGroup},
        };
        if (last) {
            view.lastMessage = last;
            view.lastMsgSender = last.from.name;
            view.lastMsgSenderId = last.from.id;
        }
        if (chat.isGroup === 0) {
            const other = chat.members.find(m => !sameId(m, userId));
            if (other) view.Custom.other = member(other);
        }
        return view;
    }

    // Pushes a chat event or message to users (newGroupMsg), each with its own acknowledgement id.
    function push(userIds, data) {
        for (const id of userIds) {
            app.push.toUser(id, 'newGroupMsg', Object.assign({fbId: app.newId('fb'), organId: data.organId || ''}, data));
        }
    }

    // Keeps a message in the chat, counts it unread for the others and pushes it to them (and,
    // when toSender, to the sender's devices too).
    function deliver(chat, message, toSender) {
        message.mid = message.mid || app.newId('m');
        message.sendTime = message.sendTime || Date.now();
        message.groupId = chat.groupId;
        if (chat.taskId) message.taskId = chat.taskId;
        store.chatMessages.push(message);
        chat.unread = chat.unread || {};
        for (const id of chat.members) {
            if (!sameId(id, message.from.id)) chat.unread[id] = (chat.unread[id] || 0) + 1;
        }
        push(chat.members.filter(id => toSender || !sameId(id, message.from.id)), Object.assign({isGroup: chat.isGroup, subject: chat.subject}, message));
        return message;
    }

    function newChat(creatorId, memberIds, isGroup, subject, extra) {
        const chat = Object.assign({
            groupId: app.newId('g'), subject: subject || '', creator: creatorId, isGroup, members: memberIds,
            createTime: Date.now(), setTop: {}, dnd: {}, unread: {}, clearedAt: {}, type: 2,
        }, extra || {});
        store.chats.push(chat);
        return chat;
    }

    Object.assign(app, {chatView, newChat, deliver, findChat, chatMember: member}); // the contacts part's routes make and list chats with them

    function notice(chat, fromId, text) {
        return {type: 17, content: text, from: member(fromId), to: [], isEncrypt: false, organId: chat.orgId || ''};
    }

    // ---- chats ----
    app.post('/htime/getChatList', req => {
        const userId = req.user.id;
        return app.withHost(ok(store.chats.filter(c => isMember(c, userId)).map(c => chatView(c, userId))), req);
    });

    app.get('/htime/initChatWindowInfo', req => {
        const chat = findChat(params(req).groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        return ok(chatView(chat, req.user.id));
    });

    // ChatServicePlugin / ShareMessagePlugin: a chat by group id, or the chat of a task (made on
    // the first ask, with the caller in it).
    app.get('/htime/getChatWindowInfo', req => {
        const {groupId, taskId} = params(req);
        let chat = groupId ? findChat(groupId) : store.chats.find(c => c.taskId && c.taskId === taskId);
        if (!chat && taskId) chat = newChat(req.user.id, [req.user.id], 1, '', {taskId, type: 10, orgId: req.session.orgId});
        if (!chat) return fail('2001', 'no such chat');
        if (!isMember(chat, req.user.id)) chat.members.push(req.user.id);
        return ok(chatView(chat, req.user.id));
    });

    app.get('/htime/getChatRecords', req => {
        const chat = findChat(params(req).groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        const cleared = (chat.clearedAt || {})[req.user.id] || 0;
        return app.withHost(ok(store.chatMessages.filter(m => m.groupId === chat.groupId && m.sendTime > cleared)), req); // seed files name {server}
    });

    app.post('/htime/readGroupMsg', req => {
        const chat = findChat(params(req).groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        chat.unread[req.user.id] = 0;
        return ok();
    });

    // ContactStores.createNewChat: a single chat of two users is reused; a group chat is new.
    app.post('/htime/createNewChat', req => {
        const p = params(req);
        const creatorId = (p.creator && p.creator.id) || req.user.id;
        const others = String(p.members || '').split(',').map(s => s.trim()).filter(Boolean).filter(id => !sameId(id, creatorId));
        if (others.some(id => !app.findUser(id))) return fail('2002', 'unknown member');
        const isGroup = Number(p.isGroup) === 1 || others.length > 1 ? 1 : 0;
        const memberIds = [creatorId].concat(others);
        let chat = isGroup ? null : store.chats.find(c => c.isGroup === 0 && !c.taskId && !c.serviceId && c.members.length === memberIds.length
            && memberIds.every(id => isMember(c, id)));
        if (!chat) chat = newChat(creatorId, memberIds, isGroup, p.subject, {orgId: req.session.orgId});
        return ok(chatView(chat, req.user.id));
    });

    // A notice pushed to the chat's members about a change of the chat (event type with its fields).
    function event(chat, type, fields, userIds) {
        push(userIds || chat.members, Object.assign({type, groupId: chat.groupId, organId: chat.orgId || ''}, fields));
    }

    app.post('/htime/updateGroupName', req => {
        const p = params(req);
        const chat = p.groupId ? findChat(p.groupId) : store.chats.find(c => c.taskId && c.taskId === p.taskId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        chat.subject = String(p.subject || '').trim();
        event(chat, 1009, {subject: chat.subject, from: member(req.user.id), content: req.user.name + ' → ' + chat.subject, mid: app.newId('m'), sendTime: Date.now()},
            chat.members.filter(id => !sameId(id, req.user.id)));
        return ok(chatView(chat, req.user.id));
    });

    function changeMembers(req, add) {
        const p = params(req);
        const chat = findChat(p.groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        if (chat.isGroup !== 1) return fail('2003', 'not a group chat');
        const ids = String(p.members || '').split(',').map(s => s.trim()).filter(Boolean);
        if (!add && !sameId(chat.creator, req.user.id)) return fail('2004', 'only the group manager removes members');
        if (add && ids.some(id => !app.findUser(id))) return fail('2002', 'unknown member');
        const before = chat.members.slice();
        if (add) {
            for (const id of ids) if (!isMember(chat, id)) chat.members.push(id);
        } else {
            chat.members = chat.members.filter(m => sameId(m, chat.creator) || !ids.some(id => sameId(id, m)));
            event(chat, 1003, {}, before.filter(m => !isMember(chat, m)));
        }
        const names = ids.map(id => member(id).name).join(',');
        deliver(chat, notice(chat, req.user.id, (add ? req.user.name + ' + ' : req.user.name + ' - ') + names), true);
        event(chat, 1007, {member: chat.members.map(member)});
        return ok(chatView(chat, req.user.id));
    }

    app.post('/htime/addGroupMember', req => changeMembers(req, true));
    app.post('/htime/deleteGroupMember', req => changeMembers(req, false));

    app.post('/htime/quitGroup', req => {
        const chat = findChat(params(req).groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        if (sameId(chat.creator, req.user.id) && chat.members.length > 1) return fail('2005', 'transfer the group manager first');
        chat.members = chat.members.filter(m => !sameId(m, req.user.id));
        if (chat.members.length) {
            deliver(chat, notice(chat, req.user.id, req.user.name + ' -'), false);
            event(chat, 1007, {member: chat.members.map(member)});
        }
        return ok();
    });

    app.post('/htime/dismissGroup', req => {
        const chat = findChat(params(req).groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        if (!sameId(chat.creator, req.user.id)) return fail('2004', 'only the group manager dissolves the group');
        event(chat, 1026, {}, chat.members.filter(m => !sameId(m, req.user.id)));
        store.chats = store.chats.filter(c => c !== chat);
        store.chatMessages = store.chatMessages.filter(m => m.groupId !== chat.groupId);
        return ok();
    });

    app.post('/htime/transferManager', req => {
        const p = params(req);
        const chat = findChat(p.groupId);
        if (!isMember(chat, req.user.id) || !isMember(chat, p.newManagerId)) return fail('2001', 'no such chat or member');
        if (!sameId(chat.creator, req.user.id)) return fail('2004', 'only the group manager hands it over');
        chat.creator = p.newManagerId;
        event(chat, 1024, {newManager: JSON.stringify(member(p.newManagerId))});
        return ok();
    });

    function setFlag(key, value) {
        return req => {
            const chat = findChat(params(req).groupId);
            if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
            chat[key] = chat[key] || {};
            chat[key][req.user.id] = value === undefined ? Number(params(req).isDND) || 0 : value;
            return ok();
        };
    }

    app.post('/htime/setGroupTop', setFlag('setTop', 1));
    app.post('/htime/setGroupTopDown', setFlag('setTop', 0));
    app.post('/htime/setGroupDND', setFlag('dnd'));

    // Clears the chat's records for the caller only.
    app.post('/htime/deleteAllRecordByGroup', req => {
        const chat = findChat(params(req).groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        chat.clearedAt = chat.clearedAt || {};
        chat.clearedAt[req.user.id] = Date.now();
        chat.unread[req.user.id] = 0;
        return ok();
    });

    // The white-list switch is offered for a single chat with someone of the caller's organisation.
    app.get('/htime/htime/showWhiteSwitch', req => {
        const other = app.findUser(params(req).otherId) || (store.users || []).find(u => sameId(u.id, params(req).otherId));
        return ok(!!other && (other.org_ids || []).includes(req.session.orgId));
    });

    app.post('/htime/makeAnnouncement', req => {
        const p = params(req);
        const chat = findChat(p.groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        if (!sameId(chat.creator, req.user.id)) return fail('2004', 'only the group manager writes the announcement');
        chat.announcement = {announcement: p.announcement || '', announceTime: Date.now(), announcer: {id: req.user.id, name: req.user.name}};
        event(chat, 1025, {announcement: JSON.stringify(chat.announcement)}, chat.members.filter(m => !sameId(m, req.user.id)));
        return ok(chat.announcement);
    });

    // A join code valid for 7 days; its address carries the code that the scan hands to
    // joinGroupByQRCode.
    app.post('/htime/createQRCode', req => {
        const chat = findChat(params(req).groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        const code = app.newId('qr');
        const expireTime = Date.now() + 7 * 86400000;
        store.qrCodes[code] = {groupId: chat.groupId, expireTime, orgId: chat.orgId || req.session.orgId};
        return ok({expireTime, QRCodeUrl: req.base + '/htime/joinGroupByQRCode?code=' + code});
    });

    app.post('/htime/joinGroupByQRCode', req => {
        const given = String(params(req).code || '');
        const code = (/code=([\w-]+)/.exec(given) || [])[1] || given;
        const entry = store.qrCodes[code];
        if (!entry || entry.expireTime < Date.now()) return fail('2006', 'the QR code has expired');
        if (entry.orgId && !(req.user.org_ids || []).includes(entry.orgId)) return fail('2007', 'not a member of the organisation');
        const chat = findChat(entry.groupId);
        if (!chat) return fail('2001', 'no such chat');
        if (!isMember(chat, req.user.id)) {
            chat.members.push(req.user.id);
            deliver(chat, notice(chat, req.user.id, req.user.name + ' +'), true);
            event(chat, 1007, {member: chat.members.map(member)});
        }
        return ok({groupId: chat.groupId});
    });

    // ---- sending ----
    // SocketService.sendEvent("sendGroupMsg", MessageBean.toSendJson()): the sender gets a
    // "message" reply with its ClientId (res 1 taken, 0 refused), the members the push.
    app.onSocket('sendGroupMsg', (ctx, data) => {
        const chat = findChat(data.groupId);
        if (!isMember(chat, ctx.userId)) {
            return ctx.reply({type: 'sendGroupMsg', ClientId: data.ClientId, res: 0, message: 'not a member of the chat'});
        }
        const message = Object.assign({}, data, {from: member(ctx.userId), organId: chat.orgId || ctx.orgId});
        delete message.ConnectionId;
        delete message.isPhone;
        message.mid = app.newId('m');
        message.sendTime = Date.now();
        deliver(chat, message, false);
        ctx.reply({type: 'sendGroupMsg', ClientId: data.ClientId, mid: message.mid, sendTime: message.sendTime, res: 1});
    });

    // GroupStoresNew.forwardMessage / ShareMessagePlugin / whiteboard pictures: new content posted
    // to a group by the caller, then the note of the send dialog as a text.
    app.post('/htime/relayMessage', req => {
        const p = params(req);
        const chat = findChat(p.groupId);
        if (!isMember(chat, req.user.id)) return fail('2001', 'no such chat');
        const attachment = typeof p.attachment === 'string' ? JSON.parse(p.attachment || '{}') : (p.attachment || {});
        const type = Number(p.type) || (p.chatType ? 2 : attachment.docId ? 10 : 1);
        const sent = deliver(chat, {type, content: String(p.content || ''), chatType: p.chatType || '', from: member(req.user.id), to: [],
            isEncrypt: false, custom: attachment.docId ? JSON.stringify(attachment) : '', organId: chat.orgId || ''}, true);
        if (p.leaveMessage) deliver(chat, {type: 1, content: p.leaveMessage, from: member(req.user.id), to: [], isEncrypt: false, organId: chat.orgId || ''}, true);
        return ok(sent);
    });

    // Stored messages forwarded to chats: each by itself, or with isMerge 1 as one merged record
    // whose content names the record (getMergeDetail reads it back).
    app.post('/htime/forwardGroupMessage', req => {
        const p = params(req);
        const ids = [].concat(p.messageIds || []);
        const originals = ids.map(id => store.chatMessages.find(m => m.mid === id)).filter(Boolean);
        if (!originals.length || originals.some(m => !isMember(findChat(m.groupId), req.user.id))) return fail('2008', 'no such message');
        const targets = [].concat(p.groupIds || []).map(findChat);
        if (!targets.length || targets.some(c => !isMember(c, req.user.id))) return fail('2001', 'no such chat');
        for (const chat of targets) {
            if (Number(p.isMerge) === 1) {
                const mergeMsgId = app.newId('merge');
                store.mergeRecords[mergeMsgId] = originals.map(m => Object.assign({}, m));
                const title = (originals[0].from.name || '') + '的聊天记录';
                deliver(chat, {type: 2, chatType: 'merge', content: JSON.stringify({title, mergeMsgId}), from: member(req.user.id), to: [],
                    isEncrypt: false, organId: chat.orgId || ''}, true);
            } else {
                for (const m of originals) {
                    const copy = Object.assign({}, m, {from: member(req.user.id), to: [], ClientId: '', organId: chat.orgId || ''});
                    delete copy.mid;
                    delete copy.sendTime;
                    deliver(chat, copy, true);
                }
            }
            if (p.leaveMessage) deliver(chat, {type: 1, content: p.leaveMessage, from: member(req.user.id), to: [], isEncrypt: false, organId: chat.orgId || ''}, true);
        }
        return ok();
    });

    app.get('/htime/getMergeDetail', req => {
        const record = store.mergeRecords[params(req).mergeMsgId];
        return record ? ok({data: record}) : fail('2009', 'no such record');
    });

    // ---- chat files (AppConfig.UPLOAD_FILE_URI) ----
    app.post('/upload/cdn/file', req => {
        const file = (req.files || [])[0];
        if (!file) return fail('2010', 'no file');
        const docid = app.newId('doc');
        store.chatFiles[docid] = {name: file.filename, type: file.type || 'application/octet-stream', data: file.data.toString('base64')};
        return {docid, download_url: req.base + '/htime/chatfile/' + docid, name: file.filename, size: file.data.length};
    });

    app.get('/htime/chatfile/:docid', (req, res) => {
        const file = store.chatFiles[req.params.docid];
        if (!file) return res.json(404, fail('404', 'no such file'));
        const data = Buffer.from(file.data, 'base64');
        res.writeHead(200, {'Content-Type': file.type, 'Content-Length': data.length});
        res.end(data);
    }, {auth: false});

    // ---- service accounts ----
    const followsOf = userId => store.serviceFollows[userId] = store.serviceFollows[userId] || [];
    const serviceInfo = s => ({ServiceNumberId: s.id, ServiceNumberName: s.name, Description: s.description, OwnerId: String(s.ownerId).toUpperCase()});

    // The chat of a follower with a service account (the account's owner answers in it).
    function serviceChat(service, userId) {
        let chat = store.chats.find(c => c.serviceId === service.id && isMember(c, userId));
        if (!chat) chat = newChat(service.ownerId, [service.ownerId, userId], 0, service.name, {serviceId: service.id, orgId: service.orgId});
        return chat;
    }
    app.serviceChat = serviceChat; // a service account's item on the workbench opens it

    app.post('/htime/service_num/serviceNumberList', req => ok(followsOf(req.user.id)
        .map(id => store.serviceNumbers.find(s => s.id === id)).filter(Boolean)
        .map(s => Object.assign(chatView(serviceChat(s, req.user.id), req.user.id), {subject: s.name, isAttention: 1, lastMsg: s.description}))));

    app.post('/htime/service_num/serviceNumberAllList', req => ok(store.serviceNumbers
        .filter(s => !s.orgId || s.orgId === req.session.orgId).map(serviceInfo)));

    app.post('/htime/service_num/attentionAdd', req => {
        const service = store.serviceNumbers.find(s => s.id === params(req).serviceId);
        if (!service) return fail('2011', 'no such service account');
        if (!followsOf(req.user.id).includes(service.id)) followsOf(req.user.id).push(service.id);
        serviceChat(service, req.user.id);
        return ok();
    });

    app.post('/htime/service_num/attentionCancel', req => {
        const list = followsOf(req.user.id);
        const index = list.indexOf(params(req).serviceId);
        if (index < 0) return fail('2012', 'not followed');
        list.splice(index, 1);
        return ok();
    });

    // ---- notice centre (noticeType 1 new members, 2 system, 3 apps; 0 asks for all) ----
    const noticesOf = req => store.notices.filter(n => (!n.userId || sameId(n.userId, req.user.id)) && (!n.organId || n.organId === req.session.orgId)
        && !(n.deletedBy || []).includes(req.user.id));

    app.get('/htime/notice/getNotice', req => {
        const p = params(req);
        const before = Number(p.showTime) || Date.now();
        const type = Number(p.type) || 0;
        return ok(noticesOf(req).filter(n => n.showTime < before && (type === 0 || n.noticeType === type))
            .sort((a, b) => b.showTime - a.showTime).slice(0, Number(p.pageSize) || 20).map(n => app.withHost(n, req)));
    });

    app.get('/htime/notice/getNoticeColumn', () => ok([{name: '全部', type: 0}, {name: '系统公告', type: 2}, {name: '应用通知', type: 3}, {name: '新成员', type: 1}]));

    app.post('/htime/notice/deleteNotice', req => {
        const ids = String(params(req).noticeIds || '').split(',');
        const mine = noticesOf(req).filter(n => ids.includes(n._id));
        if (!mine.length) return fail('2013', 'no such notice');
        for (const n of mine) n.deletedBy = (n.deletedBy || []).concat(req.user.id);
        return ok();
    });

    // A white-list application refused: the notice of the applicant's request gets status 2.
    app.post('/htime/htime/refuseGrayList', req => {
        const applicant = params(req).applyUserID;
        const n = applicant && noticesOf(req).find(x => x.noticeType === 1 && x.custom && (JSON.parse(x.custom).user || {}).id === applicant);
        if (!n) return fail('2013', 'no such application');
        const custom = JSON.parse(n.custom);
        custom.status = '2';
        n.custom = JSON.stringify(custom);
        return ok();
    });

    // ---- to-dos ----
    const todoAppsOf = req => store.todoApps.filter(a => !a.organId || a.organId === req.session.orgId);
    const todoOf = (req, done) => store.todoItems.filter(t => sameId(t.userId, req.user.id) && !!t.done === done);

    app.get('/htime/notice/getTodoAppList', req => {
        const hidden = store.hiddenTodoApps[req.user.id] || [];
        return ok(todoAppsOf(req).map(a => ({appKey: a.appKey, appName: a.appName, isHidden: hidden.includes(a.appKey),
            count: todoOf(req, false).filter(t => t.appKey === a.appKey).length})));
    });

    function todoItems(done) {
        return req => {
            const p = params(req);
            const before = Number(p.timePoint) || Date.now();
            return ok(todoOf(req, done).filter(t => (!p.appKey || t.appKey === p.appKey) && t.showTime < before)
                .sort((a, b) => b.showTime - a.showTime).slice(0, Number(p.pageSize) || 20));
        };
    }

    app.get('/htime/notice/getTodoAppItemList', todoItems(false));
    app.get('/htime/notice/getDoneAppItemList', todoItems(true));

    app.post('/htime/notice/setTodoIsRead', req => {
        const item = todoOf(req, false).find(t => t._id === params(req).id);
        if (!item) return fail('2014', 'no such to-do');
        item.done = true;
        // the user's devices hear of it (993, to-do done), sent as his own and not shown as a message
        push([req.user.id], {type: 993, appKey: item.appKey, id: item._id, from: {id: req.user.id}, notShowMe: true});
        return ok();
    });

    app.post('/htime/notice/hideTodoApp', req => {
        const keys = String(params(req).appKeys || '').split(',').filter(Boolean);
        store.hiddenTodoApps[req.user.id] = keys;
        return ok();
    });

    // ---- lecture groups (RostrumActivity) ----
    app.get('/htime/getSubgroupList', req => {
        const p = params(req);
        return ok(store.chats.filter(c => c.externalId && c.externalId === p.externalId && (!p.subType || c.subType === p.subType) && isMember(c, req.user.id))
            .map(c => Object.assign(chatView(c, req.user.id), {externalId: c.externalId, isGroup: String(c.isGroup)})));
    });

    // ---- machine translation (KDMachineTransUtil, the ITS service) ----
    // Checks the HMAC-SHA256 signature of host, date, request line and body digest with the
    // service's secret, then translates word by word with the seed glossary.
    app.post('/v2/its', req => {
        const cfg = store.translation || {};
        const body = req.rawBody.toString();
        const digest = 'SHA-256=' + crypto.createHash('sha256').update(body).digest('base64');
        const auth = String(req.headers.authorization || '');
        const given = (/api_key="([^"]*)".*signature="([^"]*)"/.exec(auth) || []).slice(1);
        const signed = 'host: ' + String(req.headers.host || '').split(':')[0] + '\ndate: ' + req.headers.date
            + '\nPOST ' + req.path + ' HTTP/1.1\ndigest: ' + req.headers.digest;
        const expected = crypto.createHmac('sha256', cfg.apiSecret || '').update(signed).digest('base64');
        if (req.headers.digest !== digest || given[0] !== cfg.apiKey || given[1] !== expected) {
            return {code: 10105, message: 'signature or digest invalid', sid: app.newId('its')};
        }
        const json = JSON.parse(body);
        const src = Buffer.from(json.data.text || '', 'base64').toString('utf8');
        const {from, to} = json.business;
        const glossary = (cfg.glossary || {})[from + '-' + to] || {};
        const keys = Object.keys(glossary).sort((a, b) => b.length - a.length);
        let dst = src;
        for (const k of keys) dst = dst.split(k).join(glossary[k]);
        return {code: 0, message: 'success', sid: app.newId('its'), data: {result: {from, to, trans_result: {src, dst}}}};
    }, {auth: false});
};

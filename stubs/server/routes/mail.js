// The mail and Webex part's endpoints. Webex meetings (NEW_API host, /htime/webex/): my meetings
// (hosted or invited to, by user id or mail address), scheduling, one meeting (the host key for its
// host alone), the host's ticket to start a meeting in the Webex app, removal by the host.
// Small mails of chats and tasks (HTTP host, /htime/): the receive box (mails to the user) and send
// box (mails from the user), newer or older than a send time, per chat or task, searched by title;
// reading (one or all), a mail's detail, sending (with attachments), deleting from one's own box.
'use strict';
const crypto = require('crypto');

module.exports = function (app) {
    const store = app.store;
    store.webexMeetings = (store.webexMeetings || []).map(m => {
        // seed meetings start relative to the stand-in's start
        if (m.startOffsetMinutes !== undefined) {
            m.startDate = Date.now() + m.startOffsetMinutes * 60000;
            delete m.startOffsetMinutes;
        }
        return m;
    });
    store.webexTickets = store.webexTickets || {};

    const digits = n => Array.from(crypto.randomBytes(n), b => String(b % 10)).join('');
    const invited = (m, user) => m.hostUserId === user.id || (m.attendees || []).some(a =>
        a.userId === user.id || (user.email && String(a.email).toLowerCase() === user.email.toLowerCase()));
    const view = (m, user) => m.hostUserId === user.id ? m : Object.assign({}, m, {hostKey: ''});

    app.get('/htime/webex/getMeetingList', req =>
        app.ok(store.webexMeetings.filter(m => invited(m, req.user)).map(m => view(m, req.user))));

    app.post('/htime/webex/scheduleMeeting', req => {
        const {confName, startDate, duration, meetingPassword} = req.body;
        const attendees = Array.isArray(req.body.attendees) ? req.body.attendees : [];
        if (!confName) return app.fail('5001', 'no topic');
        if (!(Number(startDate) > Date.now())) return app.fail('5002', 'the start has passed');
        if (!(Number(duration) >= 1 && Number(duration) <= 1440)) return app.fail('5003', 'duration out of range');
        if (!/^[A-Za-z0-9]{4,16}$/.test(meetingPassword || '')) return app.fail('5004', 'password not valid');
        if (attendees.some(a => !/^[^@\s]+@[^@\s]+$/.test(a.email || ''))) return app.fail('5005', 'an invitee has no address');
        let meetingKey;
        do meetingKey = digits(9); while (store.webexMeetings.some(m => m.meetingKey === meetingKey));
        const meeting = {meetingID: app.newId('wm-'), meetingKey, confName, hostUserId: req.user.id, hostName: req.user.name,
            startDate: Number(startDate), duration: Number(duration), meetingPassword, hostKey: digits(6),
            attendees: attendees.map(a => ({userId: a.userId || '', name: a.name || '', email: a.email}))};
        store.webexMeetings.push(meeting);
        return app.ok(meeting);
    });

    app.get('/htime/webex/getMeeting', req => {
        const meeting = store.webexMeetings.find(m => m.meetingID === req.query.meetingID);
        if (!meeting || !invited(meeting, req.user)) return app.fail('5006', 'no such meeting');
        return app.ok(view(meeting, req.user));
    });

    // a new ticket each time; the Webex app would check it against the host
    app.get('/htime/webex/getTK', req => {
        const tk = app.newId('tk-');
        store.webexTickets[req.user.id] = tk;
        return app.ok(tk);
    });

    app.get('/htime/webex/removeMeeting', req => {
        const meeting = store.webexMeetings.find(m => m.meetingKey === req.query.meetingKey);
        if (!meeting || !invited(meeting, req.user)) return app.fail('5006', 'no such meeting');
        if (meeting.hostUserId !== req.user.id) return app.fail('5007', 'only the host removes a meeting');
        store.webexMeetings = store.webexMeetings.filter(m => m !== meeting);
        return app.ok();
    });

    // ---- the organisation's app deploy configuration (AppDeployUtils), served by the login part's
    // getConfig as its organisation's "deploy" section: this part's seed fills that section in ----
    for (const d of store.appDeploys || []) {
        const config = (store.appConfigs = store.appConfigs || []).find(c => c.org_id === d.org_id);
        if (config) config.deploy = config.deploy || d.deploy;
        else store.appConfigs.push({org_id: d.org_id, deploy: d.deploy});
    }

    // ---- small mails ----
    store.smallMails = store.smallMails || [];
    const params = req => Object.assign({}, req.query, req.body);
    const person = id => {
        const u = app.findUser(id);
        return u ? {id: u.id, name: u.name, avatar: u.avatar || '', email: u.email || ''} : {id, name: id};
    };
    const inBox = (mail, userId, type) => !(mail.deletedBy || []).includes(userId) &&
        (String(type) === '2' ? mail.sendUserId === userId : mail.toUserIds.includes(userId));
    const mailJson = (mail, userId) => ({
        mailId: mail.mailId, chatId: mail.chatId || '', groupId: mail.groupId || '', taskId: mail.taskId || '',
        taskOrGroupName: mail.taskOrGroupName || '', subject: mail.subject, content: mail.content,
        sendUser: person(mail.sendUserId), toUser: mail.toUserIds.map(person), sendTime: mail.sendTime,
        isRead: mail.sendUserId === userId || (mail.readBy || []).includes(userId) ? 1 : 0,
        attachments: mail.attachments || [], attachmentSize: (mail.attachments || []).length,
    });
    // newest first; updateType 1: sent after time, 2: before it (no time: the newest)
    function page(req, mails) {
        const {time, updateType} = params(req);
        const size = Number(params(req).pageSize) || 20;
        const at = Number(time) || 0;
        const list = mails.filter(m => !at || (String(updateType) === '1' ? m.sendTime > at : m.sendTime < at))
            .sort((a, b) => b.sendTime - a.sendTime).slice(0, size);
        return app.ok(list.map(m => mailJson(m, req.user.id)));
    }
    const scoped = (req, mail) => {
        const {taskId, groupId} = params(req);
        return taskId ? mail.taskId === taskId : groupId ? mail.groupId === groupId : true;
    };

    app.get('/htime/getAllMails', req => page(req, store.smallMails.filter(m => inBox(m, req.user.id, params(req).type))));
    app.get('/htime/getMailsByGroupId', req =>
        page(req, store.smallMails.filter(m => inBox(m, req.user.id, params(req).type) && scoped(req, m))));
    app.post('/htime/searchMailByTitle', req => {
        const title = String(params(req).title || '').toLowerCase();
        return page(req, store.smallMails.filter(m =>
            inBox(m, req.user.id, params(req).type) && scoped(req, m) && m.subject.toLowerCase().includes(title)));
    });
    // one mail, or (no mailId) all of the user's received mails in the chat or task
    app.post('/htime/setMailRead', req => {
        const {mailId} = params(req);
        store.smallMails.filter(m => inBox(m, req.user.id, 1) && (mailId ? m.mailId === mailId : scoped(req, m)))
            .forEach(m => { m.readBy = Array.from(new Set((m.readBy || []).concat(req.user.id))); });
        return app.ok();
    });
    app.get('/htime/getMailDetail', req => {
        const mail = store.smallMails.find(m => m.mailId === params(req).mailId &&
            (m.sendUserId === req.user.id || m.toUserIds.includes(req.user.id)));
        if (!mail) return app.fail('6001', 'no such mail');
        if (!mail.readBy.includes(req.user.id)) mail.readBy.push(req.user.id);
        return app.ok(mailJson(mail, req.user.id));
    });
    app.post('/htime/deleteMail', req => {
        const mail = store.smallMails.find(m => m.mailId === params(req).mailId &&
            (m.sendUserId === req.user.id || m.toUserIds.includes(req.user.id)));
        if (!mail) return app.fail('6001', 'no such mail');
        mail.deletedBy = Array.from(new Set((mail.deletedBy || []).concat(req.user.id)));
        return app.ok();
    });
    app.post('/htime/sendMail', req => {
        const {chatId, groupId, taskId, subject, content, replyMailId} = req.body;
        let toUserIds;
        try { toUserIds = JSON.parse(req.body.toUserIds || '[]'); } catch (e) { toUserIds = []; }
        if (!toUserIds.length) return app.fail('6002', 'no receiver');
        if (!subject || !content) return app.fail('6003', 'subject and content are needed');
        const chat = (store.chats || []).find(c => c.groupId === groupId);
        const mail = {mailId: app.newId('sm-'), chatId: chatId || '', groupId: groupId || '', taskId: taskId || '',
            taskOrGroupName: chat ? chat.subject : '', subject, content, sendUserId: req.user.id, toUserIds,
            sendTime: Date.now(), readBy: [], deletedBy: [], replyMailId: replyMailId || '',
            attachments: req.files.map(f => {
                const docId = app.newId('sma-');
                store.smallMailFiles = store.smallMailFiles || {};
                store.smallMailFiles[docId] = {name: f.filename, data: f.data.toString('base64')};
                return {name: f.filename, size: f.data.length, sourceType: 'local', docId, downloadUrl: req.base + '/htime/mailFile/' + docId};
            })};
        store.smallMails.push(mail);
        return app.ok(mailJson(mail, req.user.id));
    });
    app.get('/htime/mailFile/:docId', (req, res) => {
        const file = (store.smallMailFiles || {})[req.params.docId];
        if (!file) return app.fail('6004', 'no such file');
        res.writeHead(200, {'Content-Type': 'application/octet-stream'});
        res.end(Buffer.from(file.data, 'base64'));
    });
};

// The mail and Webex part's endpoints. Webex meetings (NEW_API host, /htime/webex/): my meetings
// (hosted or invited to, by user id or mail address), scheduling, one meeting (the host key for its
// host alone), the host's ticket to start a meeting in the Webex app, removal by the host.
// Small mails of chats and tasks (HTTP host, /htime/): the receive box (mails to the user) and send
// box (mails from the user), newer or older than a send time, per chat or task, searched by title;
// reading (one or all), a mail's detail, sending (with attachments), deleting from one's own box.
// Exchange's web service (EWS, the mailbox's Exchange accounts): SOAP over HTTPS on a port of its
// own (--ews-port PORT, else a free one; printed as "exchange ews https://127.0.0.1:PORT/ews/Exchange.asmx";
// a self-signed certificate for 127.0.0.1 in seed/mail-ews-tls.pem), Basic sign-in against the seed's exchangeAccounts: FindItem and GetItem
// on the inbox, CreateItem with SendOnly, which delivers to the addressees' inboxes here.
'use strict';
const crypto = require('crypto');
const fs = require('fs');
const https = require('https');
const path = require('path');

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

    // ---- Exchange web service ----
    store.exchangeAccounts = store.exchangeAccounts || [];
    store.exchangeMails = store.exchangeMails || [];
    const T = 'http://schemas.microsoft.com/exchange/services/2006/types';
    const M = 'http://schemas.microsoft.com/exchange/services/2006/messages';
    const esc = v => String(v === undefined || v === null ? '' : v).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
    const unesc = v => String(v).replace(/&lt;/g, '<').replace(/&gt;/g, '>').replace(/&quot;/g, '"').replace(/&apos;/g, "'").replace(/&amp;/g, '&');
    // the text of the first element named `name` (any prefix) in xml, or ''
    const tag = (xml, name) => {
        const m = new RegExp('<(?:\\w+:)?' + name + '(?:\\s[^>]*)?>([\\s\\S]*?)</(?:\\w+:)?' + name + '>').exec(xml);
        return m ? m[1] : '';
    };
    const all = (xml, name) => (xml.match(new RegExp('<(?:\\w+:)?' + name + '[\\s>][\\s\\S]*?</(?:\\w+:)?' + name + '>', 'g')) || []);
    const envelope = body => '<?xml version="1.0" encoding="utf-8"?><s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/">'
        + '<s:Header><h:ServerVersionInfo MajorVersion="14" MinorVersion="2" MajorBuildNumber="0" MinorBuildNumber="0" Version="Exchange2010_SP2"'
        + ' xmlns:h="' + T + '"/></s:Header><s:Body>' + body + '</s:Body></s:Envelope>';
    const responses = (op, messages) => '<m:' + op + 'Response xmlns:m="' + M + '" xmlns:t="' + T + '"><m:ResponseMessages>'
        + messages.join('') + '</m:ResponseMessages></m:' + op + 'Response>';
    const success = (op, inner) => '<m:' + op + 'ResponseMessage ResponseClass="Success"><m:ResponseCode>NoError</m:ResponseCode>'
        + (inner || '') + '</m:' + op + 'ResponseMessage>';
    const failure = (op, code, text) => '<m:' + op + 'ResponseMessage ResponseClass="Error"><m:MessageText>' + esc(text)
        + '</m:MessageText><m:ResponseCode>' + code + '</m:ResponseCode><m:DescriptiveLinkKey>0</m:DescriptiveLinkKey></m:'
        + op + 'ResponseMessage>';
    const mailbox = a => '<t:Mailbox><t:Name>' + esc(a.name || a.address) + '</t:Name><t:EmailAddress>' + esc(a.address)
        + '</t:EmailAddress><t:RoutingType>SMTP</t:RoutingType></t:Mailbox>';
    const messageXml = (mail, withBody) => '<t:Message><t:ItemId Id="' + esc(mail.id) + '" ChangeKey="' + esc(mail.changeKey) + '"/>'
        + '<t:Subject>' + esc(mail.subject) + '</t:Subject>'
        + (withBody ? '<t:Body BodyType="' + (mail.bodyType || 'Text') + '">' + esc(mail.body) + '</t:Body>' : '')
        + '<t:DateTimeReceived>' + new Date(mail.time).toISOString().replace(/\.\d+Z$/, 'Z') + '</t:DateTimeReceived>'
        + '<t:HasAttachments>false</t:HasAttachments>'
        + (withBody ? '<t:ToRecipients>' + mail.to.map(a => mailbox({address: a})).join('') + '</t:ToRecipients>' : '')
        + '<t:IsRead>' + (mail.isRead ? 'true' : 'false') + '</t:IsRead>'
        + '<t:From>' + mailbox(mail.from) + '</t:From></t:Message>';

    // Basic credentials: user or domain\\user, checked against the seed's accounts
    function signedIn(req) {
        const header = req.headers.authorization || '';
        if (!/^Basic /i.test(header)) return null;
        const [user, ...rest] = Buffer.from(header.slice(6), 'base64').toString().split(':');
        const name = user.includes('\\') ? user.split('\\')[1] : user;
        return store.exchangeAccounts.find(a => (a.user === name || a.address === name) && a.password === rest.join(':')) || null;
    }

    function ews(req, xml) {
        const account = signedIn(req);
        if (!account) return null;
        const inbox = store.exchangeMails.filter(m => m.owner === account.address).sort((a, b) => b.time - a.time);
        if (/<(?:\w+:)?FindItem[\s>]/.test(xml)) {
            const max = Number((/MaxEntriesReturned="(\d+)"/.exec(xml) || [])[1]) || inbox.length;
            if (!/DistinguishedFolderId Id="inbox"/.test(xml)) return responses('FindItem', [failure('FindItem', 'ErrorFolderNotFound', 'only the inbox is kept')]);
            const page = inbox.slice(0, max);
            return responses('FindItem', [success('FindItem', '<m:RootFolder IndexedPagingOffset="' + page.length + '" TotalItemsInView="'
                + inbox.length + '" IncludesLastItemInRange="' + (page.length === inbox.length) + '"><t:Items>'
                + page.map(m => messageXml(m, false)).join('') + '</t:Items></m:RootFolder>')]);
        }
        if (/<(?:\w+:)?GetItem[\s>]/.test(xml)) {
            const ids = (xml.match(/ItemId Id="[^"]*"/g) || []).map(i => unesc(i.slice(11, -1)));
            return responses('GetItem', ids.map(id => {
                const mail = inbox.find(m => m.id === id);
                return mail ? success('GetItem', '<m:Items>' + messageXml(mail, true) + '</m:Items>')
                    : failure('GetItem', 'ErrorItemNotFound', 'no item ' + id);
            }));
        }
        if (/<(?:\w+:)?CreateItem[\s>]/.test(xml)) {
            const message = tag(xml, 'Message');
            const addresses = name => all(tag(message, name), 'Mailbox').map(b => unesc(tag(b, 'EmailAddress')));
            const to = addresses('ToRecipients').concat(addresses('CcRecipients'), addresses('BccRecipients'));
            if (!to.length) return responses('CreateItem', [failure('CreateItem', 'ErrorInvalidRecipients', 'no recipient')]);
            const body = /<(?:\w+:)?Body[^>]*BodyType="(\w+)"/.exec(message);
            for (const address of to) {
                store.exchangeMails.push({id: app.newId('ews-'), changeKey: app.newId(), owner: address, subject: unesc(tag(message, 'Subject')),
                    body: unesc(tag(message, 'Body')), bodyType: body ? body[1] : 'Text', time: Date.now(), isRead: false,
                    from: {address: account.address, name: account.name}, to: addresses('ToRecipients')});
            }
            return responses('CreateItem', [success('CreateItem', '<m:Items/>')]);
        }
        return responses('Unknown', [failure('Unknown', 'ErrorInvalidRequest', 'operation not kept here')]);
    }

    const tls = fs.readFileSync(path.join(__dirname, '..', 'seed', 'mail-ews-tls.pem'), 'utf8');
    const ewsServer = https.createServer({key: tls, cert: tls}, (req, res) => {
        const chunks = [];
        req.on('data', c => chunks.push(c));
        req.on('end', () => {
            if (req.method !== 'POST' || !/\/ews\/exchange\.asmx$/i.test(req.url.split('?')[0])) {
                res.writeHead(404);
                return res.end();
            }
            const answer = ews(req, chunks.length ? Buffer.concat(chunks).toString('utf8') : '');
            if (answer === null) {
                res.writeHead(401, {'WWW-Authenticate': 'Basic realm="ews"', 'Content-Length': 0});
                return res.end();
            }
            app.save();
            const data = Buffer.from(envelope(answer), 'utf8');
            res.writeHead(200, {'Content-Type': 'text/xml; charset=utf-8', 'Content-Length': data.length});
            res.end(data);
        });
    });
    ewsServer.listen(Number(app.args['ews-port'] || 0), '127.0.0.1', () =>
        console.log('exchange ews https://127.0.0.1:' + ewsServer.address().port + '/ews/Exchange.asmx'));
};

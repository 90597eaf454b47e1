// The mail and Webex part's endpoints. Webex meetings (NEW_API host, /htime/webex/): my meetings
// (hosted or invited to, by user id or mail address), scheduling, one meeting (the host key for its
// host alone), the host's ticket to start a meeting in the Webex app, removal by the host.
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
};

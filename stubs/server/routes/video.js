// The calls-and-live part's endpoints. Live video (LIVE host, /livecenter): the organisation's
// streams, publish and play addresses, a stream's state, and live comments, which go out on the
// MQTT topic of the stream (its key) as {type: "comment", comment, fromUserName}. The player here
// only opens the play address, which points at this server (rtmp://host:port/live/<key>).
'use strict';
const crypto = require('crypto');

module.exports = function (app) {
    const store = app.store;
    store.liveStreams = store.liveStreams || [];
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
};

// The utilities part's endpoints: the organisation's safe-preview server (the router's
// safePreviewServer), which makes a view page of a document that this server keeps for the app
// (a chat file, named by its address) and shows it a limited number of times; and the analytics
// server (the router's countlyUrl), which takes the Countly SDK's uploads ("/i", GET or POST,
// events as a JSON array) and keeps their events in the store (countlyEvents) and its log.
'use strict';

module.exports = function (app) {
    const store = app.store;
    store.previews = store.previews || {};
    store.countlyEvents = store.countlyEvents || [];
    const params = req => Object.assign({}, req.query, req.body);
    const escape = text => String(text).replace(/[&<>"]/g, c => ({'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'})[c]);

    // FilePreViewUtils.getPreviewFileUrl: {path, marker, maxViewCount}; code 0 with the page's url.
    app.post('/preview/getPreviewUrl', req => {
        const p = params(req);
        const docid = (/\/chatfile\/([\w-]+)/.exec(String(p.path || '')) || [])[1];
        if (!docid || !(store.chatFiles || {})[docid]) return {code: 1, message: 'no such document: ' + p.path};
        const id = app.newId('pv');
        store.previews[id] = {docid, views: Math.max(1, Number(p.maxViewCount) || 1)};
        return {code: 0, url: req.base + '/preview/page/' + id};
    }, {auth: false});

    // The view page: the document's name and, for text, its text; gone once its views are used.
    app.get('/preview/page/:id', (req, res) => {
        const preview = store.previews[req.params.id];
        const file = preview && preview.views > 0 && store.chatFiles[preview.docid];
        res.writeHead(file ? 200 : 410, {'Content-Type': 'text/html; charset=utf-8'});
        if (!file) return res.end('<html><body><p>The preview has expired.</p></body></html>');
        preview.views--;
        const text = /^text\//.test(file.type) ? '<pre>' + escape(Buffer.from(file.data, 'base64').toString('utf8')) + '</pre>' : '<p>' + escape(file.type) + '</p>';
        res.end('<html><body><h1>' + escape(file.name) + '</h1>' + text + '</body></html>');
    }, {auth: false});

    // The Countly SDK's requests: app_key of an organisation's router, device_id, events.
    app.all('/countly/i', (req, res) => {
        const p = params(req);
        const keys = (store.organs || []).map(o => (o.router || {}).countlyKey).filter(Boolean);
        if (!keys.includes(p.app_key)) return res.json(400, {result: 'Invalid app_key'});
        let events = [];
        try {
            events = p.events ? JSON.parse(p.events) : [];
        } catch (e) {
            return res.json(400, {result: 'Invalid events'});
        }
        for (const e of events) {
            store.countlyEvents.push({appKey: p.app_key, deviceId: p.device_id, key: e.key, count: e.count, segmentation: e.segmentation || {}, timestamp: e.timestamp});
            console.log('countly event ' + e.key + ' from ' + p.device_id);
        }
        return {result: 'Success'};
    }, {auth: false});
};

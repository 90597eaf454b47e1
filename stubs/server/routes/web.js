// The web part's endpoints (web containers, JS bridge plugins, share, scan): app details and
// developer info, third-party app collection, share reports, OAuth codes for SSO pages, group chats
// made by a page, WeChat-pay orders (billing stand-in: an order is never paid), and the pages of
// the web apps (pages/<app>/, e.g. /apps/timetable/index.html, the "web" tab's app).
'use strict';
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');

module.exports = function (app) {
    const store = app.store;
    const pagesDir = path.join(__dirname, '..', 'pages');

    const allApps = () => (store.apps || []).concat(store.thirdApps || []);
    const findApp = id => allApps().find(a => String(a.id) === String(id));

    // ICityHttpOperation sends the token as an "access_token" header, which the core does not read.
    function sessionOf(req) {
        const token = req.headers.access_token || req.headers.authorization;
        const session = token && store.tokens[token];
        return session && !session.socket && session.expires > Date.now() ? session : null;
    }

    function collectionOf(userId) {
        return store.collections[userId] || (store.collections[userId] = []);
    }

    app.get(/^\/apps\/[\w-]+\/[\w.-]+$/, (req, res) => {
        const [, name, file] = /^\/apps\/([\w-]+)\/([\w.-]+)$/.exec(req.path);
        const full = path.join(pagesDir, name, file);
        if (!fs.existsSync(full)) return res.json(404, app.fail('404', 'no page ' + req.path));
        const types = {html: 'text/html', js: 'application/javascript', css: 'text/css'};
        res.writeHead(200, {'Content-Type': (types[path.extname(file).slice(1)] || 'application/octet-stream') + '; charset=utf-8'});
        res.end(fs.readFileSync(full));
    }, {auth: false});

    // WebviewActivity, WebMainActivity: the app-info button (developer and phone).
    app.get('/htimeapp/getApplicationDeveloperInfo', req => {
        const found = findApp(req.query.appId);
        if (!found) return app.fail('1101', 'no app ' + req.query.appId);
        const developer = (store.appDevelopers || {})[String(found.id)] || {developer: found.mainInformation || '', contactNumber: '', isDisplayTel: '0'};
        return app.ok(Object.assign({id: found.id, imgUrl: found.imgUrl || '', EnglishName: found.EnglishName || ''}, developer));
    });

    // WebviewPresenter.getAppInfo: the app as the web container opens it.
    app.post('/app.v.2.0/getAppInfoById', req => {
        const found = findApp(req.body.appId);
        if (!found) return app.fail('1101', 'no app ' + req.body.appId);
        const shown = app.withHost(found, req);
        return app.ok({
            id: shown.id, name: shown.name, imgUrl: shown.imgUrl || '', type: shown.type || 'app', gotoUrl: shown.gotoUrl,
            level: shown.level || 1, description: shown.description || '', isShare: shown.isShare || '0', shareUrl: shown.shareUrl || '',
            content: shown.content || '', security: shown.security || '', isShowTopTitle: shown.isShowTopTitle || '1',
            appType: shown.appType || '', disable: shown.disable || 0,
        });
    }, {auth: false});

    // WebviewPresenter.getAppIcon: the desktop shortcut's title and icon.
    app.post('/innerInterface/getAppTitleAndImgById', req => {
        const found = findApp(req.body.appId);
        return found ? app.ok({title: found.name, img: found.imgUrl || ''}) : app.fail('1101', 'no app ' + req.body.appId);
    }, {auth: false});

    // WebviewPresenter.getThirdAppInfo: the third-party app's portrait and the caller's collection state.
    app.post('/app.v.2.0/getThirdApplicationInfo', req => {
        const found = (store.thirdApps || []).find(a => String(a.id) === String(req.body.appId));
        const session = sessionOf(req);
        const collected = !!(found && session && collectionOf(session.userId).includes(found.id));
        const room = session ? collectionOf(session.userId).length < store.collectLimit : false;
        return app.ok({
            isExist: !!found, isCollected: collected, isPossibleToCollect: !!found && !collected && room,
            portrait: found ? JSON.stringify({appName: found.name, imgUrl: found.imgUrl || '', description: found.description || '',
                serviceType: found.serviceType || '', mainInformation: found.mainInformation || ''}) : '',
        });
    }, {auth: false});

    // WebviewPresenter.collectOrDisCollectApp: isCollect "1" adds, "0" removes.
    app.post('/appUsr/collectOneApplication', req => {
        const session = sessionOf(req);
        if (!session) return app.fail('0703', 'not logged in');
        const {appId, isCollect} = req.body;
        if (!appId || (isCollect !== '1' && isCollect !== '0')) return app.fail('0002', 'appId and isCollect are needed');
        const found = findApp(appId);
        if (!found) return app.fail('1101', 'no app ' + appId);
        const list = collectionOf(session.userId);
        const at = list.indexOf(found.id);
        if (isCollect === '1' && at < 0) {
            if (list.length >= store.collectLimit) return app.fail('1102', 'collection is full');
            list.push(found.id);
        } else if (isCollect === '0' && at >= 0) {
            list.splice(at, 1);
        }
        return app.ok();
    }, {auth: false});

    // SharedUtil -> WebviewPresenter.sharedToServer: {params: {contentId, shareType, shareTitle,
    // shareState, shareGoal, mobilePhone, extParam}}. The first successful share of a content by a
    // phone earns 5 points, shown in a pop-up toast.
    app.post('/operation-activity-share/share/share', req => {
        let params = req.body.params || {};
        if (typeof params === 'string') params = JSON.parse(params);
        if (!params.shareState) return app.fail('0002', 'shareState is needed');
        const first = params.shareState === '1' && !store.shares.some(s => s.shareState === '1'
            && s.contentId === params.contentId && s.mobilePhone === params.mobilePhone);
        const record = Object.assign({id: app.newId('share'), time: Date.now(), mark: first ? 5 : 0}, params);
        store.shares.push(record);
        return app.ok({markInfo: JSON.stringify({mark: record.mark, markRecordId: record.id, isPop: first ? 1 : 0})});
    }, {auth: false});

    // SSO pages (IcityWebviewClient, ImpWebViewClient): a code for the logged-in user, sent back
    // to the page's redirect_uri.
    app.get('/htime/app/oauth/getCode', req => {
        const {redirect_uri: redirect, client_id: client, state} = req.query;
        if (!redirect) return app.fail('0002', 'redirect_uri is needed');
        const code = crypto.randomBytes(12).toString('hex');
        store.authCodes[code] = {userId: req.session.userId, orgId: req.session.orgId, client: client || '', expires: Date.now() + 5 * 60000};
        const url = redirect + (redirect.includes('?') ? '&' : '?') + 'code=' + code + (state ? '&state=' + encodeURIComponent(state) : '');
        return app.ok({redirect_uri: url});
    });

    // The organisation's own SSO (".../htime/auth2.0..."): the same code, answered as redirectUri.
    app.get(/^\/htime\/auth2\.0(\/.*)?$/, req => {
        const redirect = req.query.redirect_uri || req.query.redirectUri;
        if (!redirect) return app.fail('0002', 'redirect_uri is needed');
        const code = crypto.randomBytes(12).toString('hex');
        store.authCodes[code] = {userId: req.session.userId, orgId: req.session.orgId, client: req.query.client_id || '', expires: Date.now() + 5 * 60000};
        return app.ok({redirectUri: redirect + (redirect.includes('?') ? '&' : '?') + 'code=' + code});
    });

    // ChatServicePlugin (ccworkCreateChat): a group chat of the caller and the page's members
    // (user ids, or objects with an id), kept in the messages part's chat store.
    app.post('/htime/createNewChatById', req => {
        const ids = [].concat(req.body.members || []).map(m => (m && typeof m === 'object' ? m.id : m)).map(String).filter(Boolean);
        if (ids.some(id => !app.findUser(id))) return app.fail('2002', 'unknown member');
        const members = [req.user.id].concat(ids.filter(id => id !== req.user.id));
        const chat = {groupId: app.newId('g'), subject: req.body.subject || '', creator: req.user.id, isGroup: 1, members,
            createTime: Date.now(), setTop: {}, dnd: {}, unread: {}, clearedAt: {}, type: 2, orgId: req.session.orgId};
        (store.chats = store.chats || []).push(chat);
        return Object.assign(app.ok({groupId: chat.groupId}), {type: true});
    });

    // WechatPayServicePlugin: an order for WeChat pay. This billing stand-in never sees a payment,
    // so every order stays unpaid.
    app.post('/pay/htime/pay/wx', req => {
        const amount = Number(req.body.amount);
        if (!(amount > 0)) return app.fail('1201', 'amount must be above 0');
        const outTradeNo = app.newId('order');
        const order = {outTradeNo, amount, account: req.body.account || '', name: req.body.name || '', goodsId: req.body.id || '',
            userId: req.user.id, paid: false, appid: 'YOUR_WECHAT_APP_ID', partnerid: 'standin', prepayid: app.newId('prepay'),
            noncestr: crypto.randomBytes(8).toString('hex'), timestamp: String(Math.floor(Date.now() / 1000)), package: 'Sign=WXPay'};
        order.sign = crypto.createHash('md5').update([order.appid, order.partnerid, order.prepayid, order.noncestr, order.timestamp].join('&')).digest('hex');
        store.payOrders[outTradeNo] = order;
        return app.ok(order);
    });

    app.post('/pay/htime/pay/wx/query', req => {
        const order = store.payOrders[req.body.outTradeNo];
        if (!order || order.userId !== req.user.id) return app.fail('1202', 'no order ' + req.body.outTradeNo);
        return order.paid ? app.ok(order) : app.fail('1203', 'not paid');
    });
};

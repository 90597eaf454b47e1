// The base part's endpoints: the user centre of the icity modules (checkToken: a device checks its
// token in or out and gets a guest token when it has no live one), the cloud services that
// ICityHttpOperation calls (personal data, the points page) with their error codes, and the
// avatars that AvatarUtil loads.
'use strict';

module.exports = function (app) {
    const store = app.store;

    // ICityHttpOperation's cloud calls carry the login token in the "access_token" header; a
    // failure is {"error": {"code": n}}: 701 no token, 702 an unknown one, 703 an expired one,
    // 708 the account was logged out by the user centre, 709 it is on the blacklist.
    function cloudSession(req) {
        const token = req.headers.access_token;
        if (!token) return {error: {code: 701, message: 'no token'}};
        const session = store.tokens[token];
        if (!session || session.socket || !session.userId) return {error: {code: 702, message: 'token unknown'}};
        if (session.expires < Date.now()) return {error: {code: 703, message: 'token expired'}};
        if ((store.blacklist || []).includes(session.userId)) return {error: {code: 709, message: 'blacklisted'}};
        if ((store.loggedOutUsers || []).includes(session.userId)) return {error: {code: 708, message: 'logged out'}};
        return session;
    }

    // ICityHttpOperation.getToken / logout, FeedbackInfoPresenter: {jsonTokens: {accessToken, type,
    // deviceToken, ...}}. A live user token is checked in ("on") or out ("off") and stays the
    // device's token; without one the device gets a guest token.
    app.post('/usercenter/access/checkToken.v.2.0', req => {
        const tokens = typeof req.body.jsonTokens === 'string' ? JSON.parse(req.body.jsonTokens) : (req.body.jsonTokens || {});
        const session = tokens.accessToken && store.tokens[tokens.accessToken];
        store.checkedIn = store.checkedIn || {};
        if (session && session.userId && !session.socket && session.expires >= Date.now()) {
            if (tokens.type === 'off') delete store.checkedIn[tokens.accessToken];
            else store.checkedIn[tokens.accessToken] = {deviceToken: tokens.deviceToken || '', time: Date.now()};
            return app.ok({access_token: tokens.accessToken, scope: 'user'});
        }
        const guest = app.newId('guest-');
        store.tokens[guest] = {userId: '', orgId: '', expires: Date.now() + 30 * 86400000, guest: true};
        return app.ok({access_token: guest, scope: 'guest'});
    }, {auth: false});

    // DirectJumpInvolvedEnter: the data a screen needs before it shows (the user's account).
    app.post('/usercenter/user/getPersonalData.V.2.0', req => {
        const session = cloudSession(req);
        if (session.error) return session;
        const user = app.findUser(session.userId);
        return app.ok({userId: user.id, account: user.username, name: user.name, mobile: user.mobile});
    }, {auth: false});

    // ClickHelperUtil.getIsExchangeQCS: the user's points page and sign-in page, and whether the
    // points were exchanged or the exchange has closed.
    app.post('/operation/mark.2.0/isExchangedQcs', req => {
        const session = cloudSession(req);
        if (session.error) return session;
        const points = (store.points || {})[session.userId] || {};
        return app.ok({
            isExchangedQcs: !!points.exchanged, isExchangeDeadline: points.closed ? 1 : 0, isShowAlertForExchange: points.alert ? 1 : 0,
            url: app.withHost(store.pointsPages.url, req), markUrl: app.withHost(store.pointsPages.markUrl, req),
            level: 2, isShowTopTitle: '1', isSupportShortcut: '0',
        });
    }, {auth: false});

    // AvatarUtil: a user's picture (PNG kept as Base64 in the store), 404 when there is none.
    app.get('/htime/app/user/avatar/:id', (req, res) => {
        const picture = (store.avatars || {})[req.params.id];
        if (!picture) return res.json(404, app.fail('404', 'no avatar'));
        res.writeHead(200, {'Content-Type': 'image/png'});
        res.end(Buffer.from(picture, 'base64'));
    });
};

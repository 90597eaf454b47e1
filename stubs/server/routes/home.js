// The home part's endpoints: the workbench layout (modules built from the apps, the notices and
// the news the store keeps), the app square (groups, badges, hotline unread counts), app
// authorisations, search (apps, suggestions, news), and feedback (AI assistant, feedback
// history, detail, submit and append, photo upload, the password check and logout of an
// account-closing request). Shapes as the app's parsers read them (HomePagePresenter,
// SquarePresenterImpl, AppAuthorizationManagerPresenter, SearchPresenter, the feedback presenters).
'use strict';
const crypto = require('crypto');

module.exports = function (app) {
    const store = app.store;
    for (const key of ['appAuthorizations', 'appBadges', 'hotlineUnread', 'searchSuggest']) store[key] = store[key] || {};
    for (const key of ['feedbacks', 'unsatisfiedQuestions', 'assistantQuestions', 'closingRequests']) store[key] = store[key] || [];
    store.ufiles = store.ufiles || {};

    const findApp = id => (store.apps || []).find(a => a.id === id);
    const orgOf = req => (req.organ && req.organ.org_id) || req.body.orgId || '';

    // ICityHttpOperation sends the token as an "access_token" header, which the core does not read.
    function sessionOf(req) {
        const token = req.headers.access_token || req.headers.authorization;
        const session = token && store.tokens[token];
        return session && !session.socket && session.expires > Date.now() ? session : null;
    }

    // The ICityHttpOperation endpoints: the handler gets the session's user, or the token code.
    function withSession(handler) {
        return req => {
            const session = sessionOf(req);
            if (!session) return app.fail('0703', 'token invalid');
            return handler(req, app.findUser(session.userId), session.orgId);
        };
    }

    const time = millis => new Date(millis).toISOString().slice(0, 16).replace('T', ' ');

    // ---- workbench ----

    // HomePageItemBean(JSONObject): an app as a module item; the jump target is "to". A service
    // account's item (serviceId) carries the user's chat with the account as groupId.
    function appItem(a, imageUrl, userId) {
        const service = a.serviceId && (store.serviceNumbers || []).find(s => s.id === a.serviceId);
        return {
            type: a.type, title: a.name, EnglishName: a.EnglishName || '', imageUrl: imageUrl || a.imgUrl || '',
            groupId: service && userId ? app.serviceChat(service, userId).groupId : '',
            jsbridgeType: a.jsbridgeType || '', needAuthorize: a.needAuthorize || '0',
            authTargetDesc: a.authTargetDesc || '', authTypeDesc: a.authTypeDesc || '',
            to: {
                title: a.name, gotoUrl: a.gotoUrl, level: a.level || 1, id: a.id, code: a.code || '', isShare: a.isShare || '0',
                description: a.description || '', appType: a.appType || '', isShowTopTitle: a.isShowTopTitle || '1',
                security: a.security || 'normal', shareUrl: a.shareUrl || '',
            },
        };
    }

    function moduleItems(module, orgId, userId) {
        // notices: the organisation's for everyone or addressed to the user, as the notice centre lists them
        if (module.moduleType === 'notice') {
            return (store.notices || []).filter(n => n.organId === orgId && (!n.userId || String(n.userId).toLowerCase() === String(userId).toLowerCase())).sort((a, b) => b.showTime - a.showTime).slice(0, 3)
                .map(n => ({title: n.appName, content: n.content, showTime: String(n.showTime), scheme: n.scheme || '',
                    noticeType: String(n.noticeType), imageUrl: n.appImg || '', jsbridgeType: '0'}));
        }
        if (module.moduleType === 'news') {
            return (store.news || []).filter(n => n.org_id === orgId).sort((a, b) => b.createTime - a.createTime).slice(0, 5)
                .map(n => ({type: 'news', title: n.title, imageUrl: n.imgUrl, updateTime: String(n.createTime),
                    newsUrl: '{server}/apps/notices/index.html#' + n.id, to: {newsId: n.id, title: n.title, source: n.source}}));
        }
        // collections: the apps the user collected (the web part's collectOneApplication)
        const ids = module.moduleType === 'collections' ? (store.collections || {})[userId] || [] : module.app_ids || [];
        return ids.map(findApp).filter(a => a && !a.disable).map(a => appItem(a, '', userId));
    }

    // HomePagePresenter.getHomePageBeanFromResult: {code, server: {time}, data: [module]}.
    app.post('/htimeapp/workbench/getWorkBench', req => {
        const orgId = orgOf(req);
        const workbench = (store.workbenches || []).find(w => w.org_id === orgId);
        if (!workbench) return app.fail('1201', 'no workbench for organisation ' + orgId);
        const modules = workbench.modules.map(m => ({
            moduleType: m.moduleType, title: m.title || '', EnglishTitle: m.EnglishTitle || '', subtitle: m.subtitle || '',
            englishSubtitle: '', to: m.to || '', more: m.more || '0', moreUrl: m.moreUrl || '', moduleTitleColor: '',
            backImgUrl: '', items: moduleItems(m, orgId, req.user.id),
        }));
        return app.withHost({code: '0000', message: 'success', server: {time: String(Date.now())}, data: modules}, req);
    });

    // ---- app square ----

    // SquareBean.SquareItemBean: the app in the square; appMark is the key of its badge.
    function squareItem(a) {
        return {
            id: a.id, name: a.name, EnglishName: a.EnglishName || a.name, imgUrl: a.imgUrl || '', icon: a.imgUrl || '',
            appType: a.appType || '', type: a.type, jsbridgeType: a.jsbridgeType || '', gotoUrl: a.gotoUrl,
            description: a.description || '', code: a.code || '', appMark: a.code || '', level: a.level || 1,
            isShowTopTitle: a.isShowTopTitle || '1', isShare: a.isShare || '0', isImgBackground: '1', isLocal: '1',
            needAuthorize: a.needAuthorize || '0', authType: a.authType || '', authTypeDesc: a.authTypeDesc || '',
            authTargetDesc: a.authTargetDesc || '', tip: '', security: 'normal', visible: 1, disable: 0,
        };
    }

    const squareGroupsOf = orgId => (store.squareGroups || []).filter(g => g.org_id === orgId);

    // SquarePresenterImpl.requestSquareData: the organisation's groups with their apps.
    app.post('/htimeapp/square/getAppLstByOrganForSquare', req => app.ok(app.withHost(squareGroupsOf(orgOf(req)).map(g => {
        const list = g.app_ids.map(findApp).filter(a => a && !a.disable).map(squareItem);
        return {name: g.name, EnglishName: g.EnglishName, type: g.type, backImgUrl: g.backImgUrl, appCount: String(list.length), list};
    }), req)));

    // SquareAppBadgeUtils: {appMark: {badge}} of the user.
    app.get('/htime/message/getMyAppsBadges', req => {
        const badges = store.appBadges[req.user.id] || {};
        return app.ok(Object.fromEntries(Object.entries(badges).map(([mark, badge]) => [mark, {badge}])));
    });

    // SquarePresenterImpl.getMessageCount: the unread hotline messages of the user by service.
    app.post('/publichotline-standard/publicServiceHotLine/getUnreadCountTogether', withSession((req, user) => {
        const unread = store.hotlineUnread[user.id] || {};
        const keys = ['H_suishoupai', 'H_gov_illegalBuilding', 'H_gov_woodpecker', 'H_gov_12345hotline'];
        return app.ok(Object.fromEntries(keys.map(k => [k, unread[k] || 0])));
    }), {auth: false});

    // ---- app authorisations (AppAuthorizationManagerPresenter, AppGrantActivity) ----

    const grantsOf = userId => store.appAuthorizations[userId] || (store.appAuthorizations[userId] = []);

    app.get('/htimeapp/app/authorize/list', req => app.ok(app.withHost(grantsOf(req.user.id).map(grant => {
        const a = (store.apps || []).find(x => x.code === grant.appCode) || {};
        return {id: String(a.id || ''), appCode: grant.appCode, authorizeStatus: '1', authorizeTime: grant.authorizeTime,
            imgUrl: a.imgUrl || '', appName: a.name || grant.appCode,
            authTypeDesc: (a.authTypeDesc || '').split(',').filter(Boolean)};
    }), req)));

    app.post('/htimeapp/app/authorize/add', req => {
        const code = req.body.appCode;
        const a = (store.apps || []).find(x => x.code === code);
        if (!a || a.needAuthorize !== '1') return app.fail('1301', 'no app to authorise: ' + code);
        const grants = grantsOf(req.user.id);
        if (!grants.some(g => g.appCode === code)) grants.push({appCode: code, authorizeTime: Date.now()});
        return app.ok();
    });

    app.post('/htimeapp/app/authorize/cancel', req => {
        const grants = grantsOf(req.user.id);
        const index = grants.findIndex(g => g.appCode === req.body.appCode);
        if (index < 0) return app.fail('1302', 'the app is not authorised: ' + req.body.appCode);
        grants.splice(index, 1);
        return app.ok();
    });

    // ---- search ----

    // SearchValue: an app found.
    function searchValue(a) {
        return {
            id: a.id, appName: a.name, imgUrl: a.imgUrl || '', type: a.type, code: a.code || '', isShare: a.isShare || '0',
            shareUrl: a.shareUrl || '', description: a.description || '', gotoUrl: a.gotoUrl, level: a.level || 1,
            security: 'normal', isShowTopTitle: a.isShowTopTitle || '1', appType: a.appType || '', jsbridgeType: a.jsbridgeType || '',
            isSupportShortcut: '0',
        };
    }

    const contains = (text, key) => String(text || '').toLowerCase().includes(key);

    // SearchDataSource.getSearchFromNet: the organisation's square apps whose name or description
    // holds the key word, as {type: "app", count, value}.
    app.post('/htimeapp/square/searchAppByCondition', req => {
        const key = String(req.body.keyWord || '').trim().toLowerCase();
        if (!key) return app.fail('1401', 'no key word');
        const ids = new Set(squareGroupsOf(orgOf(req)).flatMap(g => g.app_ids));
        const found = [...ids].map(findApp).filter(a => a && !a.disable
            && (contains(a.name, key) || contains(a.EnglishName, key) || contains(a.description, key)));
        return app.ok(app.withHost({type: 'app', count: found.length, value: found.map(searchValue)}, req));
    });

    // SearchPresenter.getSuggestByNameAndCity: the first word is the one the box suggests.
    app.post('/search/getSuggest', withSession((req, user, orgId) =>
        app.ok((store.searchSuggest[orgId] || []).map(suggestName => ({suggestName})))), {auth: false});

    // SearchDataSource.getSearchNews: the organisation's news whose title holds the key word, a
    // page of limit items, newest first.
    app.post('/news/news/elasticSearchNews', withSession((req, user, orgId) => {
        const key = String(req.body.keyWord || '').trim().toLowerCase();
        const page = Math.max(1, parseInt(req.body.page, 10) || 1);
        const limit = Math.max(1, parseInt(req.body.limit, 10) || 10);
        const found = (store.news || []).filter(n => n.org_id === orgId && contains(n.title, key))
            .sort((a, b) => b.createTime - a.createTime);
        return app.ok({data: app.withHost(found.slice((page - 1) * limit, page * limit), req)});
    }), {auth: false});

    // ---- feedback ----

    const assistant = () => store.assistant || {questions: [], labels: [], answers: []};
    const customerService = name => new RegExp('^/myApplications/?aiassistant/customerServiceCenter/' + name + '$');

    // FeedbackAIAssistantPresenter.getFirstData: the common questions and the tag strip.
    app.post(customerService('getIndexInfo'), withSession(() =>
        app.ok({questions: assistant().questions, labels: assistant().labels})), {auth: false});

    // getResponse: type "0" a question, answered by the first answer whose key word it holds, in
    // the shape the app reads for its city (370100): "Similarity" an answer of text parts,
    // "application" an app to open; no answer: empty data. Type "1" the user's evaluation.
    app.post(customerService('askQuestion'), withSession((req, user) => {
        const question = String(req.body.question || '');
        store.assistantQuestions.push({userId: user.id, question, type: req.body.type, time: Date.now()});
        if (req.body.type === '1') return app.ok();
        const found = assistant().answers.find(a => a.keywords.some(k => question.includes(k)));
        if (!found) return app.ok('');
        if (found.application) {
            return app.ok(app.withHost({type: 'application', answer: found.application, labels: assistant().labels}, req));
        }
        return app.ok({type: 'Similarity', labels: assistant().labels, answer: {content: found.content, last: !!found.last,
            feedback: found.feedback ? Object.assign({show: true}, found.feedback) : {show: false}}});
    }), {auth: false});

    // tuCaoQuestion: a question the user marked as not answered well.
    app.post(customerService('saveUnsatisfyQuestion'), withSession((req, user) => {
        store.unsatisfiedQuestions.push({userId: user.id, question: req.body.question, time: Date.now()});
        return app.ok();
    }), {auth: false});

    const images = imgUrl => String(imgUrl || '').split(';').filter(Boolean).map(image => ({image}));

    // addFeedback: {json: {title, source, requestContent, imgUrl}}; data is the new feedback's id.
    app.post(customerService('addFeedback'), withSession((req, user) => {
        const sent = JSON.parse(req.body.json || '{}');
        if (!sent.title) return app.fail('1501', 'a feedback needs a title');
        const feedback = {id: app.newId('fb-'), applyId: app.newId('ap-'), userId: user.id, source: sent.source || 'online',
            theme: sent.title, progress: [{date: time(Date.now()), status: '已提交', result: ''}],
            description: [{text: sent.requestContent || '', images: images(sent.imgUrl)}]};
        store.feedbacks.push(feedback);
        if (feedback.source === 'logout') store.closingRequests.push({userId: user.id, feedbackId: feedback.id, time: Date.now()});
        return app.ok(feedback.id);
    }), {auth: false});

    // appendFeedback: {json: {applyId, requestContent, imgUrl}} added to the user's feedback.
    app.post(customerService('appendFeedback'), withSession((req, user) => {
        const sent = JSON.parse(req.body.json || '{}');
        const feedback = store.feedbacks.find(f => f.applyId === sent.applyId && f.userId === user.id);
        if (!feedback) return app.fail('1502', 'no feedback ' + sent.applyId);
        feedback.description.push({text: sent.requestContent || '', images: images(sent.imgUrl)});
        return app.ok(feedback.id);
    }), {auth: false});

    // getFeedbackHistory: a page of the user's feedbacks, newest first, as {result: [...]}.
    app.post(customerService('getFeedbackHistory'), withSession((req, user) => {
        const page = Math.max(1, parseInt(req.body.page, 10) || 1);
        const limit = Math.max(1, parseInt(req.body.limit, 10) || 10);
        const mine = store.feedbacks.filter(f => f.userId === user.id).reverse();
        return app.ok({result: mine.slice((page - 1) * limit, page * limit).map(f => ({id: f.id, theme: f.theme,
            date: f.progress[0].date, status: f.progress[f.progress.length - 1].status}))});
    }), {auth: false});

    app.post(customerService('getFeedbackDetail'), withSession((req, user) => {
        const feedback = store.feedbacks.find(f => f.id === req.body.id && f.userId === user.id);
        if (!feedback) return app.fail('1503', 'no feedback ' + req.body.id);
        const {id, applyId, theme, progress, description} = feedback;
        return app.ok({id, applyId, theme, progress, description});
    }), {auth: false});

    // FeedbackRemoteDataSource.photoUpload: the file, kept and served back at its fileUrl.
    app.post('/ufileservice/ufile/uploadUFileForIcity', withSession(req => {
        const file = (req.files || []).find(f => f.name === 'file');
        if (!file) return app.fail('1504', 'no file');
        const id = app.newId('uf-');
        store.ufiles[id] = {type: file.type || 'application/octet-stream', data: file.data.toString('base64')};
        return app.ok({fileUrl: req.base + '/ufileservice/ufile/' + id});
    }), {auth: false});

    app.get('/ufileservice/ufile/:id', (req, res) => {
        const file = store.ufiles[req.params.id];
        if (!file) return res.json(404, app.fail('404', 'no file ' + req.params.id));
        const data = Buffer.from(file.data, 'base64');
        res.writeHead(200, {'Content-Type': file.type, 'Content-Length': data.length});
        res.end(data);
    }, {auth: false});

    // FeedbackInfoPresenter.verifyPassword: the MD5 of the user's password.
    app.post('/usercenter/user/checkPwdForLogout', withSession((req, user) => {
        const md5 = crypto.createHash('md5').update(user.password || '').digest('hex');
        return req.body.passWord === md5 ? app.ok() : app.fail('1505', '密码错误');
    }), {auth: false});

    // FeedbackInfoPresenter.logout: {jsonTokens: {type: "off", ...}} ends the session the request
    // comes with; the app carries on as a guest.
    app.post('/usercenter/access/checkToken.v.2.0', withSession(req => {
        const tokens = JSON.parse(req.body.jsonTokens || '{}');
        if (tokens.type !== 'off') return app.fail('1506', 'unknown token report ' + tokens.type);
        delete store.tokens[req.headers.access_token || req.headers.authorization];
        return app.ok({scope: 'guest', access_token: ''});
    }), {auth: false});
};

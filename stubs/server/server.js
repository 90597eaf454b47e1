/*
 * Stand-in for the organisation's back end that the PlayWork app talks to, for runs and tests on
 * this machine (the real servers can't be had here). One process on 127.0.0.1 answers, on one port:
 *   - HTTP: the org router and every host it hands out (all point back here, under the paths the
 *     app builds: see README.md), login, tokens, and each part's endpoints from routes/<part>.js;
 *   - socket.io push (engine.io v3, the protocol of the app's socket.io-client 1.x): the login
 *     handshake of core.SocketService and the events it listens for;
 *   - MQTT (aedes broker): the app's push and live-comment topics.
 * The store starts from seed/*.json and keeps what requests change (in memory, or in --data DIR).
 *
 *   node stubs/server/server.js [--port 8080] [--data DIR] [--token-ttl SECONDS]
 */
'use strict';
const fs = require('fs');
const path = require('path');
const net = require('net');
const http = require('http');
const crypto = require('crypto');
const querystring = require('querystring');

const args = {port: '8080', data: '', 'token-ttl': '7200'};
for (let i = 2; i < process.argv.length; i += 2) args[process.argv[i].replace(/^--/, '')] = process.argv[i + 1];

// ---- store: seed/*.json merged (arrays joined, objects merged), or the saved store of --data ----
const storeFile = args.data ? path.join(args.data, 'store.json') : '';
let store = {};
if (storeFile && fs.existsSync(storeFile)) {
    store = JSON.parse(fs.readFileSync(storeFile, 'utf8'));
} else {
    const seedDir = path.join(__dirname, 'seed');
    for (const f of fs.readdirSync(seedDir).filter(n => n.endsWith('.json')).sort()) {
        const seed = JSON.parse(fs.readFileSync(path.join(seedDir, f), 'utf8'));
        for (const [key, value] of Object.entries(seed)) {
            if (Array.isArray(value)) store[key] = (store[key] || []).concat(value);
            else if (value && typeof value === 'object') store[key] = Object.assign(store[key] || {}, value);
            else store[key] = value;
        }
    }
}
for (const key of ['tokens', 'refreshTokens', 'smsCodes']) store[key] = store[key] || {};

function save() {
    if (!storeFile) return;
    fs.mkdirSync(args.data, {recursive: true});
    fs.writeFileSync(storeFile + '.tmp', JSON.stringify(store));
    fs.renameSync(storeFile + '.tmp', storeFile);
}

// ---- HTTP routing ----
const routes = [];

function route(method, pattern, handler, options) {
    const names = [];
    const regex = pattern instanceof RegExp ? pattern : new RegExp('^' + pattern.replace(/[.+?^${}()|[\]\\]/g, '\\$&')
        .replace(/:(\w+)/g, (m, name) => { names.push(name); return '([^/]+)'; }) + '/?$');
    routes.push({method, regex, names, handler, auth: !(options && options.auth === false), cutOff: Boolean(options && options.cutOff)});
}

function ok(data) {
    return {code: '0000', message: 'success', data: data === undefined ? {} : data};
}

function fail(code, message) {
    return {code, message};
}

// Seed values name this stand-in's own address as "{server}" (http) and "{mqtt}" (tcp).
function withHost(value, req) {
    const host = req.headers.host;
    return JSON.parse(JSON.stringify(value).replace(/\{server\}/g, 'http://' + host).replace(/\{mqtt\}/g, 'tcp://' + host));
}

// Splits multipart/form-data into fields (req.body) and files (req.files: name, filename, type, data);
// of a body cut off, the last part too, as far as it came.
function parseMultipart(buffer, boundary, cutOff) {
    const body = {}, files = [];
    const delimiter = Buffer.from('--' + boundary);
    let start = buffer.indexOf(delimiter);
    while (start >= 0) {
        const next = buffer.indexOf(delimiter, start + delimiter.length);
        if (next < 0 && !cutOff) break;
        const part = buffer.subarray(start + delimiter.length + 2, next < 0 ? buffer.length : next - 2);
        const split = part.indexOf('\r\n\r\n');
        if (split < 0) break;
        const head = part.subarray(0, split).toString();
        const data = part.subarray(split + 4);
        const name = (/name="([^"]*)"/.exec(head) || [])[1];
        const filename = (/filename="([^"]*)"/.exec(head) || [])[1];
        if (filename !== undefined) files.push({name, filename, type: (/content-type:\s*(\S+)/i.exec(head) || [])[1], data});
        else if (name !== undefined) body[name] = data.toString();
        start = next;
    }
    return {body, files};
}

function parseBody(req, buffer) {
    const type = req.headers['content-type'] || '';
    req.body = {};
    req.files = [];
    req.rawBody = buffer;
    if (!buffer.length) return;
    if (type.includes('json')) {
        req.body = JSON.parse(buffer.toString() || '{}');
    } else if (type.includes('multipart/form-data')) {
        Object.assign(req, parseMultipart(buffer, /boundary=([^;]+)/.exec(type)[1].replace(/"/g, ''), req.cutOff));
    } else {
        req.body = querystring.parse(buffer.toString());
    }
}

async function handle(req, res) {
    const url = new URL(req.url, 'http://' + (req.headers.host || '127.0.0.1'));
    req.path = decodeURIComponent(url.pathname).replace(/\/{2,}/g, '/'); // hosts joined to paths by "/" twice
    req.query = Object.fromEntries(url.searchParams);
    req.base = 'http://' + (req.headers.host || '127.0.0.1');
    res.json = (status, obj) => {
        res.writeHead(status, {'Content-Type': 'application/json; charset=utf-8'});
        res.end(JSON.stringify(obj));
    };
    try {
        const chunks = [];
        try {
            for await (const chunk of req) chunks.push(chunk);
        } catch (e) {
            req.cutOff = true; // the client went away mid-body: only a route with the option cutOff gets what came
        }
        const found = routes.find(r => (r.method === req.method || r.method === 'ALL') && r.regex.test(req.path));
        if (req.cutOff && !(found && found.cutOff)) return;
        parseBody(req, Buffer.concat(chunks));
        if (!found) {
            console.error('no endpoint for ' + req.method + ' ' + req.path);
            return res.json(404, fail('404', 'no endpoint ' + req.path));
        }
        const match = found.regex.exec(req.path);
        req.params = {};
        found.names.forEach((name, i) => req.params[name] = decodeURIComponent(match[i + 1]));
        if (found.auth) {
            const checked = checkToken(req);
            if (checked.code) return res.json(200, checked);
            req.session = checked;
            req.user = findUser(checked.userId);
            req.organ = findOrgan(checked.orgId);
        }
        const result = await found.handler(req, res);
        if (req.method !== 'GET') save();
        if (!res.headersSent && result !== undefined) res.json(200, result);
    } catch (e) {
        console.error(req.method + ' ' + req.path + ': ' + (e.stack || e));
        if (!res.headersSent) res.json(500, fail('500', String(e.message || e)));
    }
}

// ---- users, organisations, tokens ----
function findUser(id) {
    return (store.users || []).find(u => u.id === id);
}

function findOrgan(id) {
    return (store.organs || []).find(o => o.org_id === id);
}

function randomToken() {
    return crypto.randomBytes(24).toString('hex');
}

// Issues an access token (with expiry), a refresh token and a socket token for user and organ.
function issueTokens(userId, orgId) {
    const now = Date.now();
    const ttl = Number(args['token-ttl']) * 1000;
    const token = randomToken(), refreshToken = randomToken(), socketToken = randomToken();
    store.tokens[token] = {userId, orgId, expires: now + ttl, refreshToken, socketToken};
    store.tokens[socketToken] = {userId, orgId, expires: now + 30 * 86400000, refreshToken, socket: true};
    store.refreshTokens[refreshToken] = {userId, orgId, token, socketToken, expires: now + 30 * 86400000};
    return {token, refreshToken, socketToken};
}

function revokeTokens(refreshToken) {
    const entry = store.refreshTokens[refreshToken];
    if (!entry) return;
    delete store.tokens[entry.token];
    delete store.tokens[entry.socketToken];
    delete store.refreshTokens[refreshToken];
}

// The token comes in the Authorization header (OkHttpManager), or a token/cctoken header or
// parameter. "0703": none or unknown, "0704": expired; the app refreshes on both.
function checkToken(req) {
    const given = req.headers.authorization || req.headers.token || req.headers.cctoken || req.query.token || req.body.token || '';
    const token = String(given).replace(/^Bearer\s+/i, '');
    const entry = token && store.tokens[token];
    if (!entry) return fail('0703', 'token invalid');
    if (entry.expires < Date.now()) return fail('0704', 'token expired');
    return Object.assign({token}, entry);
}

// ---- push: socket.io and MQTT ----
const sockets = new Map(); // ConnectionId -> {socket, userId, orgId, mac}
const socketHandlers = {};

function emitTo(filter, event, data) {
    let count = 0;
    for (const entry of sockets.values()) {
        if (filter(entry)) {
            entry.socket.emit(event, data);
            count++;
        }
    }
    return count;
}

let broker;
const push = {
    toUser: (userId, event, data) => emitTo(e => e.userId === userId, event, data),
    toUsers: (userIds, event, data) => emitTo(e => userIds.includes(e.userId), event, data),
    toOrgan: (orgId, event, data) => emitTo(e => e.orgId === orgId, event, data),
    mqtt: (topic, payload) => broker.publish({topic, payload: Buffer.from(typeof payload === 'string' ? payload : JSON.stringify(payload)), qos: 1, retain: false}, () => {}),
};

function loginSuccess(socket, pending) {
    for (const [id, entry] of sockets) {
        if (entry.userId === pending.userId && entry.mac === pending.mac && id !== socket.id) {
            sockets.delete(id);
            entry.socket.disconnect(true);
        }
    }
    sockets.set(socket.id, pending);
    socket.emit('message', {type: 'login', LoginStatus: 'success', ConnectionId: socket.id, token: pending.socketToken});
}

function attachSocketIo(server) {
    const io = require('socket.io')(server);
    io.on('connection', socket => {
        let pending = null;
        // SocketService.socketLogin: {userId, organId, token, macAddress, ...}. A bad token gets
        // docs.res 3 with the token code; another device of the same user logged in gets res 2
        // until this one sends login_out.
        socket.on('login', data => {
            data = typeof data === 'string' ? JSON.parse(data) : data || {};
            const entry = store.tokens[data.token];
            const code = !entry ? '0703' : entry.expires < Date.now() ? '0704' : '';
            if (code || String(entry.userId).toLowerCase() !== String(data.userId).toLowerCase()) {
                return socket.emit('message', {type: 'login', docs: {res: 3, code: code || '0703'}});
            }
            pending = {socket, userId: entry.userId, orgId: data.organId || entry.orgId, mac: data.macAddress || '', socketToken: entry.socketToken};
            const others = [...sockets.values()].some(e => e.userId === entry.userId && e.mac !== pending.mac);
            if (others) return socket.emit('message', {type: 'login', docs: {res: 2, connectId: socket.id}});
            loginSuccess(socket, pending);
        });
        socket.on('login_out', () => {
            if (!pending) return;
            emitTo(e => e.userId === pending.userId && e.mac !== pending.mac, 'logout', {isLogout: true});
            for (const [id, e] of sockets) {
                if (e.userId === pending.userId && e.mac !== pending.mac) sockets.delete(id);
            }
            loginSuccess(socket, pending);
        });
        socket.on('logout', () => sockets.delete(socket.id));
        socket.on('disconnect', () => sockets.delete(socket.id));
        for (const [event, handler] of Object.entries(socketHandlers)) {
            socket.on(event, async data => {
                const entry = sockets.get(socket.id);
                if (!entry) return;
                try {
                    data = typeof data === 'string' ? JSON.parse(data) : data;
                    await handler({socket, userId: entry.userId, orgId: entry.orgId, reply: obj => socket.emit('message', obj)}, data);
                    save();
                } catch (e) {
                    console.error('socket ' + event + ': ' + (e.stack || e));
                }
            });
        }
    });
}

// ---- what the parts' route modules get ----
const app = {
    store, save, ok, fail, withHost, push, findUser, findOrgan, issueTokens, revokeTokens, checkToken,
    args,
    get: (p, h, o) => route('GET', p, h, o),
    post: (p, h, o) => route('POST', p, h, o),
    put: (p, h, o) => route('PUT', p, h, o),
    delete: (p, h, o) => route('DELETE', p, h, o),
    all: (p, h, o) => route('ALL', p, h, o),
    onSocket: (event, handler) => { socketHandlers[event] = handler; },
    newId: prefix => (prefix || '') + crypto.randomBytes(8).toString('hex'),
};
module.exports = app;

const routesDir = path.join(__dirname, 'routes');
for (const f of fs.readdirSync(routesDir).filter(n => n.endsWith('.js')).sort()) require(path.join(routesDir, f))(app);

// ---- one port: MQTT connections (first byte 0x10, CONNECT) go to the broker, the rest to HTTP ----
broker = require('aedes')();
const httpServer = http.createServer(handle);
attachSocketIo(httpServer);
const front = net.createServer(socket => socket.once('data', first => {
    socket.pause();
    socket.unshift(first);
    if (first[0] === 0x10) broker.handle(socket);
    else httpServer.emit('connection', socket);
    process.nextTick(() => socket.resume());
}));
front.listen(Number(args.port), '127.0.0.1', () => {
    console.log('stand-in ready http://127.0.0.1:' + front.address().port);
});

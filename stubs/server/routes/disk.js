// The cloud drive, supervision, timeline and apps part's endpoints: the drive ("weDisk": its
// login, my drive and the shared drives with their members, folders and files, uploads and
// downloads), the timeline (task list of the widget, task search, shared month plans, sign-in
// track, a task's attachments), supervision tasks (detail, feedback, urges) and the appointment
// applications of the square. Shapes as the app's parsers read them (VolumeInfo, VolumeFileInfo,
// VolumeMemberBean, UploadResultInfo, TaskBean, SuperviseTaskInfo, UrgingBean, SquareItemBean).
'use strict';
const crypto = require('crypto');

module.exports = function (app) {
    const store = app.store;
    const drive = store.wedisk = store.wedisk || {disks: [], files: [], nextId: 1000};
    for (const key of ['tasks', 'monthShares', 'rails', 'superviseTasks', 'superviseFeedbacks', 'superviseUrges']) store[key] = store[key] || [];
    store.taskFiles = store.taskFiles || {};

    const DAY = 86400000;
    const pad = n => String(n).padStart(2, '0');
    const stamp = millis => {
        const d = new Date(millis);
        return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
    };
    const params = req => Object.assign({}, req.query, req.body);
    const lower = id => String(id || '').toLowerCase();
    const sameId = (a, b) => lower(a) === lower(b);
    const uidOf = user => String(user.uid || user.id);
    const userByUid = uid => (store.users || []).find(u => uidOf(u) === String(uid) || sameId(u.id, uid));

    // Seed tasks give days and hours from today; they become times at the start.
    const midnight = () => { const d = new Date(); d.setHours(0, 0, 0, 0); return d.getTime(); };
    for (const task of store.tasks) {
        if (task.startDay !== undefined) {
            task.startTime = midnight() + task.startDay * DAY + (task.startHour || 0) * 3600000;
            task.endTime = task.endDay === null ? -1 : midnight() + task.endDay * DAY + (task.endHour || 0) * 3600000;
            delete task.startDay;
        }
    }

    // ================================================================ the drive

    // The drive's own calls carry the app's access token in an "accesstoken" header.
    function driveUser(req) {
        const session = store.tokens[req.headers.accesstoken || ''];
        return session && !session.socket && session.expires > Date.now() ? app.findUser(session.userId) : null;
    }

    const ok = extra => Object.assign({errorCode: '0', errorMsg: ''}, extra);
    const refuse = (code, message) => ({errorCode: String(code), errorMsg: message});

    // Drive routes: the handler gets the user, or the answer is a refusal.
    function driveRoute(path, handler) {
        app.post('/wedisk/' + path, req => {
            const user = driveUser(req);
            return user ? handler(params(req), user, req) : refuse(401, '请先登录网盘');
        }, {auth: false});
    }

    // The personal drive of a user, made at the first login.
    function personalDisk(user) {
        let disk = drive.disks.find(d => d.disk_type === '1' && d.owner === user.id);
        if (!disk) {
            disk = {disk_id: drive.nextId++, disk_type: '1', name: user.name, owner: user.id, disk_decribe: '', disk_share_type: '1',
                cat_id: '0', max_space: '10G', create_time: stamp(Date.now()), up_time: stamp(Date.now()),
                members: [{uid: uidOf(user), permit: '3'}]};
            drive.disks.push(disk);
        }
        return disk;
    }

    const permitOf = (disk, user) => ((disk.members || []).find(m => m.uid === uidOf(user)) || {}).permit || '';
    const diskOf = (id, user) => {
        const disk = drive.disks.find(d => d.disk_id === Number(id));
        return disk && permitOf(disk, user) ? disk : null;
    };
    const usedSpace = disk => drive.files.filter(f => f.disk_id === disk.disk_id && f.ext_type !== 'folder').reduce((n, f) => n + f.size, 0);

    function volumeView(disk, user) {
        const owner = app.findUser(disk.owner) || {};
        return {disk_id: disk.disk_id, name: disk.name, disk_type: disk.disk_type, disk_permit: permitOf(disk, user),
            disk_decribe: disk.disk_decribe, disk_share_type: disk.disk_share_type, cat_id: Number(disk.cat_id) || 0,
            max_space: disk.max_space, use_space: String(usedSpace(disk)), owner_id: uidOf(owner), ownerName: owner.name || '',
            creator_id: uidOf(owner), create_time: disk.create_time, up_time: disk.up_time};
    }

    function fileView(file) {
        return {id: String(file.id), doc_id: String(file.id), folder_id: file.ext_type === 'folder' ? file.id : Number(file.pid) || 0,
            disk_id: file.disk_id, pid: Number(file.pid) || 0, name: file.name, ext_type: file.ext_type, size: file.size,
            hash_code: file.hash_code || '', r_type: file.r_type || '0', status: 'normal', uid: file.uid,
            create_time: file.create_time, up_time: file.up_time, update_time_millis: file.updated};
    }

    const childrenOf = (disk, pid) => drive.files.filter(f => f.disk_id === disk.disk_id && String(f.pid || '') === String(pid || ''));
    const sameName = (disk, pid, name, ext, except) => childrenOf(disk, pid)
        .some(f => f.id !== except && f.name === name && (ext === 'folder' ? f.ext_type === 'folder' : f.ext_type === ext));

    // The login with the account and password the app keeps (hex of the encrypted
    // password, or its base64 for the "caldanor" organisation).
    driveRoute('login', (p, user) => {
        const sent = /^[0-9a-f]+$/i.test(p.password || '') ? Buffer.from(p.password, 'hex').toString('base64') : p.password || '';
        const account = (store.users || []).find(u => p.account && [u.username, u.mobile, u.email].includes(p.account));
        if (!account || account.id !== user.id || app.decryptPassword(sent) !== account.password) return refuse(1001, '网盘账号或密码错误');
        personalDisk(user);
        return ok({userId: user.id, uid: uidOf(user), name: user.name});
    });

    driveRoute('disk/mine', (p, user) => ok({data: [volumeView(personalDisk(user), user)]}));

    driveRoute('disk/coop', (p, user) => ok({data: drive.disks
        .filter(d => d.disk_type === '2' && permitOf(d, user)).map(d => volumeView(d, user))}));

    // Members as [{owner_id: uid, permit}]; the creator is always a manager.
    function membersOf(list, creator) {
        const members = [{uid: uidOf(creator), permit: '3'}];
        for (const m of list || []) {
            const uid = String(m.owner_id);
            if (userByUid(uid) && !members.some(x => x.uid === uid)) members.push({uid, permit: m.permit === '3' ? '3' : '2'});
        }
        return members;
    }

    driveRoute('disk/create', (p, user) => {
        if (!p.name) return refuse(2001, '网盘名称不能为空');
        if (drive.disks.some(d => d.disk_type === '2' && d.name === p.name && permitOf(d, user))) return refuse(2002, '已存在同名共享网盘');
        const disk = {disk_id: drive.nextId++, disk_type: '2', name: p.name, owner: user.id, disk_decribe: p.disk_decribe || '',
            disk_share_type: p.disk_share_type || '3', cat_id: p.cat_id || '0', max_space: (p.max_space || '50') + 'G',
            create_time: stamp(Date.now()), up_time: stamp(Date.now()), members: membersOf(p.members, user)};
        drive.disks.push(disk);
        return ok({disk_id: disk.disk_id});
    });

    driveRoute('disk/modify', (p, user) => {
        const disk = diskOf(p.disk_id, user);
        if (!disk || disk.disk_type !== '2') return refuse(2003, '共享网盘不存在');
        if (permitOf(disk, user) !== '3') return refuse(2004, '只有管理员可以修改网盘');
        if (!p.name) return refuse(2001, '网盘名称不能为空');
        Object.assign(disk, {name: p.name, disk_decribe: p.disk_decribe || '', up_time: stamp(Date.now())});
        if (Array.isArray(p.members) && p.members.length) disk.members = membersOf(p.members, app.findUser(disk.owner) || user);
        return ok({disk_id: disk.disk_id});
    });

    driveRoute('disk/delete', (p, user) => {
        const disk = diskOf(p.disk_id, user);
        if (!disk || disk.disk_type !== '2') return refuse(2003, '共享网盘不存在');
        if (permitOf(disk, user) !== '3') return refuse(2004, '只有管理员可以删除网盘');
        drive.disks.splice(drive.disks.indexOf(disk), 1);
        drive.files = drive.files.filter(f => f.disk_id !== disk.disk_id);
        return ok();
    });

    // GetVolumeMembersResult reads a bare array.
    driveRoute('disk/members', (p, user) => {
        const disk = diskOf(p.disk_id, user);
        if (!disk) return refuse(2003, '共享网盘不存在');
        return disk.members.map((m, i) => {
            const member = userByUid(m.uid) || {id: m.uid, name: m.uid};
            return {permit_id: i + 1, user_id: member.id, owner_id: m.uid, user_name: member.name, permit: m.permit,
                owner_type: '8', disk_id: disk.disk_id, userDeptName: '', userCorpName: ''};
        });
    });

    driveRoute('file/list', (p, user) => {
        const disk = diskOf(p.disk_id, user);
        if (!disk) return refuse(2003, '网盘不存在');
        const size = Number(p.size) || 100, page = Math.max(Number(p.page) || 1, 1);
        const all = childrenOf(disk, p.pid);
        const parents = [];
        for (let f = drive.files.find(x => String(x.id) === String(p.pid)); f; f = drive.files.find(x => String(x.id) === String(f.pid))) parents.unshift(fileView(f));
        return ok({list: all.slice((page - 1) * size, page * size).map(fileView), detail: {parents}});
    });

    const writable = (disk, user) => permitOf(disk, user) === '3' || disk.disk_share_type === '3';

    driveRoute('folder/create', (p, user) => {
        const disk = diskOf(p.disk_id, user);
        if (!disk) return refuse(2003, '网盘不存在');
        if (!writable(disk, user)) return refuse(2005, '没有写权限');
        if (!p.name) return refuse(2006, '名称不能为空');
        if (sameName(disk, p.pid, p.name, 'folder')) return refuse(2007, '已存在同名文件夹');
        const now = Date.now();
        drive.files.push({id: drive.nextId++, disk_id: disk.disk_id, pid: p.pid || '', name: p.name, ext_type: 'folder', size: 0,
            uid: uidOf(user), create_time: stamp(now), up_time: stamp(now), updated: now});
        return ok();
    });

    driveRoute('file/delete', (p, user) => {
        const disk = diskOf(p.disk_id, user);
        if (!disk) return refuse(2003, '网盘不存在');
        if (!writable(disk, user)) return refuse(2005, '没有写权限');
        const gone = new Set((p.ids || []).map(String));
        if (![...gone].every(id => drive.files.some(f => String(f.id) === id && f.disk_id === disk.disk_id))) return refuse(2008, '文件不存在');
        // a folder takes what is in it along
        for (let grew = true; grew;) {
            grew = false;
            for (const f of drive.files) if (gone.has(String(f.pid)) && !gone.has(String(f.id))) { gone.add(String(f.id)); grew = true; }
        }
        drive.files = drive.files.filter(f => !gone.has(String(f.id)));
        return ok();
    });

    driveRoute('file/rename', (p, user) => {
        const disk = diskOf(p.disk_id, user);
        const file = disk && drive.files.find(f => String(f.id) === String(p.id) && f.disk_id === disk.disk_id);
        if (!file) return refuse(2008, '文件不存在');
        if (!writable(disk, user)) return refuse(2005, '没有写权限');
        if (!p.name) return refuse(2006, '名称不能为空');
        if (sameName(disk, file.pid, p.name, file.ext_type, file.id)) return refuse(2007, '已存在同名文件');
        const now = Date.now();
        Object.assign(file, {name: p.name, up_time: stamp(now), updated: now});
        return ok({up_time: file.up_time});
    });

    const rTypeOf = ext => /^(jpe?g|png|gif|bmp|webp)$/i.test(ext) ? '2' : /^(mp4|3gp|mkv|avi|mov)$/i.test(ext) ? '3'
        : /^(mp3|amr|aac|wav|m4a|ogg)$/i.test(ext) ? '4' : /^(txt|pdf|docx?|xlsx?|pptx?)$/i.test(ext) ? '1' : '0';

    // The file bytes of uploads cut off (paused), by user, drive, folder, file name and hash_code.
    const cutOffUploads = {};

    // UploadManager: the file in "uploadfile", with disk_id, folder_id (0 the drive's root), user_id and hash_code.
    // The app tells a refusal only by the HTTP status.
    app.post('/wedisk/file/upload', (req, res) => {
        const user = driveUser(req);
        if (!user) return res.json(401, app.fail('401', 'not logged in'));
        const file = (req.files || []).find(f => f.name === 'uploadfile');
        const disk = diskOf(req.body.disk_id, user);
        if (!file || !disk) return res.json(404, app.fail('2008', 'no file or drive'));
        if (!writable(disk, user)) return res.json(403, app.fail('2005', 'not writable'));
        // A resumed upload sends only the rest of the file after "completed" bytes, joined here to
        // the start that a request cut off sent; refused when fewer bytes than that came.
        const key = [user.id, disk.disk_id, req.body.folder_id, file.filename, req.body.hash_code || ''].join('/');
        const completed = Number(req.body.completed) || 0;
        const kept = cutOffUploads[key] || Buffer.alloc(0);
        if (completed > kept.length) return res.json(409, app.fail('2009', 'the start of the file is not here'));
        const data = Buffer.concat([kept.subarray(0, completed), file.data]);
        if (req.cutOff) {
            cutOffUploads[key] = data;
            return console.log(`upload cut off: ${data.length} bytes of ${file.filename} kept`);
        }
        delete cutOffUploads[key];
        const dot = file.filename.lastIndexOf('.');
        const name = dot > 0 ? file.filename.slice(0, dot) : file.filename;
        const ext = dot > 0 ? file.filename.slice(dot + 1) : '';
        const pid = Number(req.body.folder_id) ? String(req.body.folder_id) : '';
        // the same name in the same folder is replaced
        drive.files = drive.files.filter(f => !(f.disk_id === disk.disk_id && String(f.pid) === pid && f.name === name && f.ext_type === ext));
        const now = Date.now();
        const id = drive.nextId++;
        drive.files.push({id, disk_id: disk.disk_id, pid, name, ext_type: ext, size: data.length, r_type: rTypeOf(ext),
            hash_code: crypto.createHash('md5').update(data).digest('hex'), uid: uidOf(user), type: file.type || 'application/octet-stream',
            data: data.toString('base64'), create_time: stamp(now), up_time: stamp(now), updated: now});
        disk.up_time = stamp(now);
        return {code: '0', enc_doc_id: crypto.createHash('md5').update(String(id)).digest('hex'), docid: id,
            download_url: req.base + '/wedisk/file/download/' + id};
    }, {auth: false, cutOff: true});

    // A file's link works by itself (it is also the thumbnail and the shared link).
    app.get('/wedisk/file/download/:id', (req, res) => {
        const file = drive.files.find(f => String(f.id) === req.params.id && f.data !== undefined);
        if (!file) return res.json(404, app.fail('404', 'no such file'));
        const data = Buffer.from(file.data, 'base64');
        res.writeHead(200, {'Content-Type': file.type || 'application/octet-stream', 'Content-Length': data.length});
        res.end(data);
    }, {auth: false});

    // ================================================================ timeline

    const typed = (data, extra) => Object.assign(app.ok(data), {type: true}, extra);
    const untyped = (code, message) => Object.assign(app.fail(code, message), {type: false});
    const visibleTo = (task, userId) => (task.members || []).some(m => sameId(m, userId)) || sameId(task.createUser, userId);
    const hour = millis => { const d = new Date(millis); return pad(d.getHours()) + ':' + pad(d.getMinutes()); };
    const taskView = t => ({taskId: t.taskId, taskContent: t.taskContent, createUser: t.createUser, startTime: t.startTime,
        endTime: t.endTime, startTimeString: hour(t.startTime), endTimeString: t.endTime < 0 ? '' : hour(t.endTime),
        taskType: t.taskType || 0, setPrivate: t.setPrivate || 0, isDuban: t.isDuban || 0, isSupervise: t.isSupervise || 0,
        unClearTime: t.unClearTime || 0, sortNum: t.sortNum === undefined ? 2147483647 : t.sortNum});
    const sameDay = (a, b) => new Date(a).toDateString() === new Date(b).toDateString();
    const crossDay = t => t.endTime < 0 || !sameDay(t.startTime, t.endTime);

    // The widget's list: the tasks running across days first, then one list a day for "days" days.
    app.get('/htime/getTaskList', req => {
        const p = params(req);
        const from = new Date(Number(p.dateNow) || Date.now());
        from.setHours(0, 0, 0, 0);
        const days = Math.max(Number(p.days) || 1, 1);
        const to = from.getTime() + days * DAY;
        const mine = store.tasks.filter(t => visibleTo(t, p.userId || req.user.id));
        const groups = [mine.filter(t => crossDay(t) && t.startTime < to && (t.endTime < 0 || t.endTime >= from.getTime()))];
        for (let i = 0; i < days; i++) {
            const start = from.getTime() + i * DAY;
            groups.push(mine.filter(t => !crossDay(t) && t.startTime >= start && t.startTime < start + DAY));
        }
        return typed(groups.filter(g => g.length).map(g => g.sort((a, b) => a.startTime - b.startTime).map(taskView)), {ClientId: p.ClientId || ''});
    });

    // Search by subject; searchType 2 this month, 3 this week, 4 today, else all; pages of 10 after nextPageDate.
    app.get('/htime/searchTaskBySubject', req => {
        const p = params(req);
        const now = new Date();
        const today = midnight();
        const ranges = {
            2: [new Date(now.getFullYear(), now.getMonth(), 1).getTime(), new Date(now.getFullYear(), now.getMonth() + 1, 1).getTime()],
            3: [today - now.getDay() * DAY, today + (7 - now.getDay()) * DAY],
            4: [today, today + DAY],
        };
        const range = ranges[Number(p.searchType)] || [-Infinity, Infinity];
        const found = store.tasks.filter(t => visibleTo(t, req.user.id) && String(t.taskContent).includes(p.subject || '')
            && t.startTime >= range[0] && t.startTime < range[1]).sort((a, b) => a.startTime - b.startTime);
        const after = found.filter(t => !p.nextPageDate || t.startTime > Number(p.nextPageDate));
        return app.ok({topicList: after.slice(0, 10).map(taskView), hasNextPage: after.length > 10,
            lastTopicDate: found.length ? found[found.length - 1].startTime : 0});
    });

    const sharersOf = userId => store.monthShares.filter(s => sameId(s.to, userId))
        .map(s => app.findUser(s.from)).filter(Boolean).map(u => ({userId: u.id, username: u.name}));

    // "add" shares my month plan with the users, "delete" stops it; every answer lists who shares with me.
    app.post('/htime/shareMonthTask', req => {
        const p = params(req);
        const ids = (p.shareUserIds || []).filter(id => app.findUser(id));
        if (p.operate === 'add') {
            for (const id of ids) if (!store.monthShares.some(s => s.from === req.user.id && sameId(s.to, id))) store.monthShares.push({from: req.user.id, to: id});
        } else if (p.operate === 'delete') {
            store.monthShares = store.monthShares.filter(s => !(s.from === req.user.id && ids.some(id => sameId(s.to, id))));
        } else if (p.operate !== 'get') {
            return untyped('3001', 'unknown operate');
        }
        return typed(sharersOf(req.user.id));
    });

    // The tasks of a user who shares the month with me, private ones left out.
    app.post('/htime/getSharedMonthTask', req => {
        const p = params(req);
        if (!store.monthShares.some(s => sameId(s.from, p.shareUserId) && sameId(s.to, req.user.id))) return untyped('3002', 'not shared with you');
        const start = Number(p.startTime), end = Number(p.endTime);
        return typed(store.tasks.filter(t => visibleTo(t, p.shareUserId) && !t.setPrivate && t.startTime <= end
            && (t.endTime < 0 ? t.startTime : t.endTime) >= start).map(taskView));
    });

    app.post('/htime/markRailOfAction', req => {
        const p = params(req);
        if (!(Number(p.latitude) || Number(p.longitude))) return untyped('3003', 'no location');
        store.rails.push({userId: req.user.id, address: p.address || '', latitude: Number(p.latitude), longitude: Number(p.longitude),
            datetime: Number(p.datetime) || Date.now(), type: Number(p.type) || 0});
        return typed();
    });

    // A task's files: those kept with it and those sent in its chat (the messages part's store).
    app.post('/htime/getTaskAttachments', req => {
        const p = params(req);
        const task = store.tasks.find(t => t.taskId === p.taskId);
        if (!task || !visibleTo(task, req.user.id)) return untyped('3004', 'no such task');
        const files = (task.attachments || []).map(a => ({name: a.name, size: Buffer.byteLength(a.content), docId: a.docId,
            downloadUrl: req.base + '/htime/taskfile/' + a.docId, sendTime: task.startTime}));
        const chats = (store.chats || []).filter(c => c.taskId === task.taskId).map(c => c.groupId);
        for (const m of store.chatMessages || []) {
            if (!chats.includes(m.groupId) || Number(m.type) !== 10) continue;
            // the file's XML body (XmlHelper: <file><docId/><name/><size/><url/></file>)
            const tag = name => ((new RegExp(`<${name}>([^<]*)</${name}>`)).exec(m.content || '') || [])[1] || '';
            if (tag('docId')) files.push({name: tag('name'), size: Number(tag('size')) || 0, docId: tag('docId'), downloadUrl: tag('url'), sendTime: m.sendTime});
        }
        return typed(files);
    });

    app.get('/htime/taskfile/:docId', (req, res) => {
        const task = store.tasks.find(t => (t.attachments || []).some(a => a.docId === req.params.docId));
        if (!task) return res.json(404, app.fail('404', 'no such file'));
        const data = Buffer.from(task.attachments.find(a => a.docId === req.params.docId).content);
        res.writeHead(200, {'Content-Type': 'application/octet-stream', 'Content-Length': data.length});
        res.end(data);
    }, {auth: false});

    // ================================================================ supervision

    const superviseTaskOf = (taskId, userId) => store.superviseTasks.find(t => t.taskId === taskId && (t.roles || {})[userId] !== undefined);
    const people = ids => (ids || []).map(app.findUser).filter(Boolean).map(u => ({id: u.id, name: u.name}));

    app.get('/htime/supervise/getSuperviseTaskInfo', req => {
        const t = superviseTaskOf(params(req).taskId, req.user.id);
        if (!t) return app.fail('4001', '督办任务不存在');
        return app.ok({id: t.taskId, name: t.name, target: t.target, speed: String(t.speed), startTime: t.startTime, endTime: t.endTime,
            superviseItem: {id: t.item.id, number: t.item.number, name: t.item.name, leaderArray: people(t.item.leaders),
                sponsorArray: people(t.item.sponsors), urgeSponsorArray: people(t.item.urgeSponsors)},
            organizerArray: t.organizers.map(name => ({name})), coOrganizerArray: t.coOrganizers.map(name => ({name})),
            sponsorArray: people(t.organizerPeople), coSponsorArray: people(t.coOrganizerPeople),
            contactPersonArray: people(t.contacts), coContactPersonArray: people(t.coContacts)});
    });

    const statusNames = {1: '正常推进', 2: '推进滞后', 3: '已完成'};

    app.get('/htime/supervise/getSuperviseFeedbackList', req => {
        const p = params(req);
        if (!superviseTaskOf(p.taskId, req.user.id)) return app.fail('4001', '督办任务不存在');
        return app.ok(store.superviseFeedbacks.filter(f => f.taskId === p.taskId).sort((a, b) => b.sysCreateTime - a.sysCreateTime));
    });

    // Feedback by the people in charge (roles 3 to 6); 3 and 5 give the progress, 4 and 6 keep it.
    app.post('/htime/supervise/saveSuperviseFeedback', req => {
        const p = params(req);
        const t = superviseTaskOf(p.taskId, req.user.id);
        if (!t) return app.fail('4001', '督办任务不存在');
        const role = String(t.roles[req.user.id]);
        if (!/[3-6]/.test(role)) return app.fail('4002', '无权限操作！');
        const speed = Number(p.speed);
        if (!p.progress || !(speed >= 0 && speed <= 100)) return app.fail('4003', '请填写进度情况！');
        if (/[35]/.test(role)) t.speed = speed;
        let files = [];
        try {
            files = JSON.parse(p.file || '[]');
        } catch (e) {
            return app.fail('4004', '附件格式错误');
        }
        store.superviseFeedbacks.push({taskId: t.taskId, sysCreateName: req.user.name, progress: p.progress, step: p.step || '',
            statusName: statusNames[String(p.status).slice(-1)] || statusNames[1], speed: String(t.speed), sysCreateTime: Date.now(), fileArray: files});
        return app.ok();
    });

    app.get('/htime/supervise/getSuperviseUrgeList', req => {
        const p = params(req);
        if (!superviseTaskOf(p.taskId, req.user.id)) return app.fail('4001', '督办任务不存在');
        return app.ok(store.superviseUrges.filter(u => u.taskId === p.taskId).sort((a, b) => b.sysCreateTime - a.sysCreateTime));
    });

    // Urges by the supervisors (role 2) to the roles named in "person" ("3,4").
    app.post('/htime/supervise/saveSuperviseUrge', req => {
        const p = params(req);
        const t = superviseTaskOf(p.taskId, req.user.id);
        if (!t) return app.fail('4001', '督办任务不存在');
        if (!String(t.roles[req.user.id]).includes('2')) return app.fail('4002', '无权限操作！');
        const targets = String(p.person || '').split(',').filter(Boolean);
        const to = Object.keys(t.roles).filter(id => targets.some(r => String(t.roles[id]).includes(r))).map(app.findUser).filter(Boolean);
        if (!to.length) return app.fail('4005', '请选择催办对象！');
        store.superviseUrges.push({taskId: t.taskId, sysCreateName: req.user.name, content: p.content || '',
            personName: to.map(u => u.name).join('、'), speed: String(t.speed), sysCreateTime: Date.now()});
        return app.ok();
    });

    // ================================================================ apps

    // The square's appointment applications of the organisation.
    app.get('/htimeapp/appointmentApplications', req => {
        const orgId = params(req).orgId || (req.organ && req.organ.org_id);
        return app.ok(app.withHost((store.apps || []).filter(a => a.appointment && (!a.org_ids || a.org_ids.includes(orgId))), req));
    });
};

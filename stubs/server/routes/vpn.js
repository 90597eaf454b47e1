// The organisation's VPN gateway, as the Sangfor SDK stand-in (stubs/com/sangfor/ssl) asks it: a
// password login names a VPN account of seed/vpn.json and its password; a wrong pair is refused
// with the SDK's code for an invalid password (2).
'use strict';

module.exports = function (app) {
    app.post('/vpn/auth', req => {
        const account = (app.store.vpnAccounts || []).find(a => a.name === req.body.name);
        if (!account || account.password !== req.body.password) {
            return {result: 'fail', code: 2, message: 'wrong VPN account or password'};
        }
        return {result: 'ok'};
    }, {auth: false});
};

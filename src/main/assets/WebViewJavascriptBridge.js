/* Page side of the app's JS bridge (BridgeWebView, ImpWebView): the app injects it when a page has
   finished loading. A page calls WebViewJavascriptBridge.callHandler("bridgeToNative", data, answer)
   and registers handlers (such as "bridgeToWeb") that the app calls. */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var queue = [];
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;
    var frame = document.createElement("iframe");
    frame.style.display = "none";
    document.documentElement.appendChild(frame);

    function send(message, callback) {
        if (callback) {
            var callbackId = "cb_" + (uniqueId++) + "_" + new Date().getTime();
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        queue.push(message);
        frame.src = "yy://__QUEUE_MESSAGE__/";
    }

    window.WebViewJavascriptBridge = {
        init: function () {},
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, callback) {
            send({handlerName: name, data: data}, callback);
        },
        _fetchQueue: function () {
            var text = JSON.stringify(queue);
            queue = [];
            frame.src = "yy://return/_fetchQueue/" + encodeURIComponent(text);
        },
        _handleMessageFromNative: function (text) {
            var message = JSON.parse(text);
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var answer = function (data) {
                if (message.callbackId) {
                    send({responseId: message.callbackId, responseData: data});
                }
            };
            var handler = handlers[message.handlerName];
            if (handler) {
                handler(message.data, answer);
            }
        }
    };
    var event = document.createEvent("Events");
    event.initEvent("WebViewJavascriptBridgeReady");
    document.dispatchEvent(event);
})();

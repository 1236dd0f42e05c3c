// The page side of the bridge. A call navigates a hidden frame to
// meishi://target/action?identifier=id&data=urlencoded-json; the app answers through
// window.Callback(id, status, data) with status "success" or "fail".
(function () {
    if (window.MSJSBridge) {
        return;
    }
    var callbacks = {};
    var seq = 0;
    window.MSJSBridge = {
        call: function (target, action, data, callback) {
            var id = 'cb_' + (++seq) + '_' + new Date().getTime();
            if (callback) {
                callbacks[id] = callback;
            }
            var frame = document.createElement('iframe');
            frame.style.display = 'none';
            frame.src = 'meishi://' + target + '/' + action + '?identifier=' + id
                + '&data=' + encodeURIComponent(JSON.stringify(data || {}));
            document.documentElement.appendChild(frame);
            setTimeout(function () {
                frame.parentNode.removeChild(frame);
            }, 0);
            return id;
        }
    };
    window.Callback = function (id, status, data) {
        var callback = callbacks[id];
        if (!callback) {
            return;
        }
        delete callbacks[id];
        var value = data;
        try {
            value = data ? JSON.parse(data) : data;
        } catch (e) {
        }
        callback(status, value);
    };
})();

#!/usr/bin/env python3
"""Stand-in for the app's API server (model/api/service/ApiService.kt), for runs and tests on this machine.

Answers the app's endpoints with the envelope {status_code, message, data} (200 = success). State is real and
kept in memory: sessions (Bearer tokens with an expiry), accounts with salted password hashes, WeChat bindings,
picture captchas (PNG, checked once), SMS codes (no gateway: each code is written to the log) and orders, which
stay unpaid (nothing here takes a payment). Products come from products.json beside this file.

    python3 stubs/server/api_server.py [--port 8765] [--mod on] [--log FILE] [--test-hooks]

The app points at it through the system property app.api.base (e.g. -Dapp.api.base=http://127.0.0.1:8765).
With --test-hooks (tests only): POST /_test/vip {mobile, is_vip, expired_at} sets a user's membership,
/_test/captcha {captcha_id} and /_test/sms {mobile} tell a test the pending captcha answer and SMS code.
"""
import argparse
import base64
import hashlib
import json
import os
import random
import secrets
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))

OK = 200
EXPIRED_LOGIN = 200011          # the app logs out locally and asks to log in again
NOT_LOGGED_IN = 200002
BAD_REQUEST = 3000
WRONG_CAPTCHA = 200041
WRONG_CODE = 200042
WRONG_PASSWORD = 200043
NOT_FOUND = 200044
CONFLICT = 200045
LICENSE_REFUSED = 200050

TOKEN_TTL = 30 * 24 * 3600
CODE_TTL = 5 * 60

# 5x7 digit glyphs for the picture captcha
GLYPHS = {
    "0": ["01110", "10001", "10011", "10101", "11001", "10001", "01110"],
    "1": ["00100", "01100", "00100", "00100", "00100", "00100", "01110"],
    "2": ["01110", "10001", "00001", "00010", "00100", "01000", "11111"],
    "3": ["11110", "00001", "00001", "01110", "00001", "00001", "11110"],
    "4": ["00010", "00110", "01010", "10010", "11111", "00010", "00010"],
    "5": ["11111", "10000", "11110", "00001", "00001", "10001", "01110"],
    "6": ["00110", "01000", "10000", "11110", "10001", "10001", "01110"],
    "7": ["11111", "00001", "00010", "00100", "01000", "01000", "01000"],
    "8": ["01110", "10001", "10001", "01110", "10001", "10001", "01110"],
    "9": ["01110", "10001", "10001", "01111", "00001", "00010", "01100"],
}


def captcha_png(text):
    """A grey-scale PNG of the digits, each shifted at random, with noise dots."""
    scale, w, h = 4, 24 * len(text) + 16, 44
    px = [[235] * w for _ in range(h)]
    for i, ch in enumerate(text):
        ox, oy = 8 + i * 24 + random.randint(-2, 2), 8 + random.randint(-3, 3)
        for r, row in enumerate(GLYPHS[ch]):
            for c, bit in enumerate(row):
                if bit == "1":
                    for dy in range(scale):
                        for dx in range(scale):
                            y, x = oy + r * scale + dy, ox + c * scale + dx
                            if 0 <= y < h and 0 <= x < w:
                                px[y][x] = 40
    for _ in range(w * h // 12):
        px[random.randrange(h)][random.randrange(w)] = random.randint(60, 200)
    raw = b"".join(b"\x00" + bytes(row) for row in px)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 0, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def pw_hash(password, salt):
    return hashlib.sha256((salt + password).encode()).hexdigest()


class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code, self.message = code, message


class State:
    def __init__(self, mod, products, log):
        self.lock = threading.Lock()
        self.mod, self.products, self.log = mod, products, log
        self.sessions = {}      # token -> {"user": id or None, "expires": t}
        self.users = {}         # id -> user dict
        self.next_user = 1000
        self.captchas = {}      # captcha_id -> (answer, expires)
        self.sms = {}           # mobile -> (code, expires)
        self.orders = []
        self.next_order = 1

    # sessions
    def new_session(self, user=None):
        token = secrets.token_hex(16)
        self.sessions[token] = {"user": user, "expires": time.time() + TOKEN_TTL}
        return token

    def session(self, token):
        s = self.sessions.get(token)
        if s is None or s["expires"] < time.time():
            self.sessions.pop(token, None)
            raise ApiError(EXPIRED_LOGIN, "登录已失效，请重新登录")
        return s

    def user_of(self, token):
        s = self.session(token)
        if s["user"] is None or s["user"] not in self.users:
            raise ApiError(NOT_LOGGED_IN, "请先登录")
        return self.users[s["user"]]

    def init_data(self, token, user=None):
        return {"token": token, "mod": self.mod, "contact": "客服微信：service-account",
                "id": user["id"] if user else 0, "is_login": 1 if user else 0,
                "mobile": user["mobile"] if user else "", "nickname": user["nickname"] if user else "",
                "test_num": 0}

    def login_data(self, user):
        token = self.new_session(user["id"])
        return {"id": user["id"], "is_login": 1, "mobile": user["mobile"], "nickname": user["nickname"], "token": token}

    def new_user(self, mobile="", wechat=None):
        uid = self.next_user
        self.next_user += 1
        user = {"id": uid, "mobile": mobile, "nickname": "用户%d" % uid, "salt": secrets.token_hex(8),
                "passwd": None, "wechat": wechat, "is_vip": 0, "expired_at": 0}
        self.users[uid] = user
        return user

    def by_mobile(self, mobile):
        return next((u for u in self.users.values() if u["mobile"] == mobile), None)

    def by_wechat(self, openid):
        return next((u for u in self.users.values() if u["wechat"] and u["wechat"]["openid"] == openid), None)

    def check_sms(self, mobile, code):
        entry = self.sms.get(mobile)
        if not code or entry is None or entry[1] < time.time() or entry[0] != code:
            raise ApiError(WRONG_CODE, "短信验证码错误或已过期")
        del self.sms[mobile]

    @staticmethod
    def wechat_identity(code):
        # No WeChat server here: the authorisation code stands for the WeChat account.
        if not code:
            raise ApiError(BAD_REQUEST, "授权失败")
        return {"openid": "wx-" + hashlib.sha1(code.encode()).hexdigest()[:16], "nickname": "微信用户" + code[-4:]}

    def detail(self, user):
        thirds = [{"nickname": user["wechat"]["nickname"], "channel": 0}] if user["wechat"] else None
        return {"id": user["id"], "nickname": user["nickname"], "mobile": user["mobile"],
                "has_passwd": 1 if user["passwd"] else 0, "is_vip": user["is_vip"],
                "expired_at": user["expired_at"], "thirds": thirds}

    def pay_reply(self, order, channel):
        if channel == 2:
            biz = json.dumps({"out_trade_no": order["order_no"], "total_amount": "%.2f" % (order["actual_amount"] / 100),
                              "subject": order["product_name"]}, ensure_ascii=False)
            params = "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + biz
            return {"order_no": order["order_no"], "params": params, "amount": order["actual_amount"]}
        if channel == 1:
            return {"order_no": order["order_no"], "amount": order["actual_amount"],
                    "params": {"appid": "wx-stand-in", "partnerid": "stand-in", "prepayid": "prepay-" + order["order_no"],
                               "package": "Sign=WXPay", "noncestr": secrets.token_hex(8),
                               "timestamp": str(int(time.time())), "sign": "unsigned"}}
        raise ApiError(BAD_REQUEST, "不支持的支付方式")

    # endpoints: (body, token) -> data
    def handle(self, path, body, token):
        path = "/" + path.strip("/")
        if path == "/initialize":
            s = self.sessions.get(token)
            if s is not None and s["expires"] >= time.time():
                return self.init_data(token, self.users.get(s["user"]))
            return self.init_data(self.new_session())
        if path == "/hot/word":
            return []
        if path == "/license/check":
            raise ApiError(LICENSE_REFUSED, "证书无效")
        if path == "/captcha/graph/get":
            self.session(token)
            answer = "".join(random.choice("0123456789") for _ in range(4))
            cid = secrets.token_hex(8)
            self.captchas[cid] = (answer, time.time() + CODE_TTL)
            return {"captcha_id": cid, "image": "data:image/png;base64," + base64.b64encode(captcha_png(answer)).decode()}
        if path == "/captcha/sms/send":
            self.session(token)
            mobile = str(body.get("mobile") or "")
            entry = self.captchas.pop(str(body.get("captcha_id") or ""), None)
            if entry is None or entry[1] < time.time() or entry[0] != str(body.get("answer") or "").strip():
                raise ApiError(WRONG_CAPTCHA, "图形验证码错误，请重新输入")
            if len(mobile) != 11 or not mobile.isdigit():
                raise ApiError(BAD_REQUEST, "请输入正确的手机号")
            code = "%06d" % random.randint(0, 999999)
            self.sms[mobile] = (code, time.time() + CODE_TTL)
            self.log("SMS code for %s: %s" % (mobile, code))
            return {}
        if path == "/user/login":
            self.session(token)
            mobile = str(body.get("mobile") or "")
            self.check_sms(mobile, str(body.get("code") or ""))
            return self.login_data(self.by_mobile(mobile) or self.new_user(mobile))
        if path == "/user/login/passwd":
            self.session(token)
            user = self.by_mobile(str(body.get("mobile") or ""))
            pw = str(body.get("passwd") or "")
            if user is None or not user["passwd"] or pw_hash(pw, user["salt"]) != user["passwd"]:
                raise ApiError(WRONG_PASSWORD, "手机号或密码错误")
            return self.login_data(user)
        if path == "/user/login/third":
            self.session(token)
            ident = self.wechat_identity(str(body.get("code") or ""))
            return self.login_data(self.by_wechat(ident["openid"]) or self.new_user(wechat=ident))
        if path == "/user/detail":
            s = self.session(token)
            if s["user"] is None:
                # a session without an account (before login, after logout): a guest, never VIP
                return {"id": 0, "nickname": "", "mobile": "", "has_passwd": 0, "is_vip": 0, "expired_at": 0,
                        "thirds": None}
            return self.detail(self.user_of(token))
        if path == "/user/bind/mobile":
            user = self.user_of(token)
            mobile = str(body.get("mobile") or "")
            self.check_sms(mobile, str(body.get("code") or ""))
            other = self.by_mobile(mobile)
            if other is not None and other is not user:
                raise ApiError(CONFLICT, "该手机号已绑定其他账号")
            user["mobile"] = mobile
            return {}
        if path == "/user/bind/third":
            user = self.user_of(token)
            ident = self.wechat_identity(str(body.get("code") or ""))
            other = self.by_wechat(ident["openid"])
            if other is not None and other is not user:
                raise ApiError(CONFLICT, "该微信已绑定其他账号")
            user["wechat"] = ident
            return {}
        if path == "/user/unbind/third":
            user = self.user_of(token)
            if not user["wechat"]:
                raise ApiError(NOT_FOUND, "未绑定微信")
            if self.wechat_identity(str(body.get("code") or ""))["openid"] != user["wechat"]["openid"]:
                raise ApiError(CONFLICT, "请使用已绑定的微信授权")
            user["wechat"] = None
            return {}
        if path == "/user/update/passwd":
            user = self.user_of(token)
            new, again, old = body.get("new_passwd"), body.get("re_new_passwd"), body.get("old_passwd")
            if not new or new != again:
                raise ApiError(BAD_REQUEST, "两次输入的密码不一致")
            if user["passwd"] and pw_hash(str(old or ""), user["salt"]) != user["passwd"]:
                raise ApiError(WRONG_PASSWORD, "原密码错误")
            user["passwd"] = pw_hash(str(new), user["salt"])
            return {}
        if path in ("/user/logout", "/user/cancel"):
            user = self.user_of(token)
            self.sessions.pop(token, None)
            if path == "/user/cancel":
                for t in [t for t, s in self.sessions.items() if s["user"] == user["id"]]:
                    del self.sessions[t]
                del self.users[user["id"]]
            return self.init_data(self.new_session())
        if path == "/transaction/product":
            self.session(token)
            return {"channels": self.products["channels"], "products": self.products["products"]}
        if path == "/transaction/order":
            owner = self.user_of(token)["id"]
            product = next((p for p in self.products["products"] if p["code"] == body.get("product_code")), None)
            if product is None:
                raise ApiError(NOT_FOUND, "商品不存在")
            channel = int(body.get("channel") or 0)
            order = {"order_no": "UC%s%04d" % (time.strftime("%Y%m%d%H%M%S"), self.next_order), "owner": owner,
                     "product_id": product["id"], "product_name": product["name"], "channel": channel,
                     "actual_amount": product["discount_price"], "total_amount": product["original_price"],
                     "state": 0, "created_at": time.strftime("%Y-%m-%d %H:%M:%S"), "pay_time": None, "refund_time": None}
            reply = self.pay_reply(order, channel)
            self.next_order += 1
            self.orders.append(order)
            return reply
        if path == "/transaction/pay":
            owner = self.user_of(token)["id"]
            order = next((o for o in self.orders if o["order_no"] == body.get("order_no") and o["owner"] == owner), None)
            if order is None:
                raise ApiError(NOT_FOUND, "订单不存在")
            if order["state"] != 0:
                raise ApiError(CONFLICT, "订单不是待支付状态")
            order["channel"] = int(body.get("channel") or 0)
            return self.pay_reply(order, order["channel"])
        if path == "/transaction/list":
            owner = self.user_of(token)["id"]
            state = body.get("state")
            mine = [o for o in reversed(self.orders) if o["owner"] == owner
                    and (state is None or (o["state"] == 0) == (int(state) == 0))]
            page, size = max(int(body.get("page") or 1), 1), max(int(body.get("size") or 20), 1)
            shown = mine[(page - 1) * size: page * size]
            return {"orders": [{k: v for k, v in o.items() if k != "owner"} for o in shown], "total": len(mine)}
        raise ApiError(404, "not found")


def make_handler(state, test_hooks):
    class Handler(BaseHTTPRequestHandler):
        def log_message(self, fmt, *args):
            state.log("%s %s" % (self.address_string(), fmt % args))

        def reply(self, code, message, data=None):
            payload = json.dumps({"status_code": code, "message": message, "data": data}, ensure_ascii=False).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(payload)))
            self.end_headers()
            self.wfile.write(payload)

        def do_GET(self):
            self.reply(404, "not found")

        def do_POST(self):
            length = int(self.headers.get("Content-Length") or 0)
            try:
                body = json.loads(self.rfile.read(length) or b"{}") if length else {}
                if not isinstance(body, dict):
                    body = {}
            except ValueError:
                return self.reply(BAD_REQUEST, "请求格式错误")
            auth = self.headers.get("Authorization") or ""
            token = auth[7:].strip() if auth.startswith("Bearer ") else ""
            path = self.path.split("?")[0]
            with state.lock:
                try:
                    if test_hooks and path == "/_test/vip":
                        user = state.by_mobile(str(body.get("mobile") or ""))
                        if user is None:
                            raise ApiError(NOT_FOUND, "no such user")
                        user["is_vip"] = int(body.get("is_vip", 1))
                        user["expired_at"] = int(body.get("expired_at", time.time() + 30 * 24 * 3600))
                        data = {}
                    elif test_hooks and path == "/_test/captcha":
                        entry = state.captchas.get(str(body.get("captcha_id") or ""))
                        data = {"answer": entry[0] if entry else None}
                    elif test_hooks and path == "/_test/sms":
                        entry = state.sms.get(str(body.get("mobile") or ""))
                        data = {"code": entry[0] if entry else None}
                    else:
                        data = state.handle(path, body, token)
                except ApiError as e:
                    return self.reply(e.code, e.message)
            self.reply(OK, "success", data)

    return Handler


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--mod", default="on", help='value of "mod" in /initialize ("on" = unrestricted)')
    ap.add_argument("--products", default=os.path.join(HERE, "products.json"))
    ap.add_argument("--log", default=None, help="log file (default: standard error)")
    ap.add_argument("--test-hooks", action="store_true", help="enable POST /_test/vip (tests only)")
    args = ap.parse_args()
    out = open(args.log, "a", buffering=1, encoding="utf-8") if args.log else sys.stderr

    def log(line):
        out.write(time.strftime("%H:%M:%S ") + line + "\n")
        out.flush()

    with open(args.products, encoding="utf-8") as f:
        products = json.load(f)
    server = ThreadingHTTPServer((args.host, args.port), make_handler(State(args.mod, products, log), args.test_hooks))
    log("API stand-in listening on http://%s:%d" % (args.host, server.server_address[1]))
    server.serve_forever()


if __name__ == "__main__":
    main()

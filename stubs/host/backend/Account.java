package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One registered user of {@link BackendServer} and everything the server keeps for it.
 * Lists are kept newest first where the app shows them as a history.
 */
class Account {
    final long id;
    String username;
    String mobile;
    String password;
    String nickname;
    /** Absolute URL of the uploaded avatar, "" until one is uploaded. */
    String avatar = "";
    BigDecimal balance = BigDecimal.ZERO.setScale(2);
    /** Compress licence granted by a test, null when none. */
    JSONObject license;

    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> walletChanges = new ArrayList<>();
    final List<JSONObject> bills = new ArrayList<>();
    final List<JSONObject> cards = new ArrayList<>();
    final List<JSONObject> contacts = new ArrayList<>();
    /** SOS (type 1) and safety (type 2) contacts, each list ordered by serialNo. */
    final Map<Integer, List<JSONObject>> linkmen = new HashMap<>();
    final List<JSONObject> workorders = new ArrayList<>();

    Account(long id, String username, String mobile, String password) {
        this.id = id;
        this.username = username;
        this.mobile = mobile;
        this.password = password;
        this.nickname = username;
    }

    /** The UserInfo shape of the app (token added by the caller where needed). */
    JSONObject info() {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("username", username);
        o.put("nickname", nickname);
        o.put("mobile", mobile);
        o.put("avatar", avatar);
        return o;
    }
}

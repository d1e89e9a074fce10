package com.veldatia.niceplus.client.model;

/**
 * The signed-in user, as the passport and status servers send it. The token arrives beside the
 * user and is copied in by the login use cases.
 */
public class User {
    public int id;
    public String token;
    public String user_key;
    public String user_name;
    public String sex_type;
    public String cellphone;
    public boolean cellphone_state;
    public String nick_name;
    public String birthday;
    public String avatar_url;
    public String channel_id;
    public float height;
    public float begin_weight;
    public float latest_weight;

    @Override
    public String toString() {
        return "User{id=" + id + ", user_name=" + user_name + ", cellphone=" + cellphone
                + ", cellphone_state=" + cellphone_state + ", channel_id=" + channel_id + "}";
    }
}

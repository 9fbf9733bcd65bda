/* Replacement for the JSMaster base SDK, which no registry serves: the user that the backend signed in. */
package com.jsgame.master.entity.user;

public class JSMasterGotUserInfo {
    private String userName;
    private String token;
    private String session_id;
    private String timestamp;
    private String register_time;
    private Boolean register;
    private int pay_times;
    private String monney;
    private boolean permanent_session;
    private String chanenelUid;

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getSession_id() { return session_id; }

    public void setSession_id(String session_id) { this.session_id = session_id; }

    public String getTimestamp() { return timestamp; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public String getRegister_time() { return register_time; }

    public void setRegister_time(String register_time) { this.register_time = register_time; }

    public Boolean getRegister() { return register; }

    public void setRegister(Boolean register) { this.register = register; }

    public int getPay_times() { return pay_times; }

    public void setPay_times(int pay_times) { this.pay_times = pay_times; }

    public String getMonney() { return monney; }

    public void setMonney(String monney) { this.monney = monney; }

    public boolean getPermanent_session() { return permanent_session; }

    public void setPermanent_session(boolean permanent_session) { this.permanent_session = permanent_session; }

    public String getChanenelUid() { return chanenelUid; }

    public void setChanenelUid(String chanenelUid) { this.chanenelUid = chanenelUid; }
}

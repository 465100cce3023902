/*
 * Holds one set of caller-supplied ids for events plus a sequence counter. Each setter simply
 * replaces its field, and any field never set reads as null.
 */
package com.quadavio.eventlog.utils;

public class PropertiesInfo {

    private String appId;
    private String appsFlyerId;
    private String channel1;
    private String channel2;
    private String character_id;
    private String server_id;
    private String user_id;
    /**
     * Starts at 0 and changes only through addSeq, one step per call, with no reset. After
     * Integer.MAX_VALUE increments it wraps around to Integer.MIN_VALUE.
     */
    private int seq = 0;

    public void addSeq(){
        seq++;
    }
    public String getAppId() {
        return appId;
    }

    public String getAppsFlyerId() {
        return appsFlyerId;
    }

    public String getChannel1() {
        return channel1;
    }

    public String getChannel2() {
        return channel2;
    }

    public String getCharacter_id() {
        return character_id;
    }

    public int getSeq() {
        return seq;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppsFlyerId(String appsFlyerId) {
        this.appsFlyerId = appsFlyerId;
    }

    public void setChannel1(String channel1) {
        this.channel1 = channel1;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public void setCharacter_id(String character_id) {
        this.character_id = character_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

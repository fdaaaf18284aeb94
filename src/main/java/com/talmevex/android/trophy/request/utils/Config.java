package com.talmevex.android.trophy.request.utils;

/**
 * 请求头部所需的账户参数, RestRequestInterceptor 读取, 为空时改读本地存储
 */
public class Config {

    private String access_device_type;
    private String buyer_id;
    private String buyer_name;
    private String customer_id;
    private String customer_name;
    private String deviceID;
    private String job_id;
    private String job_name;
    private String jpush_prefix;
    private String node_id;
    private String node_name;
    private String token;

    public String getAccess_device_type() {
        return access_device_type;
    }

    public void setAccess_device_type(String access_device_type) {
        this.access_device_type = access_device_type;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getJpush_prefix() {
        return jpush_prefix;
    }

    public void setJpush_prefix(String jpush_prefix) {
        this.jpush_prefix = jpush_prefix;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

package com.evvolin.prirozo2.models;

import com.google.gson.annotations.SerializedName;

/**
 * Basic profile from the Facebook Graph "me" request. Filled field by field or by Gson from the
 * Graph JSON, whose keys the annotations name.
 */
public class FaceBookUserInfo {
    public String id;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("name")
    public String userName;
    public String birthday;
    @SerializedName("updated_time")
    public String updateTime;
    public String email;
    public String gender;
}

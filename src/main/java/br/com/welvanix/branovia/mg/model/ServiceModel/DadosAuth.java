/*
 * Receives the authentication block of a web service reply: token, expiry, server date and app
 * version. Each field is bound by @SerializedName to a JSON key of the same name and kept as a
 * plain string. With no setters, the values come only from deserialization or stay null.
 */
package br.com.welvanix.branovia.mg.model.ServiceModel;

import com.google.gson.annotations.SerializedName;

public class DadosAuth {

    @SerializedName("Token")
    private String Token;
    @SerializedName("Expires")
    private String Expires;
    @SerializedName("ServerDate")
    private String ServerDate;
    @SerializedName("AppVersion")
    private String AppVersion;

    public String getToken() {
        return Token;
    }

    public String getExpires() {
        return Expires;
    }

    public String getServerDate(){
        return ServerDate;
    }

    public String getAppVersion(){return AppVersion;}

    @Override
    public String toString() {
        return "DadosAuth{" +
                "Token='" + Token + '\'' +
                ", Expires=" + Expires +
                ", ServerDate=" + ServerDate +
                ", AppVersion='" + AppVersion + '\'' +
                '}';
    }
}

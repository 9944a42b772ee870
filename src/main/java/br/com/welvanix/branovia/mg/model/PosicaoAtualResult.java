/*
 * Carries a position, with latitude and longitude kept as text, plus a message; all three are set
 * in the constructor and have no setters.
 */
package br.com.welvanix.branovia.mg.model;

public class PosicaoAtualResult {

    private String latitude;
    private String longitude;
    private String msg;

    public PosicaoAtualResult(String latitude, String longitude, String msg) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.msg = msg;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMsg() {
        return msg;
    }
}

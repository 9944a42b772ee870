/*
 * Holds one checklist condition: a code, a type, a description and a marcado flag that records
 * whether it is checked. It implements Parcelable so Android can pass it between components;
 * writeToParcel and the Parcel constructor must handle the fields in the same order, int, int,
 * string, byte, or values land in the wrong fields.
 */
package br.com.welvanix.branovia.mg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Condicao implements Parcelable {

    // CodigoCondicao : Int
    private int CodigoCondicao;

    // TipoCondicao : Int
    private int TipoCondicao;

    // Descricao : String
    private String Descricao;

    private boolean marcado;


    public Condicao(int codigoCondicao, int tipoCondicao, String descricao, boolean marcado) {
        CodigoCondicao = codigoCondicao;
        TipoCondicao = tipoCondicao;
        Descricao = descricao;
        this.marcado = marcado;
    }

    /**
     * getId and setId read and write CodigoCondicao.
     */
    public int getId() {
        return CodigoCondicao;
    }

    public void setTipo(int tipo) { TipoCondicao = tipo;}

    public int getTipo() { return TipoCondicao;}

    public void setId(int id) {
        this.CodigoCondicao = id;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        this.Descricao = descricao;
    }

    public boolean isMarcado() {
        return marcado;
    }

    public void setMarcado(boolean marcado) {
        this.marcado = marcado;
    }

    @Override
    public String toString() {
        return "Condicao [id=" + CodigoCondicao + ", tipoCondicao=" + TipoCondicao + ", descricao="
                + Descricao
                + ", marcado=" + marcado + "]";
    }


    /**
     * Rebuilds an instance for CREATOR; any byte other than 0 reads back as true.
     */
    protected Condicao(Parcel in) {
        CodigoCondicao = in.readInt();
        TipoCondicao = in.readInt();
        Descricao = in.readString();
        marcado = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CodigoCondicao);
        dest.writeInt(TipoCondicao);
        dest.writeString(Descricao);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (marcado ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to build single instances and arrays when unparceling.
     */
    public static final Creator<Condicao> CREATOR = new Creator<Condicao>() {
        @Override
        public Condicao createFromParcel(Parcel in) {
            return new Condicao(in);
        }

        @Override
        public Condicao[] newArray(int size) {
            return new Condicao[size];
        }
    };
}

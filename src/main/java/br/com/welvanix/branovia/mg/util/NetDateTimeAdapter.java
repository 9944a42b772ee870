package br.com.welvanix.branovia.mg.util;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Gson adapter for .NET JSON dates: "/Date(1700000000000)/" holds milliseconds since the epoch. A
 * time zone suffix, as in "/Date(1700000000000-0300)/", is ignored because the milliseconds are
 * already absolute.
 */
public class NetDateTimeAdapter extends TypeAdapter<Date> {

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value("/Date(" + value.getTime() + ")/");
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String texto = in.nextString();
        int inicio = texto.indexOf('(');
        int fim = texto.indexOf(')', inicio + 1);
        if (inicio < 0 || fim < 0)
            throw new JsonParseException("Data em formato inesperado: " + texto);
        String conteudo = texto.substring(inicio + 1, fim);
        // Skips a leading sign, then cuts at the time zone sign if there is one.
        int corte = conteudo.length();
        for (int i = 1; i < conteudo.length(); i++) {
            char c = conteudo.charAt(i);
            if (c == '+' || c == '-') {
                corte = i;
                break;
            }
        }
        return new Date(Long.parseLong(conteudo.substring(0, corte)));
    }
}

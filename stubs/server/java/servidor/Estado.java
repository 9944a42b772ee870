package servidor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's data: one JSON tree kept in pastaDados/estado.json (seeded from dados.json on the
 * first start), plus the files it receives under pastaDados/arquivos/ and the face model files it serves
 * from pastaDados/modelos/.
 */
final class Estado {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson GSON_ARQUIVO = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    private static final Pattern AGORA = Pattern.compile("^@agora(?:([+-]\\d+)([dhm]))?$");

    final Path pasta;
    final JsonObject raiz;

    private Estado(Path pasta, JsonObject raiz) {
        this.pasta = pasta;
        this.raiz = raiz;
    }

    /**
     * Reads pasta/estado.json; when it is missing, builds it from the seed file: "@agora", "@agora-2d",
     * "@agora+3h", "@agora-30m" become epoch milliseconds, and every binarios[].Base64 is written out as a
     * file, and modelos[] ({Nome, Base64}) become files in modelos/.
     */
    static Estado abrir(Path pasta, Path semente) throws IOException {
        Files.createDirectories(pasta.resolve("arquivos"));
        Files.createDirectories(pasta.resolve("modelos"));
        Path arquivo = pasta.resolve("estado.json");
        if (Files.exists(arquivo)) {
            return new Estado(pasta, JsonParser.parseString(Files.readString(arquivo, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        JsonObject raiz = JsonParser.parseString(Files.readString(semente, StandardCharsets.UTF_8)).getAsJsonObject();
        resolverDatas(raiz, System.currentTimeMillis());
        Estado estado = new Estado(pasta, raiz);
        for (JsonElement e : estado.lista("binarios")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("Base64")) {
                byte[] dados = Base64.getMimeDecoder().decode(b.remove("Base64").getAsString());
                estado.gravarArquivo(b, "semente/" + b.get("Id").getAsInt() + extensao(texto(b, "TipoArquivo")), dados);
            }
        }
        // Face model files listed in the seed ({Nome, Base64}) go to modelos/, not into the state.
        JsonElement modelos = raiz.remove("modelos");
        if (modelos != null && modelos.isJsonArray()) for (JsonElement e : modelos.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            Files.write(pasta.resolve("modelos").resolve(Path.of(texto(m, "Nome")).getFileName()), Base64.getMimeDecoder().decode(texto(m, "Base64")));
        }
        estado.salvar();
        return estado;
    }

    private static JsonElement resolverDatas(JsonElement e, long agora) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(resolverDatas(m.getValue(), agora));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolverDatas(a.get(i), agora));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = AGORA.matcher(e.getAsString());
            if (m.matches()) {
                long delta = 0;
                if (m.group(1) != null) {
                    long n = Long.parseLong(m.group(1));
                    delta = n * switch (m.group(2)) { case "d" -> 86_400_000L; case "h" -> 3_600_000L; default -> 60_000L; };
                }
                return new JsonPrimitive(agora + delta);
            }
        }
        return e;
    }

    void salvar() throws IOException {
        Path tmp = pasta.resolve("estado.json.tmp");
        Files.writeString(tmp, GSON_ARQUIVO.toJson(raiz), StandardCharsets.UTF_8);
        Files.move(tmp, pasta.resolve("estado.json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    // ---- collections ----

    JsonArray lista(String nome) {
        if (!raiz.has(nome) || !raiz.get(nome).isJsonArray()) raiz.add(nome, new JsonArray());
        return raiz.getAsJsonArray(nome);
    }

    JsonObject config() {
        if (!raiz.has("config")) raiz.add("config", new JsonObject());
        return raiz.getAsJsonObject("config");
    }

    List<JsonObject> filtrar(String nome, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : lista(nome)) if (p.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        return r;
    }

    JsonObject achar(String nome, Predicate<JsonObject> p) {
        List<JsonObject> r = filtrar(nome, p);
        return r.isEmpty() ? null : r.get(0);
    }

    /** Next free number for the key over a collection (largest present + 1, at least 1). */
    int proximo(String nome, String chave) {
        long max = 0;
        for (JsonElement e : lista(nome)) max = Math.max(max, numero(e.getAsJsonObject(), chave, 0));
        return (int) max + 1;
    }

    JsonObject empresa(long codigo) {
        return achar("empresas", e -> numero(e, "Codigo", -1) == codigo);
    }

    JsonObject usuario(String login) {
        return login == null ? null : achar("usuarios", u -> login.equals(texto(u, "Login")));
    }

    JsonObject dispositivo(String chave) {
        return chave == null ? null : achar("dispositivos", d -> chave.equals(texto(d, "ChaveAcesso")));
    }

    JsonObject vistoria(long cod) {
        return achar("vistorias", v -> numero(v, "CodInspecaoMovel", -1) == cod);
    }

    /** The user's link to a company ({CodigoEmpresa, CodigoUsuarioPortal}), or null. */
    static JsonObject vinculo(JsonObject usuario, long codEmpresa) {
        if (usuario == null || !usuario.has("Empresas")) return null;
        for (JsonElement e : usuario.getAsJsonArray("Empresas"))
            if (numero(e.getAsJsonObject(), "CodigoEmpresa", -1) == codEmpresa) return e.getAsJsonObject();
        return null;
    }

    // ---- files ----

    /** Writes a received file under arquivos/ and records it as a new binary; returns its record. */
    JsonObject novoBinario(String caminhoRelativo, String tipoArquivo, byte[] dados) throws IOException {
        JsonObject b = new JsonObject();
        b.addProperty("Id", proximo("binarios", "Id"));
        b.addProperty("TipoArquivo", tipoArquivo);
        gravarArquivo(b, caminhoRelativo, dados);
        lista("binarios").add(b);
        return b;
    }

    private void gravarArquivo(JsonObject b, String caminhoRelativo, byte[] dados) throws IOException {
        Path destino = pasta.resolve("arquivos").resolve(caminhoRelativo);
        Files.createDirectories(destino.getParent());
        Files.write(destino, dados);
        b.addProperty("Arquivo", caminhoRelativo);
        b.addProperty("Hash", md5(dados));
        b.addProperty("Tamanho", dados.length);
    }

    JsonObject binario(long id) {
        return achar("binarios", b -> numero(b, "Id", -1) == id);
    }

    byte[] lerBinario(JsonObject b) throws IOException {
        return Files.readAllBytes(pasta.resolve("arquivos").resolve(texto(b, "Arquivo")));
    }

    static String extensao(String tipo) {
        if (tipo == null) return ".bin";
        if (tipo.contains("png")) return ".png";
        if (tipo.contains("jp")) return ".jpg";
        if (tipo.contains("mp4") || tipo.startsWith("video")) return ".mp4";
        return ".bin";
    }

    // ---- JSON helpers (keys are looked up exactly first, then ignoring case) ----

    static JsonElement campo(JsonObject o, String chave) {
        if (o == null) return null;
        JsonElement e = o.get(chave);
        if (e == null) {
            for (Map.Entry<String, JsonElement> m : o.entrySet()) if (m.getKey().equalsIgnoreCase(chave)) { e = m.getValue(); break; }
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static String texto(JsonObject o, String chave) {
        JsonElement e = campo(o, chave);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long numero(JsonObject o, String chave, long padrao) {
        JsonElement e = campo(o, chave);
        if (e == null || !e.isJsonPrimitive()) return padrao;
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.parseLong(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return padrao;
        }
    }

    static boolean logico(JsonObject o, String chave) {
        JsonElement e = campo(o, chave);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : Boolean.parseBoolean(e.getAsString()));
    }

    /** A new object with only the listed keys of o, in that order (absent keys are left out). */
    static JsonObject copia(JsonObject o, String... chaves) {
        JsonObject r = new JsonObject();
        for (String k : chaves) if (o.has(k) && !o.get(k).isJsonNull()) r.add(k, o.get(k).deepCopy());
        return r;
    }

    static String md5(byte[] dados) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(dados)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

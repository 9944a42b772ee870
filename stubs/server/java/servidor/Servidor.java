/*
 * Stand-in for the company's HTTP server (the inspection backend the app talks to), for local runs and
 * tests. It cannot be had here, so this program answers every call the app makes from its own data:
 * the data folder is seeded once from stubs/server/dados.json, every answer is computed from that data and
 * the request, and what the app sends (inspections, files, face registrations, clock-ins, registration
 * forms, logouts...) is kept in the data folder (estado.json + arquivos/), so a restart keeps it.
 *
 * Run: java -cp <gson jar>:<classes> servidor.Servidor  (port and data folder from
 * stubs/server/servidor.properties, keys porta (default 8089) and dados (default target/servidor-dados)).
 * Tests: Servidor.iniciar(0, pasta) ... parar(). Listens on 127.0.0.1 only.
 */
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static servidor.Estado.GSON;
import static servidor.Estado.campo;
import static servidor.Estado.copia;
import static servidor.Estado.logico;
import static servidor.Estado.md5;
import static servidor.Estado.numero;
import static servidor.Estado.texto;

public final class Servidor {

    private static final String SEPARADOR_LOGIN = "#!##!##!##!#";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Estado estado;
    private final List<Rota> rotas = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Properties props = new Properties();
        Path arquivo = Paths.get("stubs/server/servidor.properties");
        if (Files.exists(arquivo)) try (InputStream in = Files.newInputStream(arquivo)) { props.load(in); }
        int porta = Integer.parseInt(props.getProperty("porta", "8089").trim());
        Path dados = Paths.get(props.getProperty("dados", "target/servidor-dados").trim());
        Servidor s = iniciar(porta, dados);
        System.out.println("Servidor local em http://127.0.0.1:" + s.porta() + "/ (dados em " + dados.toAbsolutePath() + ")");
    }

    /** Starts on 127.0.0.1:porta (0 = any free port), seeding pastaDados from stubs/server/dados.json. */
    public static Servidor iniciar(int porta, Path pastaDados) throws IOException {
        return iniciar(porta, pastaDados, Paths.get(System.getProperty("servidor.semente", "stubs/server/dados.json")));
    }

    public static Servidor iniciar(int porta, Path pastaDados, Path semente) throws IOException {
        return new Servidor(porta, Estado.abrir(pastaDados, semente));
    }

    public int porta() {
        return http.getAddress().getPort();
    }

    public void parar() {
        http.stop(0);
        executor.shutdownNow();
    }

    private Servidor(int porta, Estado estado) throws IOException {
        this.estado = estado;
        rotas();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::atender);
        http.start();
    }

    // =====================================================================================================
    // Routing
    // =====================================================================================================

    interface Acao { Resposta executar(Pedido p) throws Exception; }

    record Rota(String metodo, String sufixo, Acao acao) {}

    record Resposta(int http, String tipo, byte[] corpo) {}

    record Parte(String nome, String arquivo, String tipo, byte[] dados) {
        String texto() { return new String(dados, StandardCharsets.UTF_8); }
    }

    /** Paths are matched case-insensitively by their end, so any base-URL prefix works. */
    private void rota(String metodo, String sufixo, Acao acao) {
        rotas.add(new Rota(metodo, sufixo.toLowerCase(Locale.ROOT), acao));
    }

    private void rotas() {
        rota("GET", "api/Dispositivos/BuscarDispositivo", this::buscarDispositivo);
        rota("POST", "api/Dispositivos/CadastrarDispositivo", this::cadastrarDispositivo);
        rota("POST", "api/Login/ValidarLoginMobile", this::login);
        rota("GET", "api/Login/LogoutLoginMobile", this::logout);
        rota("POST", "api/Login/RegistrarPontoMobile", this::registrarPonto);
        rota("POST", "api/Login/ResetarSenha", this::resetarSenha);
        rota("GET", "api/Login/IsAlive", p -> ok("Servidor ativo.", new JsonPrimitive(true)));
        rota("GET", "api/Login/ObterDadosBasicos", this::checklist);
        rota("GET", "api/Configuracao/ValidarVersao", this::validarVersao);
        rota("GET", "api/Configuracao/ObterTodasConfiguracoes", this::configuracoesPortal);
        rota("GET", "api/Configuracao/ObterTodasConfiguracoesGlobais", this::configuracoesGlobais);
        rota("GET", "api/Configuracao/ObterTodasConfiguracoesEspecificas", this::configuracoesEspecificas);
        rota("POST", "api/LocaisAutorizados/BuscarLocaisAutorizados", this::locaisAutorizados);
        rota("GET", "api/Modalidade/Get", this::modalidades);
        rota("GET", "api/Instituicao/Get", this::instituicoes);
        rota("POST", "api/Antifraude/BuscarServicosFoto", this::buscarServicosFoto);
        rota("POST", "api/Antifraude/ExecutarServicosFoto", this::executarServicosFoto);
        rota("GET", "api/KitCamera/Get", this::kitsCamera);
        rota("GET", "api/Midia/ObterStatusCamera", this::statusCamera);
        rota("POST", "api/Vistoria/Post", this::postVistoria);
        rota("POST", "api/Vistoria/GravarReconhecimentoFacial", this::gravarReconhecimento);
        rota("POST", "api/Vistoria/PostFiles", this::postFiles);
        rota("GET", "api/Vistoria/AtualizarEnvioImagensCompleto", this::envioCompleto);
        rota("POST", "api/Vistoria/VerifyUsage", this::verifyUsage);
        rota("POST", "api/Vistoria/BuscarRevistoria", this::buscarRevistoria);
        rota("POST", "api/Vistoria/ObterBinario", this::obterBinario);
        rota("POST", "api/Vistoria/BuscarVistoriasBaixaVeiculo", this::baixasVeiculo);
        rota("POST", "api/OrdemServico/ListarOS", this::listarOS);
        rota("POST", "api/FichaCadastral/SalvarFichaCadastral", this::salvarFicha);
        rota("POST", "api/Blacklist/Post", this::blacklistPost);
        rota("GET", "api/Blacklist/Get", this::blacklistGet);
        rota("GET", "api/Modelos/Listar", this::modelosListar);
        rota("GET", "api/Modelos/Baixar", this::modelosBaixar);
        // Face registration: absolute /vistoriaproapi/... paths (CadastroFacial30Util); the same answers
        // are given under api/ReconhecimentoFacial/... for the non-"30" CadastroFacialUtil.
        rota("POST", "ReconhecimentoFacial/SolicitarCadastroUsuario", this::solicitarCadastroFacial);
        rota("POST", "ReconhecimentoFacial/BuscarDadosUsuario", this::buscarDadosFacial);
        rota("POST", "ReconhecimentoFacial/BuscarBinarioCadastro", this::buscarBinarioFacial);
    }

    private void atender(HttpExchange troca) throws IOException {
        Resposta r;
        try {
            Pedido p = new Pedido(troca);
            String caminho = p.caminho.toLowerCase(Locale.ROOT);
            Rota achada = null;
            boolean outroMetodo = false;
            for (Rota rota : rotas) {
                if (caminho.endsWith("/" + rota.sufixo) || caminho.endsWith("/" + rota.sufixo + "/")) {
                    if (rota.metodo.equals(p.metodo)) { achada = rota; break; }
                    outroMetodo = true;
                }
            }
            if (achada == null) {
                r = outroMetodo ? erroHttp(405, "Método não permitido.") : erroHttp(404, "Recurso não encontrado: " + p.caminho);
            } else {
                synchronized (estado) {
                    r = achada.acao.executar(p);
                }
            }
        } catch (PedidoInvalido e) {
            r = erroHttp(400, e.getMessage());
        } catch (Exception e) {
            r = erroHttp(500, "Erro interno: " + e);
        }
        troca.getResponseHeaders().set("Content-Type", r.tipo);
        troca.sendResponseHeaders(r.http, r.corpo.length == 0 ? -1 : r.corpo.length);
        try (OutputStream out = troca.getResponseBody()) { out.write(r.corpo); }
    }

    static final class PedidoInvalido extends Exception {
        PedidoInvalido(String m) { super(m); }
    }

    /** One request: method, path, query, body, and the body read as JSON, form or multipart. */
    static final class Pedido {
        final String metodo, caminho, tipo;
        final Map<String, String> query;
        final byte[] corpo;

        Pedido(HttpExchange t) throws IOException {
            metodo = t.getRequestMethod().toUpperCase(Locale.ROOT);
            caminho = t.getRequestURI().getPath();
            tipo = t.getRequestHeaders().getFirst("Content-Type");
            query = decodificar(t.getRequestURI().getRawQuery());
            try (InputStream in = t.getRequestBody()) { corpo = in.readAllBytes(); }
        }

        String q(String nome) {
            for (Map.Entry<String, String> e : query.entrySet()) if (e.getKey().equalsIgnoreCase(nome)) return e.getValue();
            return null;
        }

        JsonElement jsonBruto() throws PedidoInvalido {
            try {
                return JsonParser.parseString(new String(corpo, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new PedidoInvalido("Corpo JSON inválido.");
            }
        }

        JsonObject json() throws PedidoInvalido {
            JsonElement e = jsonBruto();
            if (!e.isJsonObject()) throw new PedidoInvalido("Corpo JSON deve ser um objeto.");
            return e.getAsJsonObject();
        }

        Map<String, String> form() {
            return decodificar(new String(corpo, StandardCharsets.UTF_8));
        }

        Map<String, Parte> partes() throws PedidoInvalido {
            String limite = null;
            if (tipo != null) for (String s : tipo.split(";")) {
                s = s.trim();
                if (s.toLowerCase(Locale.ROOT).startsWith("boundary=")) limite = s.substring(9).replace("\"", "");
            }
            if (limite == null) throw new PedidoInvalido("Esperado multipart/form-data.");
            byte[] delim = ("--" + limite).getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Parte> partes = new LinkedHashMap<>();
            int i = indice(corpo, delim, 0);
            while (i >= 0) {
                int inicio = i + delim.length;
                if (inicio + 1 < corpo.length && corpo[inicio] == '-' && corpo[inicio + 1] == '-') break;
                inicio += 2; // CRLF
                int fimCab = indice(corpo, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), inicio);
                int prox = indice(corpo, delim, inicio);
                if (fimCab < 0 || prox < 0) break;
                String cab = new String(corpo, inicio, fimCab - inicio, StandardCharsets.UTF_8);
                byte[] dados = java.util.Arrays.copyOfRange(corpo, fimCab + 4, Math.max(fimCab + 4, prox - 2));
                String nome = null, arquivo = null, tipoParte = null;
                for (String linha : cab.split("\r\n")) {
                    String l = linha.toLowerCase(Locale.ROOT);
                    if (l.startsWith("content-disposition:")) {
                        nome = parametro(linha, "name");
                        arquivo = parametro(linha, "filename");
                    } else if (l.startsWith("content-type:")) {
                        tipoParte = linha.substring(13).trim();
                    }
                }
                if (nome != null) partes.put(nome, new Parte(nome, arquivo, tipoParte, dados));
                i = prox;
            }
            return partes;
        }

        private static String parametro(String linha, String nome) {
            for (String s : linha.split(";")) {
                s = s.trim();
                if (s.startsWith(nome + "=")) return s.substring(nome.length() + 1).replace("\"", "");
            }
            return null;
        }

        private static int indice(byte[] a, byte[] p, int de) {
            outer:
            for (int i = Math.max(0, de); i <= a.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static Map<String, String> decodificar(String s) {
            Map<String, String> m = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) return m;
            for (String par : s.split("&")) {
                int k = par.indexOf('=');
                String n = URLDecoder.decode(k < 0 ? par : par.substring(0, k), StandardCharsets.UTF_8);
                m.put(n, k < 0 ? "" : URLDecoder.decode(par.substring(k + 1), StandardCharsets.UTF_8));
            }
            return m;
        }
    }

    // =====================================================================================================
    // RetornoWS envelope: {"CodRetorno", "MensagemRetorno", "Data": <JSON text as a string>, "DadosAuth"}
    // =====================================================================================================

    /** data == null leaves Data out; JsonNull gives the string "null"; anything else its JSON text. */
    private static Resposta retorno(int http, int cod, String mensagem, JsonElement data, JsonObject auth) {
        JsonObject r = new JsonObject();
        r.addProperty("CodRetorno", cod);
        r.addProperty("MensagemRetorno", mensagem);
        if (data != null) r.addProperty("Data", GSON.toJson(data));
        if (auth != null) r.add("DadosAuth", auth);
        return json(http, r);
    }

    private static Resposta ok(String mensagem, JsonElement data) {
        return retorno(200, 200, mensagem, data, null);
    }

    /** An application error in a 200 answer (callers that read the body's CodRetorno). */
    private static Resposta erro(int cod, String mensagem) {
        return retorno(200, cod, mensagem, null, null);
    }

    /** An application error as an HTTP error whose body is RetornoWS (callers that read errorBody()). */
    private static Resposta erroHttp(int cod, String mensagem) {
        return retorno(cod, cod, mensagem, null, null);
    }

    private static Resposta json(int http, JsonElement corpo) {
        return new Resposta(http, "application/json; charset=utf-8", GSON.toJson(corpo).getBytes(StandardCharsets.UTF_8));
    }

    private static String data(long ms) {
        return "/Date(" + ms + ")/";
    }

    /** Reads "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (local time); null if blank. */
    private static Long lerData(String s, boolean fimDoDia) throws PedidoInvalido {
        if (s == null || s.isBlank()) return null;
        for (String f : new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f);
                sdf.setLenient(false);
                long ms = sdf.parse(s.trim()).getTime();
                return f.length() == 10 && fimDoDia ? ms + 86_399_999L : ms;
            } catch (ParseException ignored) {
            }
        }
        throw new PedidoInvalido("Data inválida: " + s);
    }

    private static long inteiro(String s, String nome) throws PedidoInvalido {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            throw new PedidoInvalido("Parâmetro " + nome + " inválido.");
        }
    }

    private static boolean vazio(String s) {
        return s == null || s.isBlank();
    }

    private static String soDigitos(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** Plate/chassis comparison key: letters and digits only, upper case. */
    private static String chave(String s) {
        return s == null ? "" : s.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
    }

    private JsonObject empresaPorCnpj(String cnpj) {
        String d = soDigitos(cnpj);
        return d.isEmpty() ? null : estado.achar("empresas", e -> soDigitos(texto(e, "CNPJ")).equals(d));
    }

    private void salvar() throws IOException {
        estado.salvar();
    }

    // =====================================================================================================
    // Device and login
    // =====================================================================================================

    private static final String[] CAMPOS_DISPOSITIVO = {"Codigo", "CodigoEmpresa", "ChaveAcesso", "Ativo", "Nome", "Modelo",
            "VersionSdk", "SistemaOperacional", "Processador", "VersaoMobile", "PermiteInspecaoMovel", "DiretorioCompartilhado",
            "DominioRede", "UsuarioRede", "SenhaRede", "CodKitCamera", "CameraPanoramica"};

    private static JsonObject dispositivoResposta(JsonObject d) {
        JsonObject r = copia(d, CAMPOS_DISPOSITIVO);
        r.addProperty("Ativo", logico(d, "Ativo"));
        if (!r.has("CameraPanoramica")) r.add("CameraPanoramica", new JsonArray());
        return r;
    }

    /** The device check on opening the login: answers from the server's record of this IMEI. */
    private Resposta buscarDispositivo(Pedido p) throws IOException {
        JsonObject d = estado.dispositivo(p.q("id"));
        if (d == null) return erro(404, "Dispositivo não cadastrado.");
        if (!vazio(p.q("versao"))) d.addProperty("VersaoMobile", p.q("versao"));
        if (!vazio(p.q("android"))) d.addProperty("VersionSdk", Integer.parseInt(p.q("android").trim()));
        d.addProperty("UltimoContato", System.currentTimeMillis());
        salvar();
        String msg = logico(d, "Ativo") ? "Dispositivo ativo."
                : vazio(texto(d, "MotivoInativo")) ? "Dispositivo inativo, aguardando liberação pela empresa." : texto(d, "MotivoInativo");
        return ok(msg, dispositivoResposta(d));
    }

    /** Registers a new device (inactive until the company activates it) or updates a known one's details. */
    private Resposta cadastrarDispositivo(Pedido p) throws Exception {
        JsonObject b = p.json();
        String chave = texto(b, "ChaveAcesso");
        if (vazio(chave)) return erro(400, "ChaveAcesso não informada.");
        JsonObject d = estado.dispositivo(chave);
        boolean novo = d == null;
        if (novo) {
            d = new JsonObject();
            d.addProperty("Codigo", estado.proximo("dispositivos", "Codigo"));
            d.addProperty("ChaveAcesso", chave);
            d.addProperty("CodigoEmpresa", numero(b, "CodigoEmpresa", 0));
            d.addProperty("Ativo", false);
            d.addProperty("PermiteInspecaoMovel", false);
            d.add("CameraPanoramica", new JsonArray());
            d.addProperty("DataCadastro", System.currentTimeMillis());
            estado.lista("dispositivos").add(d);
        }
        for (String k : new String[]{"Nome", "Modelo", "VersionSdk", "SistemaOperacional", "Memoria", "EnderecoIP", "VersaoCaptura",
                "VersaoCertificados", "Processador", "VersaoMobile"}) {
            JsonElement v = campo(b, k);
            if (v != null && !(v.isJsonPrimitive() && v.getAsString().isEmpty())) d.add(k, v.deepCopy());
        }
        salvar();
        return ok(novo ? "Dispositivo cadastrado, aguardando ativação." : "Dispositivo atualizado.", dispositivoResposta(d));
    }

    /**
     * CypherLogin = Base64 (standard, UTF-8) of "login#!##!##!##!#senha#!##!##!##!#empresa#!##!##!##!#IMEI".
     * Errors come as 200 with CodRetorno != 200 and the message the app shows.
     */
    private Resposta login(Pedido p) throws Exception {
        String cypher = texto(p.json(), "CypherLogin");
        String[] partes;
        try {
            partes = new String(Base64.getMimeDecoder().decode(cypher == null ? "" : cypher.trim()), StandardCharsets.UTF_8)
                    .split(Pattern.quote(SEPARADOR_LOGIN), -1);
        } catch (IllegalArgumentException e) {
            return erro(400, "Credenciais inválidas.");
        }
        if (partes.length != 4) return erro(400, "Credenciais inválidas.");
        String login = partes[0], senha = partes[1], imei = partes[3];
        long codEmpresa;
        try {
            codEmpresa = Long.parseLong(partes[2].trim());
        } catch (NumberFormatException e) {
            codEmpresa = -1;
        }
        JsonObject d = estado.dispositivo(imei);
        if (d == null) return erro(403, "Dispositivo não cadastrado.");
        if (!logico(d, "Ativo")) return erro(403, "Dispositivo inativo, aguardando liberação pela empresa.");
        if (numero(d, "CodigoEmpresa", -2) != codEmpresa) return erro(403, "Dispositivo não pertence à empresa informada.");
        JsonObject u = estado.usuario(login);
        if (u == null || !senha.equals(texto(u, "Senha"))) return erro(401, "Usuário ou senha inválidos.");
        if (u.has("Ativo") && !logico(u, "Ativo")) return erro(403, "Usuário inativo.");
        if (Estado.vinculo(u, codEmpresa) == null) return erro(403, "Usuário sem acesso à empresa do dispositivo.");

        JsonObject usuario = new JsonObject();
        usuario.addProperty("Login", login);
        usuario.addProperty("Nome", texto(u, "Nome"));
        usuario.addProperty("Vistoriador", logico(u, "Vistoriador"));
        usuario.addProperty("ExpiraVistoria", logico(u, "ExpiraVistoria"));
        JsonArray empresas = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("Empresas")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject emp = estado.empresa(numero(v, "CodigoEmpresa", -1));
            if (emp == null) continue;
            JsonObject eu = new JsonObject();
            eu.addProperty("CNPJEmpresa", texto(emp, "CNPJ"));
            eu.addProperty("CodigoEmpresa", numero(emp, "Codigo", 0));
            eu.addProperty("CodigoUsuarioPortal", numero(v, "CodigoUsuarioPortal", 0));
            eu.addProperty("Cidade", texto(emp, "Cidade"));
            eu.addProperty("UF", texto(emp, "UF"));
            eu.addProperty("NomeEmpresa", texto(emp, "Nome"));
            for (String k : new String[]{"Latitude", "Longitude", "Raio", "CodigoOrgao"}) if (campo(emp, k) != null) eu.add(k, campo(emp, k));
            empresas.add(eu);
        }
        usuario.add("UsuarioEmpresas", empresas);
        // Profile pictures come from the user's approved face registration.
        JsonObject cad = cadastroFacial(login);
        JsonObject cf = cfgFacial();
        if (cad != null && numero(cad, "situacaoId", -1) == numero(cf, "Aprovado", 2)) {
            byte[] foto = fotoCadastro(cad, numero(cf, "TipoFoto", 1));
            byte[] mini = fotoCadastro(cad, numero(cf, "TipoFotoFace", 3));
            if (foto != null) {
                usuario.add("ImagemUsuario", GSON.toJsonTree(foto));
                usuario.addProperty("md5ImgPerfil", md5(foto));
            }
            if (mini != null) {
                usuario.add("ImagemUsuarioMiniatura", GSON.toJsonTree(mini));
                usuario.addProperty("md5ImgPerfilMini", md5(mini));
            }
        }

        long agora = System.currentTimeMillis();
        long expira = agora + numero(estado.config(), "DiasSessao", 7) * 86_400_000L;
        JsonObject auth = new JsonObject();
        String token = UUID.randomUUID().toString();
        auth.addProperty("Token", token);
        auth.addProperty("Expires", data(expira));
        auth.addProperty("ServerDate", data(agora));
        auth.addProperty("AppVersion", texto(estado.config(), "VersaoAtual"));
        JsonObject sessao = new JsonObject();
        sessao.addProperty("Token", token);
        sessao.addProperty("Login", login);
        sessao.addProperty("CodigoEmpresa", codEmpresa);
        sessao.addProperty("Dispositivo", imei);
        sessao.addProperty("Inicio", agora);
        sessao.addProperty("Expira", expira);
        estado.lista("sessoes").add(sessao);
        salvar();
        return retorno(200, 200, "Login realizado com sucesso.", usuario, auth);
    }

    private Resposta logout(Pedido p) throws IOException {
        String login = p.q("cpf");
        JsonObject u = estado.usuario(login);
        if (u == null) return erro(404, "Usuário não encontrado.");
        JsonArray sessoes = estado.lista("sessoes");
        for (int i = sessoes.size() - 1; i >= 0; i--) if (login.equals(texto(sessoes.get(i).getAsJsonObject(), "Login"))) sessoes.remove(i);
        u.addProperty("UltimoLogout", System.currentTimeMillis());
        salvar();
        return ok("Logout realizado.", JsonNull.INSTANCE);
    }

    /** Clock-in (Call<Void>: only the HTTP status counts). codUsuario is the user's CodigoUsuarioPortal. */
    private Resposta registrarPonto(Pedido p) throws Exception {
        long codUsuario = inteiro(p.q("codUsuario"), "codUsuario");
        long codEmpresa = inteiro(p.q("codEmpresa"), "codEmpresa");
        JsonObject u = estado.achar("usuarios", x -> {
            JsonObject v = Estado.vinculo(x, codEmpresa);
            return v != null && numero(v, "CodigoUsuarioPortal", -1) == codUsuario;
        });
        if (u == null) return erroHttp(404, "Usuário não encontrado na empresa.");
        JsonObject ponto = new JsonObject();
        ponto.addProperty("Codigo", estado.proximo("pontos", "Codigo"));
        ponto.addProperty("CodUsuario", codUsuario);
        ponto.addProperty("CodEmpresa", codEmpresa);
        ponto.addProperty("Login", texto(u, "Login"));
        ponto.addProperty("DataHora", System.currentTimeMillis());
        estado.lista("pontos").add(ponto);
        salvar();
        return ok("Ponto registrado.", new JsonPrimitive(numero(ponto, "Codigo", 0)));
    }

    private Resposta resetarSenha(Pedido p) throws IOException {
        String login = null;
        for (Map.Entry<String, String> e : p.form().entrySet()) if (e.getKey().equalsIgnoreCase("Login")) login = e.getValue();
        JsonObject u = estado.usuario(login);
        if (u == null) return erro(404, "Usuário não encontrado.");
        u.addProperty("SolicitacaoResetSenha", System.currentTimeMillis());
        salvar();
        return ok("Solicitação de redefinição de senha registrada; procure o administrador da empresa.", JsonNull.INSTANCE);
    }

    /** Data "true" when versao >= config VersaoMinima (dotted numbers), else "false". */
    private Resposta validarVersao(Pedido p) {
        String minima = texto(estado.config(), "VersaoMinima");
        boolean valida = comparaVersao(p.q("versao"), minima) >= 0;
        return ok(valida ? "Versão válida." : "Versão desatualizada; a mínima é " + minima + ".", new JsonPrimitive(valida));
    }

    private static int comparaVersao(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\D+"), y = (b == null ? "0" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (u != v) return Long.compare(u, v);
        }
        return 0;
    }

    // =====================================================================================================
    // Base data: configurations, yards, modalities, institutions, checklist
    // =====================================================================================================

    private Resposta configuracoesPortal(Pedido p) throws PedidoInvalido {
        long cod = inteiro(p.q("codEmpresa"), "codEmpresa");
        JsonObject c = estado.achar("configuracoesPortal", x -> numero(x, "CodigoEmpresa", -1) == cod);
        if (c == null) return erro(404, "Configurações da empresa não encontradas.");
        JsonObject r = c.deepCopy();
        r.remove("CodigoEmpresa");
        return ok("Sucesso", r);
    }

    private static JsonObject listaConfiguracoes(List<JsonObject> itens) {
        JsonArray a = new JsonArray();
        for (JsonObject c : itens) a.add(copia(c, "nome", "tipo", "valor", "codModalidadeDetranEstado"));
        JsonObject r = new JsonObject();
        r.add("configuracoesEspecificas", a);
        return r;
    }

    private Resposta configuracoesGlobais(Pedido p) {
        return ok("Sucesso", listaConfiguracoes(estado.filtrar("configuracoesGlobais", x -> true)));
    }

    private Resposta configuracoesEspecificas(Pedido p) throws PedidoInvalido {
        long cod = inteiro(p.q("codEmpresa"), "codEmpresa");
        if (estado.empresa(cod) == null) return erro(404, "Empresa não encontrada.");
        return ok("Sucesso", listaConfiguracoes(estado.filtrar("configuracoesEspecificas", x -> numero(x, "CodigoEmpresa", -1) == cod)));
    }

    private Resposta locaisAutorizados(Pedido p) throws PedidoInvalido {
        long cod = inteiro(p.form().get("CodEmpresa"), "CodEmpresa");
        if (estado.empresa(cod) == null) return erro(404, "Empresa não encontrada.");
        JsonArray a = new JsonArray();
        for (JsonObject l : estado.filtrar("locaisAutorizados", x -> numero(x, "CodigoEmpresa", -1) == cod)) {
            JsonObject r = copia(l, "Codigo", "Nome", "Cidade", "Latitude", "Longitude", "Raio", "TipoPatio", "TempoEnvio");
            JsonArray placas = new JsonArray();
            if (l.has("PlacasAutorizadas")) for (JsonElement e : l.getAsJsonArray("PlacasAutorizadas")) {
                JsonObject pa = copia(e.getAsJsonObject(), "Codigo", "Placa");
                pa.addProperty("CodPatio", String.valueOf(numero(l, "Codigo", 0)));
                placas.add(pa);
            }
            r.add("PlacasAutorizadas", placas);
            a.add(r);
        }
        return ok("Sucesso", a);
    }

    private Resposta modalidades(Pedido p) throws PedidoInvalido {
        long cod = inteiro(p.q("codEmpresa"), "codEmpresa");
        if (estado.empresa(cod) == null) return erro(404, "Empresa não encontrada.");
        JsonArray a = new JsonArray();
        for (JsonObject m : estado.filtrar("modalidades", x -> numero(x, "CodigoEmpresa", -1) == cod)) {
            JsonObject r = copia(m, "Codigo", "Nome", "Ordem", "Visivel", "ValidacaoGeoPosicao", "TipoPatio", "Instituicao",
                    "ReconhecimentoFacialInicial", "BloqueioBlackList", "ExibeFilmagem", "FilmagemObrigatoria", "Fotos", "Videos");
            if (!r.has("Fotos")) r.add("Fotos", new JsonArray());
            a.add(r);
        }
        return ok("Sucesso", a);
    }

    private Resposta instituicoes(Pedido p) throws PedidoInvalido {
        long cod = inteiro(p.q("codEmpresa"), "codEmpresa");
        if (estado.empresa(cod) == null) return erro(404, "Empresa não encontrada.");
        JsonArray a = new JsonArray();
        for (JsonObject i : estado.filtrar("instituicoes", x -> numero(x, "CodigoEmpresa", -1) == cod)) a.add(copia(i, "Codigo", "Nome", "Cnpj"));
        return ok("Sucesso", a);
    }

    /** GrupoChecklist of the state (uf); an unknown uf is an HTTP 404 (ChecklistService only checks isSuccessful). */
    private Resposta checklist(Pedido p) {
        String uf = p.q("uf");
        JsonObject c = estado.achar("checklists", x -> texto(x, "Uf") != null && texto(x, "Uf").equalsIgnoreCase(uf));
        if (c == null) return erroHttp(404, "Checklist não encontrado para a UF informada.");
        return ok("Sucesso", copia(c, "Codigo", "GruposVistoria", "TiposVeiculo"));
    }

    // =====================================================================================================
    // AI photo services
    // =====================================================================================================

    private static String semEspeciais(String s) {
        return s == null ? "" : s.replaceAll("[^a-zA-Z0-9\\s]", "");
    }

    private Resposta buscarServicosFoto(Pedido p) throws PedidoInvalido {
        String uf = texto(p.json(), "Uf");
        JsonArray a = new JsonArray();
        for (JsonObject s : estado.filtrar("servicosFoto", x -> texto(x, "Uf") != null && texto(x, "Uf").equalsIgnoreCase(uf)))
            a.add(copia(s, "Id", "Nome", "Uf", "Servicos"));
        return ok("Sucesso", a);
    }

    /**
     * Runs the services configured for the photo (servicosFoto entry whose Nome matches NomeFoto) on the
     * sent picture: "OCR Placa" compares the read plate (Valor) with Placa, "Foto Duplicada" refuses a
     * picture already sent for another vehicle, "Imagem Valida" checks it is a JPEG/PNG of a minimum size.
     * Errors are HTTP errors with a RetornoWS body (the caller reads errorBody's MensagemRetorno).
     */
    private Resposta executarServicosFoto(Pedido p) throws Exception {
        JsonObject b = p.json();
        String base64 = texto(b, "Base64Foto");
        if (vazio(base64)) return erroHttp(400, "Foto não informada.");
        byte[] foto;
        try {
            foto = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return erroHttp(400, "Foto em Base64 inválida.");
        }
        if (empresaPorCnpj(texto(b, "Cnpj")) == null) return erroHttp(404, "Empresa não encontrada para o CNPJ informado.");
        String uf = texto(b, "Uf"), nomeFoto = texto(b, "NomeFoto");
        JsonObject item = estado.achar("servicosFoto", x -> texto(x, "Uf") != null && texto(x, "Uf").equalsIgnoreCase(uf)
                && semEspeciais(texto(x, "Nome")).equals(semEspeciais(nomeFoto)));
        if (item == null) return erroHttp(404, "Nenhum serviço de IA configurado para a foto " + nomeFoto + ".");

        String placa = texto(b, "Placa"), chassi = texto(b, "Chassi"), valor = texto(b, "Valor");
        String veiculo = chave(placa) + "|" + chave(chassi);
        String hash = md5(foto);
        long agora = System.currentTimeMillis();
        // Earlier results this photo replaces.
        Set<Long> anteriores = new HashSet<>();
        JsonElement ant = campo(b, "ResultadoServico");
        if (ant != null && ant.isJsonArray()) for (JsonElement e : ant.getAsJsonArray()) anteriores.add(e.getAsLong());
        for (JsonObject r : estado.filtrar("resultadosIa", x -> anteriores.contains(numero(x, "Id", -1)))) r.addProperty("Substituido", true);

        JsonArray resultados = new JsonArray();
        boolean reprovado = false, semRegra = false;
        int ordem = 0;
        for (JsonElement e : item.getAsJsonArray("Servicos")) {
            JsonObject servico = e.getAsJsonObject();
            String nome = texto(servico, "Nome");
            ordem++;
            Boolean aprovado;
            String motivo;
            switch (semEspeciais(Normalizer.normalize(String.valueOf(nome), Normalizer.Form.NFD)).toLowerCase(Locale.ROOT)) {
                case "ocr placa" -> {
                    if (vazio(placa)) { aprovado = false; motivo = "Placa da inspeção não informada."; }
                    else if (vazio(valor)) { aprovado = false; motivo = "Placa não reconhecida na foto."; }
                    else if (chave(valor).equals(chave(placa))) { aprovado = true; motivo = "Placa lida " + chave(valor) + " confere."; }
                    else { aprovado = false; motivo = "Placa lida " + chave(valor) + " difere da placa " + chave(placa) + "."; }
                }
                case "foto duplicada" -> {
                    JsonObject outro = estado.achar("hashesIa", x -> hash.equals(texto(x, "Hash")) && !veiculo.equals(texto(x, "Veiculo")));
                    aprovado = outro == null;
                    motivo = aprovado ? "Foto inédita." : "Foto já utilizada para o veículo " + texto(outro, "Placa") + ".";
                }
                case "imagem valida" -> {
                    boolean jpeg = foto.length > 3 && (foto[0] & 0xff) == 0xFF && (foto[1] & 0xff) == 0xD8;
                    boolean png = foto.length > 8 && (foto[0] & 0xff) == 0x89 && foto[1] == 'P' && foto[2] == 'N' && foto[3] == 'G';
                    long minimo = numero(estado.config(), "MinimoBytesFoto", 512);
                    aprovado = (jpeg || png) && foto.length >= minimo;
                    motivo = !(jpeg || png) ? "Arquivo não é uma imagem JPEG ou PNG." : aprovado ? "Imagem válida." : "Imagem menor que " + minimo + " bytes.";
                }
                default -> { aprovado = null; motivo = "Serviço sem regra de execução."; }
            }
            if (aprovado == null) semRegra = true; else if (!aprovado) reprovado = true;
            JsonObject reg = new JsonObject();
            reg.addProperty("Id", estado.proximo("resultadosIa", "Id"));
            reg.addProperty("ServicoId", numero(servico, "Id", 0));
            reg.addProperty("Situacao", aprovado == null ? 3 : aprovado ? 1 : 2);
            reg.addProperty("Placa", placa);
            reg.addProperty("NomeFoto", nomeFoto);
            reg.addProperty("Hash", hash);
            reg.addProperty("Data", agora);
            estado.lista("resultadosIa").add(reg);

            JsonObject r = new JsonObject();
            r.addProperty("Id", numero(reg, "Id", 0));
            r.addProperty("Motivo", motivo);
            JsonObject s = new JsonObject();
            s.addProperty("Id", numero(servico, "Id", 0));
            s.addProperty("Nome", nome);
            s.addProperty("Ordem", ordem);
            r.add("Servico", s);
            JsonObject sit = new JsonObject();
            sit.addProperty("Id", aprovado == null ? 3 : aprovado ? 1 : 2);
            sit.addProperty("Descricao", aprovado == null ? "Não executado" : aprovado ? "Aprovado" : "Reprovado");
            r.add("Situacao", sit);
            resultados.add(r);
        }
        // A picture belongs to the first vehicle it was sent for.
        if (estado.achar("hashesIa", x -> hash.equals(texto(x, "Hash"))) == null) {
            JsonObject h = new JsonObject();
            h.addProperty("Hash", hash);
            h.addProperty("Veiculo", veiculo);
            h.addProperty("Placa", placa);
            h.addProperty("Data", agora);
            estado.lista("hashesIa").add(h);
        }
        salvar();
        JsonObject resp = new JsonObject();
        resp.addProperty("SituacaoFoto", semRegra ? "Erro" : reprovado ? "Reprovado" : "Aprovado");
        resp.add("ResultadoServico", resultados);
        return ok("Sucesso", resp);
    }

    // =====================================================================================================
    // Camera kits
    // =====================================================================================================

    private Resposta kitsCamera(Pedido p) throws PedidoInvalido {
        long cod = inteiro(p.q("codEmpresa"), "codEmpresa");
        if (estado.empresa(cod) == null) return erro(404, "Empresa não encontrada.");
        JsonArray a = new JsonArray();
        for (JsonObject k : estado.filtrar("kitsCamera", x -> numero(x, "CodigoEmpresa", -1) == cod)) {
            JsonObject r = copia(k, "id", "CodKit", "Nome");
            JsonArray cams = new JsonArray();
            for (JsonElement c : k.getAsJsonArray("Cameras")) {
                JsonObject cam = copia(c.getAsJsonObject(), "id", "CodCamera", "Descricao", "EnderecoIP");
                cam.addProperty("CodKit", numero(k, "CodKit", 0));
                cams.add(cam);
            }
            r.add("Cameras", cams);
            a.add(r);
        }
        return ok("Sucesso", a);
    }

    /**
     * Camera status: Data = {Mensagem, Conteudo {ArquivoMp4, Assertividade}}. An inoperative camera gives
     * "INOPERANTE: ..."; with dataInicio/dataFim the recording overlapping that window is reported,
     * without them the latest one.
     */
    private Resposta statusCamera(Pedido p) throws PedidoInvalido {
        long id = inteiro(p.q("cameraId"), "cameraId");
        JsonObject camera = null;
        for (JsonObject k : estado.filtrar("kitsCamera", x -> true))
            for (JsonElement c : k.getAsJsonArray("Cameras"))
                if (numero(c.getAsJsonObject(), "CodCamera", -1) == id) camera = c.getAsJsonObject();
        JsonObject d = new JsonObject();
        if (camera == null) {
            d.addProperty("Mensagem", "Câmera não encontrada.");
            return retorno(200, 404, "Câmera não encontrada.", d, null);
        }
        if ("inoperante".equalsIgnoreCase(texto(camera, "Situacao"))) {
            d.addProperty("Mensagem", "INOPERANTE: " + (vazio(texto(camera, "MotivoInoperante")) ? "câmera sem comunicação." : texto(camera, "MotivoInoperante")));
            return ok("Sucesso", d);
        }
        Long ini = lerData(p.q("dataInicio"), false), fim = lerData(p.q("dataFim"), true);
        JsonObject filmagem = null;
        if (camera.has("Filmagens")) for (JsonElement e : camera.getAsJsonArray("Filmagens")) {
            JsonObject f = e.getAsJsonObject();
            if (ini != null && numero(f, "Fim", 0) < ini) continue;
            if (fim != null && numero(f, "Inicio", 0) > fim) continue;
            if (filmagem == null || numero(f, "Inicio", 0) > numero(filmagem, "Inicio", 0)) filmagem = f;
        }
        if (filmagem == null && (ini != null || fim != null)) {
            d.addProperty("Mensagem", "Nenhuma filmagem encontrada no período.");
            return ok("Sucesso", d);
        }
        JsonObject c = new JsonObject();
        c.addProperty("ArquivoMp4", filmagem == null ? "" : texto(filmagem, "ArquivoMp4"));
        c.addProperty("Assertividade", filmagem != null && campo(filmagem, "Assertividade") != null
                ? numero(filmagem, "Assertividade", 0) : numero(camera, "Assertividade", 0));
        d.addProperty("Mensagem", "Sucesso");
        d.add("Conteudo", c);
        return ok("Sucesso", d);
    }

    // =====================================================================================================
    // Inspections and their files
    // =====================================================================================================

    /** Stores the inspection; Data = the string of its CodInspecaoMovel. A full resend keeps the code. */
    private Resposta postVistoria(Pedido p) throws Exception {
        JsonObject b = p.json();
        long codEmpresa = numero(b, "CodEmpresa", -1);
        if (estado.empresa(codEmpresa) == null) return erro(400, "Empresa da inspeção não encontrada.");
        JsonObject u = estado.usuario(texto(b, "LoginUsuario"));
        if (u == null || Estado.vinculo(u, codEmpresa) == null) return erro(403, "Usuário não autorizado a enviar inspeções para a empresa.");
        long existente = numero(b, "CodInspecaoMovelUGC", -1);
        JsonObject v = existente > 0 ? estado.vistoria(existente) : null;
        long agora = System.currentTimeMillis();
        if (v == null) {
            v = new JsonObject();
            v.addProperty("CodInspecaoMovel", estado.proximo("vistorias", "CodInspecaoMovel"));
            estado.lista("vistorias").add(v);
        } else if (v.has("NumeroLaudo")) {
            return erro(409, "Inspeção já possui laudo emitido e não pode ser reenviada.");
        }
        for (String k : new String[]{"Placa", "Chassi", "RENAVAM", "OrdemServico", "LoginUsuario", "CodTipoInspecaoMovel", "CodigoTipoVeiculo",
                "CodEmpresaDispositivo", "CodPatioVistoriaMovel", "CodInstituicaoVistoriaMovel", "CodTipoPatioVistoria", "CodCamera",
                "DataInicio", "DataFim", "Latitude", "Longitude", "PlacaOCR", "FotosReutilizaveis", "QuantidadeFotos", "CodInspecaoReutilizada",
                "FormaEnvio"}) {
            JsonElement e = campo(b, k);
            if (e != null) v.add(k, e.deepCopy()); else v.remove(k);
        }
        v.addProperty("CodEmpresa", codEmpresa);
        v.addProperty("DataRecebimento", agora);
        v.addProperty("EnvioImagensCompleto", false);
        v.add("Fotos", new JsonArray());
        v.add("Videos", new JsonArray());
        v.add("Reconhecimentos", new JsonArray());
        JsonObject dados = b.deepCopy();
        String ocr = texto(dados, "ImagemOCR");
        if (!vazio(ocr)) {
            dados.remove("ImagemOCR");
            byte[] img = Base64.getMimeDecoder().decode(ocr);
            long cod = numero(v, "CodInspecaoMovel", 0);
            v.addProperty("CodBinarioImagemOCR", numero(estado.novoBinario("vistorias/" + cod + "/ocr.jpg", "image/jpeg", img), "Id", 0));
        }
        v.add("Dados", dados);
        salvar();
        return ok("Inspeção recebida.", new JsonPrimitive(numero(v, "CodInspecaoMovel", 0)));
    }

    private static String nomeSeguro(String s) {
        if (s == null || s.isBlank()) return "arquivo";
        String n = s.substring(Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\')) + 1);
        n = n.replaceAll("[^A-Za-z0-9._-]", "_");
        return n.isEmpty() ? "arquivo" : n;
    }

    /** Face-check pictures of an inspection (ReconhecimentoPost); the original's MD5 must match HashImagem. */
    private Resposta gravarReconhecimento(Pedido p) throws Exception {
        JsonObject b = p.json();
        long cod = numero(b, "CodInspecaoMovel", -1);
        JsonObject v = estado.vistoria(cod);
        if (v == null) return erroHttp(404, "Inspeção " + cod + " não encontrada.");
        String hash = texto(b, "HashImagem"), original = texto(b, "Base64ImagemOriginal"), editada = texto(b, "Base64ImagemEditada");
        if (vazio(original)) return erroHttp(400, "Imagem de reconhecimento não informada.");
        byte[] orig = Base64.getMimeDecoder().decode(original);
        if (!vazio(hash) && !md5(orig).equalsIgnoreCase(hash.trim())) return erroHttp(400, "Hash da imagem de reconhecimento não confere.");
        String descricao = texto(b, "Descricao");
        JsonObject r = new JsonObject();
        r.addProperty("Descricao", descricao);
        r.addProperty("HashImagem", hash);
        r.addProperty("Posicao", texto(b, "Posicao"));
        r.addProperty("CodTipoFotoInspecao", numero(b, "CodTipoFotoInspecao", 0));
        r.addProperty("CodInspecaoMovelRecFacial", numero(b, "CodInspecaoMovelRecFacial", 0));
        r.addProperty("DataInsercao", texto(b, "DataInsercao"));
        r.addProperty("DataReconhecimento", texto(b, "DataReconhecimento"));
        String base = "vistorias/" + cod + "/rec_" + nomeSeguro(descricao);
        r.addProperty("CodBinarioImagem", numero(estado.novoBinario(base + ".jpg", "image/jpeg", orig), "Id", 0));
        if (!vazio(editada))
            r.addProperty("CodBinarioImagemEditada", numero(estado.novoBinario(base + "_editada.jpg", "image/jpeg", Base64.getMimeDecoder().decode(editada)), "Id", 0));
        JsonArray recs = v.getAsJsonArray("Reconhecimentos");
        for (int i = recs.size() - 1; i >= 0; i--) if (String.valueOf(descricao).equals(texto(recs.get(i).getAsJsonObject(), "Descricao"))) recs.remove(i);
        recs.add(r);
        salvar();
        return ok("Reconhecimento gravado.", JsonNull.INSTANCE);
    }

    /**
     * One photo or video of an inspection (multipart). The "file" part's MD5 must equal hashImagem; it and
     * the optional "fileCropped" are saved under arquivos/vistorias/<cod>/. Sending the same category and
     * sample (or the same video) again replaces the earlier one.
     */
    private Resposta postFiles(Pedido p) throws Exception {
        Map<String, Parte> partes = p.partes();
        Map<String, String> t = new HashMap<>();
        for (Parte pt : partes.values()) if (pt.arquivo() == null) t.put(pt.nome().toLowerCase(Locale.ROOT), pt.texto());
        long cod = inteiro(t.get("codinspecaomovel"), "codInspecaoMovel");
        JsonObject v = estado.vistoria(cod);
        if (v == null) return erroHttp(404, "Inspeção " + cod + " não encontrada.");
        Parte arquivo = partes.get("file"), recorte = partes.get("fileCropped");
        String hash = t.get("hashimagem"), descricao = t.getOrDefault("descricao", "");
        if (arquivo != null && !vazio(hash) && !md5(arquivo.dados()).equalsIgnoreCase(hash.trim()))
            return erroHttp(400, "Hash do arquivo " + descricao + " não confere.");
        boolean video = descricao.startsWith("_") || (arquivo != null && ((arquivo.tipo() != null && arquivo.tipo().startsWith("video"))
                || String.valueOf(arquivo.arquivo()).toLowerCase(Locale.ROOT).endsWith(".mp4")));
        if (!v.has("Fotos")) v.add("Fotos", new JsonArray());
        if (!v.has("Videos")) v.add("Videos", new JsonArray());
        JsonArray lista = v.getAsJsonArray(video ? "Videos" : "Fotos");
        long codigo = 0;
        for (String n : new String[]{"Fotos", "Videos"}) for (JsonElement e : v.getAsJsonArray(n)) codigo = Math.max(codigo, numero(e.getAsJsonObject(), "Codigo", 0));

        JsonObject r = new JsonObject();
        r.addProperty("Codigo", codigo + 1);
        r.addProperty("Descricao", descricao);
        r.addProperty("HashImagem", hash);
        r.addProperty("Posicao", t.get("posicao"));
        r.addProperty("CodCategoriaFoto", numero(toJson(t), "codcategoriafoto", 0));
        r.addProperty("InformacaoAdicional", t.get("informacaoadicional"));
        r.addProperty("CodFonteCapturaImagem", numero(toJson(t), "codfontecapturaimagem", 0));
        r.addProperty("Aplicavel", !"false".equalsIgnoreCase(t.get("aplicavel")));
        r.addProperty("Reenvio", "true".equalsIgnoreCase(t.get("reenvio")));
        r.addProperty("NumeroAmostra", numero(toJson(t), "numeroamostra", 0));
        r.addProperty("NomeArquivo", t.get("nomearquivo"));
        r.addProperty("Reuso", t.get("reuso"));
        r.addProperty("ResultadoIa", t.get("resultadoia"));
        r.addProperty("CodInspecaoMovelReutilizada", t.get("codinspecaomovelreutilizada"));
        r.addProperty("DataRecebimento", System.currentTimeMillis());
        String pasta = "vistorias/" + cod + "/";
        if (arquivo != null) {
            JsonObject bin = estado.novoBinario(pasta + (codigo + 1) + "_" + nomeSeguro(arquivo.arquivo()),
                    arquivo.tipo() == null ? (video ? "video/mp4" : "image/jpeg") : arquivo.tipo(), arquivo.dados());
            r.addProperty("CodBinarioImagem", numero(bin, "Id", 0));
        }
        if (recorte != null) {
            JsonObject bin = estado.novoBinario(pasta + (codigo + 1) + "_editada_" + nomeSeguro(recorte.arquivo()),
                    recorte.tipo() == null ? "image/jpeg" : recorte.tipo(), recorte.dados());
            r.addProperty("CodBinarioImagemEditada", numero(bin, "Id", 0));
        }
        for (int i = lista.size() - 1; i >= 0; i--) {
            JsonObject o = lista.get(i).getAsJsonObject();
            if (descricao.equals(texto(o, "Descricao")) && numero(o, "CodCategoriaFoto", 0) == numero(r, "CodCategoriaFoto", 0)
                    && numero(o, "NumeroAmostra", 0) == numero(r, "NumeroAmostra", 0)) lista.remove(i);
        }
        lista.add(r);
        salvar();
        return ok("Arquivo recebido.", new JsonPrimitive(codigo + 1));
    }

    private static JsonObject toJson(Map<String, String> m) {
        JsonObject o = new JsonObject();
        m.forEach(o::addProperty);
        return o;
    }

    private Resposta envioCompleto(Pedido p) throws Exception {
        long id = inteiro(p.q("id"), "id");
        JsonObject v = estado.vistoria(id);
        if (v == null) return erroHttp(404, "Inspeção " + id + " não encontrada.");
        v.addProperty("EnvioImagensCompleto", true);
        v.addProperty("DataEnvioImagensCompleto", System.currentTimeMillis());
        salvar();
        return ok("Envio de imagens concluído.", JsonNull.INSTANCE);
    }

    /** Of the codes sent, those of inspections already used by the portal (a report was issued). */
    private Resposta verifyUsage(Pedido p) throws PedidoInvalido {
        JsonElement ids = campo(p.json(), "Ids");
        JsonArray usados = new JsonArray();
        if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) {
            JsonObject v = estado.vistoria(e.getAsLong());
            if (v != null && !vazio(texto(v, "NumeroLaudo"))) usados.add(e.getAsLong());
        }
        return ok("Sucesso", usados);
    }

    /**
     * Re-inspection: the company's latest inspection of this chassis whose images all arrived, with no
     * report issued yet, received within config PrazoRevistoriaDias. Data "null" when there is none.
     */
    private Resposta buscarRevistoria(Pedido p) throws PedidoInvalido {
        JsonObject b = p.json();
        String chassi = chave(texto(b, "Chassi"));
        long codEmpresa = numero(b, "CodEmpresa", -1);
        if (chassi.isEmpty()) return erroHttp(400, "Chassi não informado.");
        if (estado.empresa(codEmpresa) == null) return erroHttp(404, "Empresa não encontrada.");
        long limite = System.currentTimeMillis() - numero(estado.config(), "PrazoRevistoriaDias", 30) * 86_400_000L;
        JsonObject v = estado.filtrar("vistorias", x -> chassi.equals(chave(texto(x, "Chassi"))) && numero(x, "CodEmpresa", -1) == codEmpresa
                        && logico(x, "EnvioImagensCompleto") && vazio(texto(x, "NumeroLaudo")) && numero(x, "DataRecebimento", 0) >= limite)
                .stream().max(Comparator.comparingLong(x -> numero(x, "DataRecebimento", 0))).orElse(null);
        if (v == null) return ok("Nenhuma inspeção para reaproveitar.", JsonNull.INSTANCE);
        JsonObject r = copia(v, "Chassi", "Placa", "RENAVAM", "OrdemServico", "PlacaOCR", "Latitude", "Longitude", "DataInicio", "DataFim",
                "CodTipoInspecaoMovel", "CodigoTipoVeiculo", "CodEmpresaDispositivo", "CodCamera", "CodTipoPatioVistoria", "FormaEnvio",
                "CodBinarioImagemOCR", "EnvioImagensCompleto");
        r.addProperty("Codigo", numero(v, "CodInspecaoMovel", 0));
        r.addProperty("AguardandoVistoria", false);
        r.addProperty("EhVistoriaMovel", numero(v, "CodTipoInspecaoMovel", 1) != 1);
        r.addProperty("FotosReutilizaveis", true);
        JsonArray fotos = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("Fotos")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject fr = copia(f, "Codigo", "CodCategoriaFoto", "NumeroAmostra", "CodFonteCapturaImagem", "Descricao", "HashImagem",
                    "InformacaoAdicional", "Posicao", "Reenvio", "NomeArquivo", "CodBinarioImagem", "CodBinarioImagemEditada");
            fr.addProperty("NaoPossuiImagem", !f.has("CodBinarioImagem"));
            String ia = texto(f, "ResultadoIa");
            if (!vazio(ia)) try {
                JsonElement j = JsonParser.parseString(ia);
                if (j.isJsonObject()) fr.add("ResultadoIADetalhado", j);
            } catch (RuntimeException ignored) {
            }
            fotos.add(fr);
        }
        r.add("Fotos", fotos);
        r.addProperty("QuantidadeFotos", fotos.size());
        return ok("Sucesso", r);
    }

    /** Body: a bare integer (binary id). Data = the bytes as a JSON number array (Gson's byte[] form). */
    private Resposta obterBinario(Pedido p) throws Exception {
        JsonElement e = p.jsonBruto();
        if (!e.isJsonPrimitive()) throw new PedidoInvalido("Esperado o código do binário.");
        JsonObject b = estado.binario(e.getAsLong());
        if (b == null) return erroHttp(404, "Binário não encontrado.");
        return ok("Sucesso", GSON.toJsonTree(estado.lerBinario(b)));
    }

    /** Inspections of the company (by CNPJ) with a report issued in the date range: {Dados:[...]}. */
    private Resposta baixasVeiculo(Pedido p) throws PedidoInvalido {
        JsonObject b = p.json();
        JsonObject emp = empresaPorCnpj(texto(b, "EmpresaCNPJ"));
        if (emp == null) return erroHttp(404, "Empresa não encontrada para o CNPJ informado.");
        long cod = numero(emp, "Codigo", -1);
        Long ini = lerData(texto(b, "DataInicio"), false), fim = lerData(texto(b, "DataFim"), true);
        List<JsonObject> vs = estado.filtrar("vistorias", x -> numero(x, "CodEmpresa", -1) == cod && !vazio(texto(x, "NumeroLaudo"))
                && (ini == null || numero(x, "DataEmissao", 0) >= ini) && (fim == null || numero(x, "DataEmissao", 0) <= fim));
        vs.sort(Comparator.comparingLong((JsonObject x) -> numero(x, "DataEmissao", 0)).reversed());
        JsonArray dados = new JsonArray();
        for (JsonObject v : vs) {
            JsonObject d = new JsonObject();
            d.addProperty("CodInspecaoMovel", numero(v, "CodInspecaoMovel", 0));
            d.addProperty("VistoriaId", numero(v, "VistoriaId", numero(v, "CodInspecaoMovel", 0)));
            d.addProperty("Placa", texto(v, "Placa"));
            d.addProperty("Chassi", texto(v, "Chassi"));
            d.addProperty("NumeroLaudo", texto(v, "NumeroLaudo"));
            d.addProperty("DataEmissao", data(numero(v, "DataEmissao", 0)));
            dados.add(d);
        }
        JsonObject r = new JsonObject();
        r.add("Dados", dados);
        return ok("Sucesso", r);
    }

    // =====================================================================================================
    // Service orders, registration forms, blacklist
    // =====================================================================================================

    private Resposta listarOS(Pedido p) throws PedidoInvalido {
        JsonObject b = p.json();
        long cod = inteiro(texto(b, "codEmpresa"), "codEmpresa");
        if (estado.empresa(cod) == null) return erroHttp(404, "Empresa não encontrada.");
        Long ini = lerData(texto(b, "dataInicio"), false), fim = lerData(texto(b, "dataFim"), true);
        String placa = chave(texto(b, "placa")), chassi = chave(texto(b, "chassi"));
        long usuario = numero(b, "codUsuarioPortal", 0), tipo = numero(b, "tipoVistoria", 0);
        Set<Long> situacoes = new HashSet<>();
        JsonElement s = campo(b, "situacaoOrdemServicos");
        if (s != null && s.isJsonArray()) for (JsonElement e : s.getAsJsonArray()) situacoes.add(e.getAsLong());
        JsonArray a = new JsonArray();
        for (JsonObject os : estado.filtrar("ordensServico", x -> numero(x, "CodigoEmpresa", -1) == cod)) {
            long dataOs = numero(os, "Data", 0);
            if (ini != null && dataOs < ini || fim != null && dataOs > fim) continue;
            if (!placa.isEmpty() && !placa.equals(chave(texto(os, "Placa")))) continue;
            if (!chassi.isEmpty() && !chassi.equals(chave(texto(os, "Chassi")))) continue;
            if (!situacoes.isEmpty() && !situacoes.contains(numero(os, "Situacao", -1))) continue;
            if (os.has("CodigoUsuarioPortal") && usuario != 0 && numero(os, "CodigoUsuarioPortal", 0) != usuario) continue;
            if (os.has("TipoVistoria") && tipo != 0 && numero(os, "TipoVistoria", 0) != tipo) continue;
            JsonObject r = os.deepCopy();
            r.remove("CodigoEmpresa");
            r.remove("CodigoUsuarioPortal");
            r.remove("TipoVistoria");
            r.addProperty("Data", data(dataOs));
            a.add(r);
        }
        return ok("Sucesso", a);
    }

    /** FichaCadastralPost (keys read ignoring case); one form per company and chassis, re-saving updates it. */
    private Resposta salvarFicha(Pedido p) throws Exception {
        JsonObject b = p.json();
        long empresa = numero(b, "codigoEmpresa", -1), usuario = numero(b, "codigoUsuario", -1);
        String chassi = texto(b, "chassi");
        if (estado.empresa(empresa) == null) return erro(404, "Empresa não encontrada.");
        if (vazio(chassi)) return erro(400, "Chassi não informado.");
        if (estado.achar("usuarios", x -> {
            JsonObject v = Estado.vinculo(x, empresa);
            return v != null && numero(v, "CodigoUsuarioPortal", -1) == usuario;
        }) == null) return erro(403, "Usuário não pertence à empresa.");
        JsonObject f = estado.achar("fichasCadastrais", x -> numero(x, "CodigoEmpresa", -1) == empresa && chave(chassi).equals(chave(texto(x, "Chassi"))));
        if (f == null) {
            f = new JsonObject();
            f.addProperty("Codigo", estado.proximo("fichasCadastrais", "Codigo"));
            f.addProperty("CodigoEmpresa", empresa);
            f.addProperty("Chassi", chassi);
            estado.lista("fichasCadastrais").add(f);
        }
        f.addProperty("CodigoUsuario", usuario);
        f.addProperty("Motivo", numero(b, "motivo", 0));
        f.addProperty("LetrasPlaca", texto(b, "letrasPlaca"));
        f.addProperty("DataPesquisa", texto(b, "dataPesquisa"));
        f.addProperty("DataAtualizacao", texto(b, "dataAtualizacao"));
        f.addProperty("DataRecebimento", System.currentTimeMillis());
        salvar();
        return ok("Ficha cadastral salva.", new JsonPrimitive(numero(f, "Codigo", 0)));
    }

    /** The blacklist with instalado 1 for each package the device reports installed. */
    private Resposta blacklistPost(Pedido p) throws Exception {
        JsonObject b = p.json();
        JsonObject d = estado.dispositivo(texto(b, "ChaveAcesso"));
        if (d == null) return erro(404, "Dispositivo não cadastrado.");
        Set<String> instalados = new HashSet<>();
        JsonElement pac = campo(b, "Pacotes");
        if (pac != null && pac.isJsonArray()) for (JsonElement e : pac.getAsJsonArray()) if (!e.isJsonNull()) instalados.add(e.getAsString());
        JsonArray a = new JsonArray(), proibidos = new JsonArray();
        for (JsonObject x : estado.filtrar("blacklist", y -> true)) {
            JsonObject r = copia(x, "id", "Nome", "Pacote");
            boolean inst = instalados.contains(texto(x, "Pacote"));
            r.addProperty("instalado", inst ? 1 : 0);
            if (inst) proibidos.add(texto(x, "Pacote"));
            a.add(r);
        }
        d.add("PacotesNaoPermitidos", proibidos);
        d.addProperty("DataEnvioPacotes", System.currentTimeMillis());
        salvar();
        return ok("Sucesso", a);
    }

    private Resposta blacklistGet(Pedido p) {
        JsonArray a = new JsonArray();
        for (JsonObject x : estado.filtrar("blacklist", y -> true)) {
            JsonObject r = copia(x, "id", "Nome", "Pacote");
            r.addProperty("instalado", 0);
            a.add(r);
        }
        return ok("Sucesso", a);
    }

    // =====================================================================================================
    // Face model files (for DlibUtil): the files in <dados>/modelos/
    // =====================================================================================================

    private Resposta modelosListar(Pedido p) throws IOException {
        JsonArray a = new JsonArray();
        try (Stream<Path> s = Files.list(estado.pasta.resolve("modelos"))) {
            for (Path f : s.filter(Files::isRegularFile).sorted().toList()) {
                JsonObject o = new JsonObject();
                o.addProperty("Nome", f.getFileName().toString());
                o.addProperty("Tamanho", Files.size(f));
                o.addProperty("Hash", md5(Files.readAllBytes(f)));
                a.add(o);
            }
        }
        return ok("Sucesso", a);
    }

    private Resposta modelosBaixar(Pedido p) throws IOException {
        String nome = p.q("nome");
        if (vazio(nome) || !nome.equals(Paths.get(nome).getFileName().toString())) return erroHttp(400, "Nome de arquivo inválido.");
        Path f = estado.pasta.resolve("modelos").resolve(nome);
        if (!Files.isRegularFile(f)) return erroHttp(404, "Arquivo de modelo não encontrado.");
        return new Resposta(200, "application/octet-stream", Files.readAllBytes(f));
    }

    // =====================================================================================================
    // Face registration (/vistoriaproapi/ReconhecimentoFacial/...): {mensagem, conteudo}, "ucesso" = OK
    // =====================================================================================================

    /** config.CadastroFacial: situacaoId codes (Pendente, Aprovado, Reprovado, Inativo) and tipoFotoId codes. */
    private JsonObject cfgFacial() {
        JsonElement e = campo(estado.config(), "CadastroFacial");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private JsonObject cadastroFacial(String cpf) {
        return cpf == null ? null : estado.achar("cadastrosFaciais", c -> cpf.equals(texto(c, "cpf")));
    }

    private byte[] fotoCadastro(JsonObject cad, long tipo) throws IOException {
        for (JsonElement e : cad.getAsJsonArray("fotos")) {
            JsonObject f = e.getAsJsonObject();
            if (numero(f, "tipoFotoId", -1) == tipo) {
                JsonObject b = estado.binario(numero(f, "binarioId", -1));
                return b == null ? null : estado.lerBinario(b);
            }
        }
        return null;
    }

    private static Resposta facial(String mensagem, JsonElement conteudo) {
        JsonObject r = new JsonObject();
        r.addProperty("mensagem", mensagem);
        if (conteudo != null) r.add("conteudo", conteudo);
        return json(200, r);
    }

    /**
     * ModelCadastroFacial {cpf, nome, fotos:[ModelFoto]}: each ModelFoto is read as its integer member
     * (photo type) and its string member (Base64 picture). Starts a registration pending review; refused
     * while one is pending, approved or inactive.
     */
    private Resposta solicitarCadastroFacial(Pedido p) throws Exception {
        JsonObject b = p.json();
        String cpf = texto(b, "cpf");
        JsonObject u = estado.usuario(cpf);
        if (u == null) return facial("O CPF informado não está cadastrado no sistema.", null);
        JsonElement fotos = campo(b, "fotos");
        if (fotos == null || !fotos.isJsonArray() || fotos.getAsJsonArray().isEmpty()) return facial("Nenhuma foto informada.", null);
        JsonObject cf = cfgFacial();
        JsonObject c = cadastroFacial(cpf);
        if (c != null) {
            long s = numero(c, "situacaoId", -1);
            if (s == numero(cf, "Pendente", 1) || s == numero(cf, "Aprovado", 2) || s == numero(cf, "Inativo", 4))
                return facial("Já existe um cadastro facial " + (s == numero(cf, "Pendente", 1) ? "pendente" : s == numero(cf, "Aprovado", 2) ? "aprovado" : "inativo") + " para este CPF.", null);
        } else {
            c = new JsonObject();
            c.addProperty("id", estado.proximo("cadastrosFaciais", "id"));
            c.addProperty("cpf", cpf);
            estado.lista("cadastrosFaciais").add(c);
        }
        JsonArray salvas = new JsonArray();
        for (JsonElement e : fotos.getAsJsonArray()) {
            Long tipo = null;
            String base64 = null;
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (!v.isJsonPrimitive()) continue;
                if (v.getAsJsonPrimitive().isNumber()) tipo = v.getAsLong();
                else if (v.getAsJsonPrimitive().isString()) base64 = v.getAsString();
            }
            if (tipo == null || vazio(base64)) return facial("Foto sem tipo ou sem imagem.", null);
            JsonObject bin = estado.novoBinario("cadastroFacial/" + cpf + "/" + numero(c, "id", 0) + "_" + tipo + "_" + System.nanoTime() + ".jpg",
                    "image/jpeg", Base64.getMimeDecoder().decode(base64));
            JsonObject f = new JsonObject();
            f.addProperty("binarioId", numero(bin, "Id", 0));
            f.addProperty("tipoFotoId", tipo);
            salvas.add(f);
        }
        c.addProperty("nome", vazio(texto(b, "nome")) ? texto(u, "Nome") : texto(b, "nome"));
        c.addProperty("situacaoId", numero(cf, "Pendente", 1));
        c.addProperty("observacao", "Aguardando análise.");
        c.addProperty("dataSolicitacao", System.currentTimeMillis());
        c.add("fotos", salvas);
        salvar();
        return facial("Cadastro solicitado com sucesso.", new JsonPrimitive(numero(c, "id", 0)));
    }

    private Resposta buscarDadosFacial(Pedido p) throws PedidoInvalido {
        String cpf = texto(p.json(), "cpf");
        JsonObject c = cadastroFacial(cpf);
        // A user with no registration yet gets the app's SEM_CADASTRO (5), which opens the sending.
        if (c == null && estado.usuario(cpf) != null) {
            c = GSON.fromJson("{\"id\":0,\"situacaoId\":5,\"fotos\":[]}", JsonObject.class);
            c.addProperty("cpf", cpf);
        }
        if (c == null) return facial("O CPF informado não está cadastrado no reconhecimento facial.", null);
        JsonObject r = copia(c, "cpf", "id", "situacaoId", "observacao", "fotos");
        if (!r.has("observacao")) r.addProperty("observacao", "");
        return facial("Consulta realizada com sucesso.", r);
    }

    private Resposta buscarBinarioFacial(Pedido p) throws Exception {
        long id = numero(p.json(), "id", -1);
        boolean doCadastro = !estado.filtrar("cadastrosFaciais", c -> {
            for (JsonElement e : c.getAsJsonArray("fotos")) if (numero(e.getAsJsonObject(), "binarioId", -2) == id) return true;
            return false;
        }).isEmpty();
        JsonObject b = doCadastro ? estado.binario(id) : null;
        if (b == null) return facial("Binário não encontrado.", null);
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("binario", Base64.getEncoder().encodeToString(estado.lerBinario(b)));
        r.addProperty("hash", texto(b, "Hash"));
        r.addProperty("tipoArquivo", texto(b, "TipoArquivo"));
        return facial("Binário obtido com sucesso.", r);
    }
}

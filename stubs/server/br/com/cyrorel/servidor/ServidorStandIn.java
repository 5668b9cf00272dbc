/*
 * Stand-in for the company's REST back end behind the app's https://<host>.example:8444/... URLs, which can't
 * be had here. One JVM on 127.0.0.1:8444 answers every host (stubs/hosts maps them to 127.0.0.1) and every
 * path prefix. An in-memory store seeded from the JSON files in stubs/dados; a token is issued at login and
 * checked on each call ("Bearer <token>", as every client sends it); reads are filtered by the request's values; writes
 * are kept and seen by later reads. Errors are {timestamp, message, details}. Only the endpoints that the
 * app's jobs call.
 * Start: java -cp target/test-classes:<gson jar> br.com.cyrorel.servidor.ServidorStandIn KEYSTORE [PORT] [DADOS]
 */
package br.com.cyrorel.servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ServidorStandIn {

    private static final String[] PREFIXOS = {"/nuvemapi/", "/SGMApi/rest/", "/api/", "/servicos/", "/servico/"};

    /** One call: what a handler needs of the request. */
    static final class Requisicao {
        String metodo;
        String caminho;
        /** The query values, and the values of a route's {name} path segments. */
        Map<String, String> query = new HashMap<>();
        /** The body as JSON, or null when it is empty or not JSON (a multipart upload: see bruto). */
        JsonElement corpo;
        byte[] bruto;
        String tipo;
        JsonObject usuario;
    }

    /** The answer of a handler: a status and a JSON body, or bytes of another type (a PDF, an APK). */
    static final class Resposta {
        final int status;
        final JsonElement corpo;
        final byte[] bytes;
        final String tipo;

        Resposta(int status, JsonElement corpo) {
            this(status, corpo, null, "application/json; charset=utf-8");
        }

        Resposta(int status, JsonElement corpo, byte[] bytes, String tipo) {
            this.status = status;
            this.corpo = corpo;
            this.bytes = bytes;
            this.tipo = tipo;
        }
    }

    /** Thrown by a handler to answer with {timestamp, message, details}. */
    static final class Erro extends RuntimeException {
        final int status;

        Erro(int status, String mensagem) {
            super(mensagem);
            this.status = status;
        }
    }

    interface Rota {
        Resposta atender(Requisicao r);
    }

    final Map<String, JsonArray> colecoes = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** "METHOD path" to handler; a path segment written {name} matches any value, given in Requisicao.query. */
    final Map<String, Rota> rotas = new HashMap<>();
    final Map<String, Rota> rotasPublicas = new HashMap<>();

    public ServidorStandIn(String keystore, int porta, File dados) throws Exception {
        File[] arquivos = dados.listFiles((d, n) -> n.endsWith(".json"));
        if (arquivos != null) {
            for (File f : arquivos) {
                colecoes.put(f.getName().replace(".json", ""),
                        JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray());
            }
        }
        registrarRotas();

        char[] senha = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, senha);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, senha);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", this::tratar);
        server.start();
    }

    private void registrarRotas() {
        // login by IdTel and password, answers the token
        rotasPublicas.put("POST seguranca/login/mobile", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            JsonObject usuario = buscar("usuarios", "idtel", texto(corpo, "login"));
            if (usuario == null || !texto(usuario, "senha").equals(texto(corpo, "senha"))) {
                throw new Erro(401, "Usuário ou senha inválidos.");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, texto(usuario, "idtel"));
            JsonObject resposta = new JsonObject();
            resposta.addProperty("token", token);
            return new Resposta(200, resposta);
        });
        // the logged-in user's data, without the password and roles
        rotas.put("POST core/usuario-mobile", r -> {
            JsonObject usuario = r.usuario.deepCopy();
            usuario.remove("senha");
            usuario.remove("roles");
            return new Resposta(200, usuario);
        });
        // the user's permissions; each role is an action
        rotas.put("GET permissao", r -> {
            JsonArray acoes = new JsonArray();
            JsonArray roles = r.usuario.has("roles") ? r.usuario.getAsJsonArray("roles") : new JsonArray();
            for (int i = 0; i < roles.size(); i++) {
                JsonObject acao = new JsonObject();
                acao.addProperty("id", i + 1);
                acao.addProperty("nome", roles.get(i).getAsString());
                acao.addProperty("descricao", roles.get(i).getAsString());
                acao.addProperty("ativo", "S");
                acoes.add(acao);
            }
            JsonObject permissoes = new JsonObject();
            permissoes.addProperty("nome", texto(r.usuario, "nome"));
            permissoes.add("grupos", new JsonArray());
            permissoes.add("acoes", acoes);
            return new Resposta(200, permissoes);
        });
        // the access log of a login, by the logged-in user, with the device's data
        rotas.put("POST log-acesso-mobile/inserir", r -> {
            JsonObject log = r.corpo.getAsJsonObject();
            if (!texto(log, "usuLogin").equalsIgnoreCase(texto(r.usuario, "idtel")) || texto(log, "lamVersaoApp").isEmpty() || texto(log, "lamModeloAparelho").isEmpty()) {
                throw new Erro(400, "Log de acesso incompleto.");
            }
            return new Resposta(200, inserir("logAcessoMobile", log));
        });
        RotasSessao.registrar(this);
        RotasObras.registrar(this);
        RotasDevolucao.registrar(this);
        RotasTransferencia.registrar(this);
        RotasInspecao.registrar(this);
        RotasTreinamento.registrar(this);
        RotasDiversas.registrar(this);
        RotasLocalizacao.registrar(this);
    }

    /** The first record of a collection whose field equals the value (ignoring case). */
    JsonObject buscar(String colecao, String campo, String valor) {
        for (JsonElement e : colecoes.getOrDefault(colecao, new JsonArray())) {
            if (e.getAsJsonObject().has(campo) && texto(e.getAsJsonObject(), campo).equalsIgnoreCase(valor)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores a record, giving it the next id, and returns it. */
    synchronized JsonObject inserir(String colecao, JsonObject registro) {
        JsonArray lista = colecoes.computeIfAbsent(colecao, c -> new JsonArray());
        registro.addProperty("id", lista.size() + 1);
        lista.add(registro);
        return registro;
    }

    static String texto(JsonObject o, String campo) {
        return o.has(campo) && !o.get(campo).isJsonNull() ? o.get(campo).getAsString() : "";
    }

    private void tratar(HttpExchange ex) throws IOException {
        Resposta resposta;
        try {
            resposta = atender(ex);
        } catch (Erro e) {
            resposta = erro(e.status, e.getMessage(), ex.getRequestURI().getPath());
        } catch (RuntimeException e) {
            resposta = erro(400, "Requisição inválida: " + e.getMessage(), ex.getRequestURI().getPath());
        }
        byte[] bytes = resposta.bytes != null ? resposta.bytes : new Gson().toJson(resposta.corpo).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resposta.tipo);
        ex.sendResponseHeaders(resposta.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Resposta atender(HttpExchange ex) throws IOException {
        Requisicao r = new Requisicao();
        r.metodo = ex.getRequestMethod();
        String caminho = ex.getRequestURI().getPath();
        for (String prefixo : PREFIXOS) {
            if (caminho.startsWith(prefixo)) {
                caminho = caminho.substring(prefixo.length());
                break;
            }
        }
        r.caminho = caminho;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String par : query.split("&")) {
                String[] kv = par.split("=", 2);
                r.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            r.bruto = in.readAllBytes();
        }
        r.tipo = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!r.tipo.startsWith("multipart/")) {
            JsonElement corpo = JsonParser.parseString(new String(r.bruto, StandardCharsets.UTF_8));
            r.corpo = corpo.isJsonNull() ? null : corpo;
        }
        String chave = r.metodo + " " + caminho;
        Rota rota = rotasPublicas.get(chave);
        if (rota == null) {
            rota = rotas.get(chave);
            if (rota == null) {
                rota = comParametros(chave, r);
            }
            if (rota == null) {
                throw new Erro(404, "Recurso não encontrado: " + r.metodo + " " + ex.getRequestURI().getPath());
            }
            String autorizacao = ex.getRequestHeaders().getFirst("Authorization");
            String token = autorizacao == null || !autorizacao.startsWith("Bearer ") ? null : autorizacao.substring(7);
            String idtel = token == null ? null : tokens.get(token);
            if (idtel == null) {
                throw new Erro(401, "Token inválido ou ausente.");
            }
            r.usuario = buscar("usuarios", "idtel", idtel);
        }
        return rota.atender(r);
    }

    /** The route whose {name} segments match the call's path, with their values put in the query. */
    private Rota comParametros(String chave, Requisicao r) {
        String[] partes = chave.split("/");
        for (Map.Entry<String, Rota> e : rotas.entrySet()) {
            String[] modelo = e.getKey().split("/");
            if (modelo.length != partes.length || !e.getKey().contains("{")) {
                continue;
            }
            Map<String, String> valores = new HashMap<>();
            boolean igual = true;
            for (int i = 0; i < modelo.length && igual; i++) {
                if (modelo[i].startsWith("{") && modelo[i].endsWith("}")) {
                    valores.put(modelo[i].substring(1, modelo[i].length() - 1), partes[i]);
                } else {
                    igual = modelo[i].equals(partes[i]);
                }
            }
            if (igual) {
                r.query.putAll(valores);
                return e.getValue();
            }
        }
        return null;
    }

    private static Resposta erro(int status, String mensagem, String caminho) {
        JsonObject corpo = new JsonObject();
        corpo.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()));
        corpo.addProperty("message", mensagem);
        corpo.addProperty("details", "uri=" + caminho);
        return new Resposta(status, corpo);
    }

    public static void main(String[] args) throws Exception {
        String keystore = args.length > 0 ? args[0] : "target/tls/server.p12";
        int porta = args.length > 1 ? Integer.parseInt(args[1]) : 8444;
        File dados = new File(args.length > 2 ? args[2] : "stubs/dados");
        new ServidorStandIn(keystore, porta, dados);
        System.out.println("Servidor stand-in em https://127.0.0.1:" + porta + "/ (dados de " + dados + ")");
    }
}

// Part of the stand-in for the company's back end (ServidorStandIn), for the session and the home screen.
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class RotasSessao {

    private RotasSessao() {
    }

    static void registrar(ServidorStandIn s) {
        // The APK of each stored version: a plain download, without a token, as the app's URLConnection
        // makes it (public routes match whole paths, so one per file)
        for (JsonElement e : s.colecoes.getOrDefault("versoesApp", new JsonArray())) {
            JsonObject versao = e.getAsJsonObject();
            s.rotasPublicas.put("GET apk/" + ServidorStandIn.texto(versao, "nome"), r -> new ServidorStandIn.Resposta(200, null,
                    Base64.getDecoder().decode(ServidorStandIn.texto(versao, "conteudoBase64")), "application/vnd.android.package-archive"));
        }
        // the user's notifications
        s.rotas.put("GET notificacao/usuario", r -> {
            JsonArray lista = new JsonArray();
            for (JsonObject n : doUsuario(s, "notificacoes", r.usuario)) {
                lista.add(n);
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // one notification of the user gets the status sent
        s.rotas.put("PUT notificacao/atualizar-notificacao-usuario", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            String id = ServidorStandIn.texto(corpo, "notificacaoId");
            for (JsonObject n : doUsuario(s, "notificacoes", r.usuario)) {
                if (ServidorStandIn.texto(n, "id").equals(id)) {
                    n.addProperty("statusNotificacao", ServidorStandIn.texto(corpo, "statusNotificacao"));
                    return new ServidorStandIn.Resposta(200, new JsonPrimitive("Notificação atualizada."));
                }
            }
            throw new ServidorStandIn.Erro(404, "Notificação não encontrada: " + id);
        });
        // every notification of the user becomes read
        s.rotas.put("PUT notificacao/atualizar-notificacao-usuario-lido", r -> {
            int total = 0;
            for (JsonObject n : doUsuario(s, "notificacoes", r.usuario)) {
                n.addProperty("statusNotificacao", "FINALIZADO");
                total++;
            }
            return new ServidorStandIn.Resposta(200, new JsonPrimitive(total + " notificações lidas."));
        });
        // the profile photo, multipart: part "image" and part "idTelFuncionario"
        s.rotas.put("POST core/funcionario", r -> {
            byte[] imagem = parte(r, "image");
            byte[] idTel = parte(r, "idTelFuncionario");
            if (imagem == null || imagem.length == 0) {
                throw new ServidorStandIn.Erro(400, "Imagem não enviada.");
            }
            if (idTel == null || !new String(idTel, StandardCharsets.UTF_8).equals(ServidorStandIn.texto(r.usuario, "idtel"))) {
                throw new ServidorStandIn.Erro(403, "A foto só pode ser alterada pelo próprio funcionário.");
            }
            JsonObject foto = new JsonObject();
            foto.addProperty("idTelFuncionario", ServidorStandIn.texto(r.usuario, "idtel"));
            foto.addProperty("tamanho", imagem.length);
            foto.addProperty("dataCadastro", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
            s.inserir("fotosFuncionario", foto);
            return new ServidorStandIn.Resposta(200, null, new byte[0], "application/json");
        });
        // the device that receives the user's push notifications
        s.rotas.put("POST core/usuario-firebase", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            if (ServidorStandIn.texto(corpo, "tokenFcm").isEmpty()) {
                throw new ServidorStandIn.Erro(400, "Token FCM não informado.");
            }
            JsonObject registro = corpo.deepCopy();
            registro.addProperty("idTel", ServidorStandIn.texto(r.usuario, "idtel"));
            s.inserir("usuariosFirebase", registro);
            r.usuario.addProperty("tokenFirebase", ServidorStandIn.texto(corpo, "tokenFcm"));
            return new ServidorStandIn.Resposta(200, null, new byte[0], "application/json");
        });
        // the user's discounts pending evaluation, and how many of them are over 10 days old
        s.rotas.put("GET desconto/totalpendentes", r -> {
            int total = 0;
            int maisDe10Dias = 0;
            for (JsonObject d : doUsuario(s, "descontos", r.usuario)) {
                if ("PENDENTE_AVALIACAO".equals(ServidorStandIn.texto(d, "situacao"))) {
                    total++;
                    if (diasDesde("yyyy-MM-dd'T'HH:mm:ss", ServidorStandIn.texto(d, "dataGeracao")) > 10) {
                        maisDe10Dias++;
                    }
                }
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("quantidadeDesconto", total);
            dto.addProperty("quantidadeDescontoMaisDe10Dias", maisDe10Dias);
            return new ServidorStandIn.Resposta(200, dto);
        });
        // the user's pending discounts not yet acknowledged
        s.rotas.put("GET desconto/ciencia/pendentes", r -> {
            JsonArray lista = new JsonArray();
            for (JsonObject d : semCiencia(s, r.usuario)) {
                lista.add(d);
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // the user acknowledges all of them
        s.rotas.put("PUT desconto/ciencia/registrar", r -> {
            String agora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
            for (JsonObject d : semCiencia(s, r.usuario)) {
                d.addProperty("cienciaRegistrada", "S");
                d.addProperty("dataCiencia", agora);
            }
            return new ServidorStandIn.Resposta(200, null, new byte[0], "application/json");
        });
        // warning and blocking dates of the user's oldest serial, the street-report list situation
        // and whether a service order expired; dataSistema is the server's clock
        s.rotas.put("GET estoqueTecnico/buscar-serial-vencido-bloqueio", r -> {
            SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            JsonObject dto = new JsonObject();
            dto.addProperty("dataSistema", formato.format(new Date()));
            dto.addProperty("situacaoLista", "N");
            dto.addProperty("existeOrdemServicoExpirada", "N");
            List<JsonObject> registros = doUsuario(s, "serialVencidoBloqueio", r.usuario);
            if (!registros.isEmpty()) {
                JsonObject reg = registros.get(0);
                Date cadastro = data(formato, ServidorStandIn.texto(reg, "dataCadastroSerialMaisAntigo"));
                for (String campo : new String[]{"dataCadastroSerialMaisAntigo", "quantidadeDiasSaldo", "diasAviso",
                        "diasVencimentoSerialSerial", "situacaoLista", "existeOrdemServicoExpirada"}) {
                    dto.add(campo, reg.get(campo));
                }
                dto.addProperty("dataInicioAviso", formato.format(maisDias(cadastro, reg.get("diasAviso").getAsInt())));
                dto.addProperty("dataBloqueioVencimentoSerial", formato.format(maisDias(cadastro, reg.get("diasVencimentoSerialSerial").getAsInt())));
            }
            return new ServidorStandIn.Resposta(200, dto);
        });
    }

    private static List<JsonObject> doUsuario(ServidorStandIn s, String colecao, JsonObject usuario) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonElement e : s.colecoes.getOrDefault(colecao, new JsonArray())) {
            if (ServidorStandIn.texto(e.getAsJsonObject(), "idTel").equalsIgnoreCase(ServidorStandIn.texto(usuario, "idtel"))) {
                lista.add(e.getAsJsonObject());
            }
        }
        return lista;
    }

    private static List<JsonObject> semCiencia(ServidorStandIn s, JsonObject usuario) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonObject d : doUsuario(s, "descontos", usuario)) {
            if ("PENDENTE_AVALIACAO".equals(ServidorStandIn.texto(d, "situacao")) && "N".equals(ServidorStandIn.texto(d, "cienciaRegistrada"))) {
                lista.add(d);
            }
        }
        return lista;
    }

    /** Whole days from a date to today (negative for a date ahead). */
    private static long diasDesde(String formato, String data) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - data(new SimpleDateFormat(formato), data).getTime());
    }

    private static Date data(SimpleDateFormat formato, String texto) {
        try {
            return formato.parse(texto);
        } catch (ParseException e) {
            throw new ServidorStandIn.Erro(500, "Data inválida na base: " + texto);
        }
    }

    private static Date maisDias(Date data, int dias) {
        return new Date(data.getTime() + TimeUnit.DAYS.toMillis(dias));
    }

    /** The bytes of a multipart/form-data part, by its name, or null. */
    private static byte[] parte(ServidorStandIn.Requisicao r, String nome) {
        int i = r.tipo.indexOf("boundary=");
        if (i < 0 || r.bruto == null) {
            return null;
        }
        String limite = "--" + r.tipo.substring(i + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so positions in the text are positions in the bytes
        String corpo = new String(r.bruto, StandardCharsets.ISO_8859_1);
        for (String bloco : corpo.split(java.util.regex.Pattern.quote(limite))) {
            int fimCabecalho = bloco.indexOf("\r\n\r\n");
            if (fimCabecalho < 0 || !bloco.substring(0, fimCabecalho).contains("name=\"" + nome + "\"")) {
                continue;
            }
            String conteudo = bloco.substring(fimCabecalho + 4);
            if (conteudo.endsWith("\r\n")) {
                conteudo = conteudo.substring(0, conteudo.length() - 2);
            }
            return conteudo.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}

/*
 * Part of the stand-in for the company's back end (see ServidorStandIn), for the area of kit inspection, kit-based
 * material replenishment and acceptance terms (rejected RVT images, reopened terms).
 */
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;

final class RotasInspecao {

    /** Days a complete inspection stays valid; past them the days over count as overdue. */
    private static final int PRAZO_INSPECAO_DIAS = 30;
    private static final int PRAZO_RETIRADA_DIAS = 7;
    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** The ImagemRejeitada field each filter index of the search screen refers to. */
    private static final String[] FILTROS_IMAGEM = {"idtelFuncionario", "osBd", "terminal", "numeroTermo",
            "idtelSupervisor", "codTermoAceite", "idAplicacao"};

    private RotasInspecao() {
    }

    static void registrar(ServidorStandIn s) {
        // Seeded inspections say how long ago they were made; the date is counted from the day the stand-in starts.
        for (JsonElement e : s.colecoes.getOrDefault("inspecoes", new JsonArray())) {
            JsonObject inspecao = e.getAsJsonObject();
            if (inspecao.has("diasDesdeInspecao")) {
                inspecao.addProperty("dataInspecao", LocalDate.now().minusDays(inspecao.get("diasDesdeInspecao").getAsLong()).toString());
                inspecao.remove("diasDesdeInspecao");
            }
        }

        // E79: days past the deadline of the user's last complete EPI inspection and tools/uniform inspection
        s.rotas.put("GET kit/validar-inspecao-obrigatoria", r -> {
            String idtel = r.query.getOrDefault("idTel", "");
            JsonObject vencida = new JsonObject();
            vencida.addProperty("quantidadeDiasInspecaoEpiVencida", diasVencidos(s, idtel, "EPI"));
            vencida.addProperty("quantidadeDiasInspecaoFerramentalVencida",
                    Math.max(diasVencidos(s, idtel, "FERRAMENTAL"), diasVencidos(s, idtel, "UNIFORME")));
            return new ServidorStandIn.Resposta(200, vencida);
        });
        // E75: the logged-in user's own EPI kit
        s.rotas.put("GET kit/listarKitInspecaoEpi", r -> new ServidorStandIn.Resposta(200, kit(s, ServidorStandIn.texto(r.usuario, "idtel"), "EPI")));
        // E74, E76, E77: the kit of the user an evaluator searched for
        s.rotas.put("GET kit/listarKitInspecaoEpiPeloAvaliador/{idTel}", r -> new ServidorStandIn.Resposta(200, kit(s, r.query.get("idTel"), "EPI")));
        s.rotas.put("GET kit/listarKitInspecaoFerramentaPeloAvaliador/{idTel}", r -> new ServidorStandIn.Resposta(200, kit(s, r.query.get("idTel"), "FERRAMENTAL")));
        s.rotas.put("GET kit/listarKitInspecaoUniformePeloAvaliador/{idTel}", r -> new ServidorStandIn.Resposta(200, kit(s, r.query.get("idTel"), "UNIFORME")));
        // E3, E2: the physical stocks where EPI or tools replacements are picked up
        s.rotas.put("GET estoqueFisico/estoquesReposicaoEpi", r -> new ServidorStandIn.Resposta(200, estoques(s, "reposicaoInspecaoEpi")));
        s.rotas.put("GET estoqueFisico/estoquesReposicaoFerramental", r -> new ServidorStandIn.Resposta(200, estoques(s, "reposicaoInspecaoFerramental")));
        // E78: records the inspection and, for the items to replace, a request to pick up at the chosen stock
        s.rotas.put("POST kit/inserirRequisicaoInspecaoKit", r -> {
            JsonObject kit = r.corpo.getAsJsonObject();
            String idtel = ServidorStandIn.texto(kit.getAsJsonObject("usuarioSimplesEntity"), "idtel");
            JsonArray repor = new JsonArray();
            for (JsonElement e : kit.getAsJsonArray("kitInspecaoProdutoDtoList")) {
                JsonObject item = e.getAsJsonObject();
                String situacao = ServidorStandIn.texto(item, "situacaoEpi");
                if ("NEUTRO".equals(situacao) && !"S".equals(ServidorStandIn.texto(kit, "inspecaoParcial"))) {
                    throw new ServidorStandIn.Erro(400, "Inspeção incompleta: avalie todos os itens do kit.");
                }
                if ("REPOR".equals(situacao)) {
                    JsonObject pedido = new JsonObject();
                    pedido.addProperty("proRecno", item.getAsJsonObject("produto").get("proRecno").getAsInt());
                    pedido.addProperty("quantidadeRepor", item.get("quantidadeRepor").getAsDouble());
                    pedido.addProperty("tamanhoRepor", ServidorStandIn.texto(item, "tamanhoRepor"));
                    repor.add(pedido);
                }
            }
            if (repor.size() > 0 && (!kit.has("estoqueFisico") || kit.get("estoqueFisico").isJsonNull())) {
                throw new ServidorStandIn.Erro(400, "Informe o estoque de retirada da reposição.");
            }
            JsonObject inspecao = new JsonObject();
            inspecao.addProperty("idtel", idtel);
            inspecao.addProperty("tipoInspecao", ServidorStandIn.texto(kit, "tipoInspecaoEnum"));
            inspecao.addProperty("dataInspecao", LocalDate.now().toString());
            inspecao.addProperty("inspecaoParcial", ServidorStandIn.texto(kit, "inspecaoParcial"));
            inspecao.addProperty("idtelAvaliador", ServidorStandIn.texto(r.usuario, "idtel"));
            inspecao.add("itensRepor", repor);
            if (repor.size() > 0) {
                inspecao.add("estoqueFisico", kit.get("estoqueFisico"));
                inspecao.addProperty("situacaoReposicao", "AGUARDANDO_RETIRADA");
            }
            inspecao = s.inserir("inspecoes", inspecao);
            String texto = repor.size() == 0 ? "Inspeção nº " + inspecao.get("id") + " registrada com sucesso."
                    : "Inspeção nº " + inspecao.get("id") + " registrada com sucesso. Reposição de " + repor.size()
                    + " item(ns) aguardando retirada em " + ServidorStandIn.texto(kit.getAsJsonObject("estoqueFisico").getAsJsonObject("cidade"), "descricao") + ".";
            return new ServidorStandIn.Resposta(200, null, texto.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        });
    }

    /** Days past the deadline of the last complete inspection of that kind; 0 without one. */
    private static long diasVencidos(ServidorStandIn s, String idtel, String tipo) {
        LocalDate ultima = null;
        for (JsonElement e : s.colecoes.getOrDefault("inspecoes", new JsonArray())) {
            JsonObject inspecao = e.getAsJsonObject();
            if (ServidorStandIn.texto(inspecao, "idtel").equalsIgnoreCase(idtel) && tipo.equals(ServidorStandIn.texto(inspecao, "tipoInspecao"))
                    && !"S".equals(ServidorStandIn.texto(inspecao, "inspecaoParcial"))) {
                LocalDate data = LocalDate.parse(ServidorStandIn.texto(inspecao, "dataInspecao"));
                ultima = ultima == null || data.isAfter(ultima) ? data : ultima;
            }
        }
        return ultima == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(ultima, LocalDate.now()) - PRAZO_INSPECAO_DIAS);
    }

    /**
     * A user's kit of one kind with each item's situation: awaiting pickup while an inspection asked to replace it,
     * REPOR when the technician holds less than the standard quantity, else OK.
     */
    private static JsonObject kit(ServidorStandIn s, String idtel, String tipo) {
        JsonObject registro = null;
        boolean conhecido = s.buscar("usuarios", "idtel", idtel) != null;
        for (JsonElement e : s.colecoes.getOrDefault("kitsInspecao", new JsonArray())) {
            JsonObject k = e.getAsJsonObject();
            if (ServidorStandIn.texto(k, "idtel").equalsIgnoreCase(idtel)) {
                conhecido = true;
                if (tipo.equals(ServidorStandIn.texto(k, "tipoInspecao"))) {
                    registro = k;
                }
            }
        }
        if (!conhecido) {
            throw new ServidorStandIn.Erro(404, "Não localizado usuário com o IdTel " + idtel + ".");
        }
        JsonObject usuario = new JsonObject();
        JsonObject cadastro = s.buscar("usuarios", "idtel", idtel);
        usuario.addProperty("idUsuario", cadastro != null ? cadastro.get("id").getAsLong() : registro != null ? registro.get("idUsuario").getAsLong() : 0);
        usuario.addProperty("idtel", idtel.toUpperCase());
        usuario.addProperty("nome", cadastro != null ? ServidorStandIn.texto(cadastro, "nome") : registro != null ? ServidorStandIn.texto(registro, "nome") : "");
        JsonArray itens = new JsonArray();
        if (registro != null) {
            for (JsonElement e : registro.getAsJsonArray("itens")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                int proRecno = item.getAsJsonObject("produto").get("proRecno").getAsInt();
                JsonObject pendente = reposicaoPendente(s, idtel, tipo, proRecno);
                if (pendente != null) {
                    item.addProperty("situacaoEpi", "AGUARDANDO_RETIRADA");
                    item.add("quantidadeRepor", pendente.get("quantidadeRepor"));
                    item.add("tamanhoRepor", pendente.get("tamanhoRepor"));
                } else {
                    item.addProperty("situacaoEpi", item.get("quantidadeSaldoTecnico").getAsDouble() < item.get("quantidadePadrao").getAsDouble() ? "REPOR" : "OK");
                }
                if (!item.has("numeracaoTamanhoList")) {
                    item.add("numeracaoTamanhoList", new JsonArray());
                }
                item.addProperty("idKit", registro.get("id").getAsLong());
                itens.add(item);
            }
        }
        JsonObject kit = new JsonObject();
        kit.add("usuarioSimplesEntity", usuario);
        kit.add("kitInspecaoProdutoDtoList", itens);
        kit.addProperty("tipoInspecaoEnum", tipo);
        return kit;
    }

    /** The item of an inspection of that user and kind still awaiting pickup for the product, if any. */
    private static JsonObject reposicaoPendente(ServidorStandIn s, String idtel, String tipo, int proRecno) {
        for (JsonElement e : s.colecoes.getOrDefault("inspecoes", new JsonArray())) {
            JsonObject inspecao = e.getAsJsonObject();
            if (ServidorStandIn.texto(inspecao, "idtel").equalsIgnoreCase(idtel) && tipo.equals(ServidorStandIn.texto(inspecao, "tipoInspecao"))
                    && "AGUARDANDO_RETIRADA".equals(ServidorStandIn.texto(inspecao, "situacaoReposicao"))) {
                for (JsonElement p : inspecao.getAsJsonArray("itensRepor")) {
                    if (p.getAsJsonObject().get("proRecno").getAsInt() == proRecno) {
                        return p.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The stocks flagged for that kind of replacement. */
    private static JsonArray estoques(ServidorStandIn s, String flag) {
        JsonArray lista = new JsonArray();
        for (JsonElement e : s.colecoes.getOrDefault("estoquesReposicao", new JsonArray())) {
            if ("S".equals(ServidorStandIn.texto(e.getAsJsonObject(), flag))) {
                lista.add(e);
            }
        }
        return lista;
    }
}

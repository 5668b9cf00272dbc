/*
 * Part of the stand-in for the company's back end (see ServidorStandIn), for area Devolução: operators, city and
 * segment, the technician's volante balance, returns of withdrawn material, DM and volante inventories.
 */
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import br.com.cyrorel.servidor.ServidorStandIn.Erro;
import br.com.cyrorel.servidor.ServidorStandIn.Resposta;

final class RotasDevolucao {

    private static final String RETIRADA = "4";

    private RotasDevolucao() {
    }

    static void registrar(ServidorStandIn s) {
        // E31: operators
        s.rotas.put("GET operadora/listar", r -> new Resposta(200, s.colecoes.getOrDefault("operadoras", new JsonArray())));
        // E46: the cities and segments where the operator takes returns
        s.rotas.put("GET devolucao/listarCidadeSegmento/{idOperadora}", r -> new Resposta(200,
                filtrar(s, "devolucaoCidadeSegmento", "idOperadora", r.query.get("idOperadora"))));
        // E55: the logged-in technician's volante balance of withdrawn (RETIRADA) material
        s.rotas.put("GET estoqueTecnico/listarSaldoVolanteRetirada", r -> {
            JsonArray lista = new JsonArray();
            for (JsonElement e : saldoDoTecnico(s, ServidorStandIn.texto(r.usuario, "id"))) {
                JsonObject item = e.getAsJsonObject();
                if (RETIRADA.equals(ServidorStandIn.texto(item, "idClassificacao"))) {
                    JsonObject estoque = item.deepCopy();
                    estoque.addProperty("idTelFuncionario", ServidorStandIn.texto(r.usuario, "idtel"));
                    lista.add(estoque);
                }
            }
            if (lista.size() == 0) {
                throw new Erro(404, "Sem saldo de materiais de retirada.");
            }
            return new Resposta(200, lista);
        });
        // E47: a return of withdrawn material; each quantity leaves the volante balance
        s.rotas.put("POST devolucao/inserir", r -> {
            JsonObject devolucao = r.corpo.getAsJsonObject().deepCopy();
            JsonArray produtos = devolucao.has("devolucaoProdutos") ? devolucao.getAsJsonArray("devolucaoProdutos") : new JsonArray();
            if (produtos.size() == 0) {
                throw new Erro(400, "Informe os materiais da devolução.");
            }
            synchronized (s) {
                JsonArray saldo = saldoDoTecnico(s, ServidorStandIn.texto(r.usuario, "id"));
                JsonObject[] itens = new JsonObject[produtos.size()];
                for (int i = 0; i < produtos.size(); i++) {
                    JsonObject p = produtos.get(i).getAsJsonObject();
                    itens[i] = itemDoSaldo(saldo, p);
                    if (itens[i] == null || p.get("quantidade").getAsDouble() <= 0
                            || p.get("quantidade").getAsDouble() > itens[i].get("saldo").getAsDouble()) {
                        throw new Erro(400, "Quantidade do material " + ServidorStandIn.texto(p, "idProduto") + " maior que o saldo volante.");
                    }
                }
                for (int i = 0; i < itens.length; i++) {
                    baixar(itens[i], produtos.get(i).getAsJsonObject().get("quantidade").getAsDouble());
                }
            }
            devolucao.addProperty("idUsuario", r.usuario.get("id").getAsLong());
            devolucao.addProperty("idTel", ServidorStandIn.texto(r.usuario, "idtel"));
            devolucao.addProperty("tipo", "RETIRADA");
            devolucao.addProperty("situacao", "ABERTA");
            devolucao.addProperty("dataCadastro", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            devolucao.addProperty("idClassificacao", Long.parseLong(RETIRADA));
            devolucao.addProperty("descricaoClassificacao", "RETIRADA");
            JsonObject salva = s.inserir("devolucoes", devolucao);
            return texto(201, "Devolução " + salva.get("id").getAsLong() + " gerada com sucesso.");
        });
        // E48: the logged-in technician's returns of withdrawn material
        s.rotas.put("GET devolucao/listar", r -> {
            JsonArray lista = new JsonArray();
            for (JsonElement e : filtrar(s, "devolucoes", "idUsuario", ServidorStandIn.texto(r.usuario, "id"))) {
                if ("RETIRADA".equals(ServidorStandIn.texto(e.getAsJsonObject(), "tipo"))) {
                    lista.add(e);
                }
            }
            return new Resposta(200, lista);
        });
    }

    /** Records of a collection whose field equals the value. */
    static JsonArray filtrar(ServidorStandIn s, String colecao, String campo, String valor) {
        JsonArray lista = new JsonArray();
        for (JsonElement e : s.colecoes.getOrDefault(colecao, new JsonArray())) {
            if (ServidorStandIn.texto(e.getAsJsonObject(), campo).equalsIgnoreCase(valor)) {
                lista.add(e);
            }
        }
        return lista;
    }

    /** The technician's volante balance records with a positive balance. */
    private static JsonArray saldoDoTecnico(ServidorStandIn s, String idUsuario) {
        JsonArray lista = new JsonArray();
        for (JsonElement e : filtrar(s, "saldoVolante", "idUsuario", idUsuario)) {
            if (e.getAsJsonObject().get("saldo").getAsDouble() > 0) {
                lista.add(e);
            }
        }
        return lista;
    }

    /** The balance record of a returned product: same product, lote (0 is none) and serial. */
    private static JsonObject itemDoSaldo(JsonArray saldo, JsonObject produto) {
        String lote = ServidorStandIn.texto(produto, "idLote");
        for (JsonElement e : saldo) {
            JsonObject item = e.getAsJsonObject();
            if (ServidorStandIn.texto(item, "idProduto").equals(ServidorStandIn.texto(produto, "idProduto"))
                    && ServidorStandIn.texto(item, "idLote").equals("0".equals(lote) ? "" : lote)
                    && ServidorStandIn.texto(item, "serial").equals(ServidorStandIn.texto(produto, "complemento"))) {
                return item;
            }
        }
        return null;
    }

    private static void baixar(JsonObject item, double quantidade) {
        item.addProperty("saldo", item.get("saldo").getAsDouble() - quantidade);
    }

    private static Resposta texto(int status, String mensagem) {
        return new Resposta(status, null, mensagem.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    @SuppressWarnings("unused")
    private static JsonPrimitive numero(long valor) {
        return new JsonPrimitive(valor);
    }
}

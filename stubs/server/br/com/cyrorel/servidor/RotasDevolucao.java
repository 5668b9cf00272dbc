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
        // operators
        s.rotas.put("GET operadora/listar", r -> new Resposta(200, s.colecoes.getOrDefault("operadoras", new JsonArray())));
        // the cities and segments where the operator takes returns
        s.rotas.put("GET devolucao/listarCidadeSegmento/{idOperadora}", r -> {
            JsonArray lista = filtrar(s, "devolucaoCidadeSegmento", "idOperadora", r.query.get("idOperadora"));
            if (lista.size() == 0) {
                throw new Erro(404, "Não há cidade/segmento de devolução para a operadora.");
            }
            return new Resposta(200, lista);
        });
        // the logged-in technician's volante balance of withdrawn (RETIRADA) material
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
        // a return of withdrawn material; each quantity leaves the volante balance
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
        // the logged-in technician's returns of withdrawn material
        s.rotas.put("GET devolucao/listar", r -> {
            JsonArray lista = new JsonArray();
            for (JsonElement e : filtrar(s, "devolucoes", "idUsuario", ServidorStandIn.texto(r.usuario, "id"))) {
                if ("RETIRADA".equals(ServidorStandIn.texto(e.getAsJsonObject(), "tipo"))) {
                    lista.add(e);
                }
            }
            return new Resposta(200, lista);
        });
        registrarDmInventario(s);
    }

    /** Routes of the DM / inventory of a technician's volante stock. */
    private static void registrarDmInventario(ServidorStandIn s) {
        // users whose IdTel or name contains the text
        s.rotas.put("GET core/usuariosimples", r -> {
            String termo = r.query.getOrDefault("idtelOuNome", "").toUpperCase();
            JsonArray lista = new JsonArray();
            for (JsonElement e : s.colecoes.getOrDefault("usuarios", new JsonArray())) {
                JsonObject u = e.getAsJsonObject();
                if (ServidorStandIn.texto(u, "idtel").toUpperCase().contains(termo) || ServidorStandIn.texto(u, "nome").toUpperCase().contains(termo)) {
                    JsonObject simples = new JsonObject();
                    simples.add("idUsuario", u.get("id"));
                    simples.add("idFuncionario", u.get("id"));
                    simples.addProperty("idtel", ServidorStandIn.texto(u, "idtel"));
                    simples.addProperty("nome", ServidorStandIn.texto(u, "nome"));
                    simples.addProperty("situacao", ServidorStandIn.texto(u, "situacao"));
                    lista.add(simples);
                }
            }
            return new Resposta(200, lista);
        });
        // the technician's open volante inventories
        s.rotas.put("GET inventario-volante", r -> new Resposta(200, abertos(s, "inventariosVolante", r.query.get("idTel"), "A")));
        // the technician's open DMs
        s.rotas.put("GET devolucao", r -> {
            JsonArray lista = new JsonArray();
            for (JsonElement e : abertos(s, "devolucoes", r.query.get("idTel"), "ABERTA")) {
                if ("DM".equals(ServidorStandIn.texto(e.getAsJsonObject(), "tipo"))) {
                    lista.add(e);
                }
            }
            return new Resposta(200, lista);
        });
        // service cities
        s.rotas.put("GET estoque-fisico/cidades-atendimento", r -> new Resposta(200, s.colecoes.getOrDefault("cidadesAtendimento", new JsonArray())));
        // inventory types
        s.rotas.put("GET tipo-inventario", r -> new Resposta(200, s.colecoes.getOrDefault("tiposInventario", new JsonArray())));
        // the technician's volante stock in the city, each item with its physical stock
        s.rotas.put("GET estoque-volante/buscar-com-estoque-fisico", r -> {
            JsonObject tecnico = s.buscar("usuarios", "idtel", r.query.getOrDefault("idTel", ""));
            if (tecnico == null) {
                throw new Erro(404, "Usuário não encontrado.");
            }
            JsonArray lista = new JsonArray();
            for (JsonElement e : saldoDoTecnico(s, ServidorStandIn.texto(tecnico, "id"))) {
                JsonObject item = e.getAsJsonObject();
                if (ServidorStandIn.texto(item, "idCidade").equals(r.query.get("idCidade"))) {
                    lista.add(estoqueVolante(s, item));
                }
            }
            return new Resposta(200, lista);
        });
        // physical stocks of a city that keep the product's classification
        s.rotas.put("GET estoque-fisico/por-cidade-produto-classificacao", r -> {
            JsonArray lista = new JsonArray();
            for (JsonElement e : filtrar(s, "estoquesFisicos", "idCidade", r.query.get("idCidade"))) {
                if (ServidorStandIn.texto(e.getAsJsonObject(), "idClassificacao").equals(r.query.get("idClassificacao"))) {
                    lista.add(estoqueFisico(e.getAsJsonObject()));
                }
            }
            return new Resposta(200, lista);
        });
        // works by "codigo:<n>" or "descricao:<text>"
        s.rotas.put("GET obras", r -> {
            String[] busca = r.query.getOrDefault("search", "").split(":", 2);
            JsonArray lista = new JsonArray();
            for (JsonElement e : s.colecoes.getOrDefault("obrasSegmento", new JsonArray())) {
                if (busca.length == 2 && ServidorStandIn.texto(e.getAsJsonObject(), busca[0]).toUpperCase().contains(busca[1].toUpperCase())) {
                    lista.add(e);
                }
            }
            return new Resposta(200, lista);
        });
        // works of the segment whose code or description contains the filter
        s.rotas.put("GET obras/obra-devolucao", r -> {
            String filtro = r.query.getOrDefault("filtro", "").toUpperCase();
            JsonArray lista = new JsonArray();
            for (JsonElement e : filtrar(s, "obrasSegmento", "idSegmento", r.query.getOrDefault("idSegmento", ""))) {
                JsonObject obra = e.getAsJsonObject();
                if (ServidorStandIn.texto(obra, "codigo").contains(filtro) || ServidorStandIn.texto(obra, "descricao").toUpperCase().contains(filtro)) {
                    lista.add(obra);
                }
            }
            return new Resposta(200, lista);
        });
        // a DM of the technician's volante stock; answers its id
        s.rotas.put("POST devolucao", r -> {
            JsonObject dm = r.corpo.getAsJsonObject().deepCopy();
            JsonObject tecnico = s.buscar("usuarios", "idtel", ServidorStandIn.texto(dm, "idTelUsuarioDestino"));
            if (tecnico == null) {
                throw new Erro(404, "Usuário de destino não encontrado.");
            }
            if (!dm.has("devolucaoProdutos") || dm.getAsJsonArray("devolucaoProdutos").size() == 0) {
                throw new Erro(400, "Informe os materiais do DM.");
            }
            dm.add("idUsuario", tecnico.get("id"));
            dm.addProperty("idTel", ServidorStandIn.texto(tecnico, "idtel"));
            dm.addProperty("tipo", "DM");
            dm.addProperty("situacao", "ABERTA");
            dm.addProperty("dataCadastro", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            return new Resposta(201, new JsonPrimitive(s.inserir("devolucoes", dm).get("id").getAsLong()));
        });
        // a volante inventory of the technician; answers its id
        s.rotas.put("POST inventario-volante", r -> {
            JsonObject inventario = r.corpo.getAsJsonObject().deepCopy();
            JsonObject tecnico = s.buscar("usuarios", "id", ServidorStandIn.texto(inventario, "idUsuarioVolante"));
            if (tecnico == null) {
                throw new Erro(404, "Usuário do volante não encontrado.");
            }
            if (!inventario.has("idTipoInventario") || !inventario.has("produtos") || inventario.getAsJsonArray("produtos").size() == 0) {
                throw new Erro(400, "Informe o tipo de inventário e os materiais.");
            }
            inventario.addProperty("idTel", ServidorStandIn.texto(tecnico, "idtel"));
            inventario.addProperty("situacao", "A");
            return new Resposta(201, new JsonPrimitive(s.inserir("inventariosVolante", inventario).get("id").getAsLong()));
        });
    }

    /** The technician's documents (by IdTel) in the given situation. */
    private static JsonArray abertos(ServidorStandIn s, String colecao, String idTel, String situacao) {
        JsonArray lista = new JsonArray();
        for (JsonElement e : filtrar(s, colecao, "idTel", idTel == null ? "" : idTel)) {
            if (situacao.equals(ServidorStandIn.texto(e.getAsJsonObject(), "situacao"))) {
                lista.add(e);
            }
        }
        return lista;
    }

    /** A volante balance record as the DM screen reads it: product, classification, lote, physical stock. */
    private static JsonObject estoqueVolante(ServidorStandIn s, JsonObject item) {
        JsonObject dto = new JsonObject();
        dto.add("id", item.get("id"));
        dto.add("saldo", item.get("saldo"));
        dto.add("serial", item.get("serial"));
        dto.add("vinculadoEmMaisDeUmEstoqueFisico", item.get("vinculadoEmMaisDeUmEstoqueFisico"));
        JsonObject produto = new JsonObject();
        produto.add("id", item.get("idProduto"));
        produto.add("codigo", item.get("codigo"));
        produto.add("descricao", item.get("descricao"));
        produto.add("permiteQtdeFracionada", item.get("permiteFracao"));
        dto.add("produtoDto", produto);
        JsonObject classificacao = new JsonObject();
        classificacao.add("id", item.get("idClassificacao"));
        classificacao.add("descricao", item.get("descricaoClassificacao"));
        dto.add("classificacao", classificacao);
        if (!ServidorStandIn.texto(item, "idLote").isEmpty()) {
            JsonObject lote = new JsonObject();
            lote.add("id", item.get("idLote"));
            lote.add("codigoLote", item.get("lote"));
            lote.add("descricaoLote", item.get("lote"));
            dto.add("lote", lote);
        }
        JsonObject estoque = s.buscar("estoquesFisicos", "id", ServidorStandIn.texto(item, "idEstoqueFisico"));
        if (estoque != null) {
            dto.add("estoqueFisico", estoqueFisico(estoque));
        }
        return dto;
    }

    private static JsonObject estoqueFisico(JsonObject estoque) {
        JsonObject ef = new JsonObject();
        ef.add("id", estoque.get("id"));
        ef.add("descricao", estoque.get("descricao"));
        JsonObject classificacao = new JsonObject();
        classificacao.add("id", estoque.get("idClassificacao"));
        ef.add("classificacao", classificacao);
        if (!ServidorStandIn.texto(estoque, "codigoObra").isEmpty()) {
            JsonObject obra = new JsonObject();
            obra.add("codigo", estoque.get("codigoObra"));
            obra.add("descricao", estoque.get("descricaoObra"));
            ef.add("obra", obra);
        }
        JsonObject segmento = new JsonObject();
        segmento.add("id", estoque.get("idSegmento"));
        segmento.add("obraEstoqueFisicoPadrao", estoque.get("obraEstoqueFisicoPadrao"));
        ef.add("segmento", segmento);
        return ef;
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

}

/* Part of the stand-in for the company's back end (see ServidorStandIn): works, service orders and the technician's stock. */
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RotasObras {

    private RotasObras() {
    }

    static void registrar(ServidorStandIn s) {
        // the user's works, with the distance from the device's position
        s.rotas.put("GET obra/listar-obras-aplicacao", r -> {
            JsonArray lista = new JsonArray();
            for (JsonObject o : registros(s, "obras")) {
                if (numero(o, "usuRecno") == numero(r.usuario, "id")) {
                    JsonObject obra = o.deepCopy();
                    if (!r.query.getOrDefault("latitude", "").isEmpty() && !r.query.getOrDefault("longitude", "").isEmpty()) {
                        obra.addProperty("distancia", distancia(Double.parseDouble(r.query.get("latitude")), Double.parseDouble(r.query.get("longitude")),
                                numero(o, "latitude"), numero(o, "longitude")));
                    }
                    lista.add(obra);
                }
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // works filtered by any of the query values (contains, ignoring case)
        s.rotas.put("GET obra/listar", r -> {
            JsonArray lista = new JsonArray();
            for (JsonObject o : registros(s, "obras")) {
                boolean ok = true;
                for (String campo : new String[]{"obrCodigo", "obrDescricao", "locDescricao", "oprRecno", "oprDescricao", "segDescricao", "usuRecno", "obrPossuiCodigoSeguranca"}) {
                    String valor = r.query.get(campo);
                    if (valor != null && !ServidorStandIn.texto(o, campo).toUpperCase().contains(valor.toUpperCase())) {
                        ok = false;
                    }
                }
                if (ok) {
                    lista.add(o);
                }
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // the work's coordinates
        s.rotas.put("GET obraLatitudeLongitude/pesquisar/{idObra}", r -> {
            JsonObject obra = s.buscar("obras", "obrRecno", r.query.get("idObra"));
            if (obra == null || !obra.has("latitude")) {
                throw new ServidorStandIn.Erro(404, "Obra sem localização cadastrada.");
            }
            JsonObject local = new JsonObject();
            local.addProperty("id", numero(obra, "obrRecno"));
            local.add("latitude", obra.get("latitude"));
            local.add("longitude", obra.get("longitude"));
            local.addProperty("geoLink", "https://www.google.com/maps?q=" + obra.get("latitude") + "," + obra.get("longitude"));
            local.addProperty("dataCadastro", hoje());
            return new ServidorStandIn.Resposta(200, local);
        });
        // check-in of the user or of the team; each one must be an executor of the work's security code
        s.rotas.put("POST obra/checkin", r -> {
            JsonArray corpo = r.corpo.getAsJsonArray();
            for (JsonElement e : corpo) {
                JsonObject c = e.getAsJsonObject();
                JsonObject obra = s.buscar("obras", "obrRecno", ServidorStandIn.texto(c, "idObra"));
                if (obra == null || !executante(obra, (long) numero(c, "idUsuarioCheckin"))) {
                    throw new ServidorStandIn.Erro(400, "Usuário " + ServidorStandIn.texto(c, "idUsuarioCheckin") + " não é executante da obra.");
                }
            }
            for (JsonElement e : corpo) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("dataCheckin", hoje());
                s.inserir("checkins", c);
            }
            return new ServidorStandIn.Resposta(200, null, ("Check-in registrado com sucesso para " + corpo.size() + " usuário(s).")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        });
        // one service order, whole
        s.rotas.put("GET ordemServico/servico/{idServico}/item/{idServicoItem}", r -> new ServidorStandIn.Resposta(200, ordem(s, r.query.get("idServico"), r.query.get("idServicoItem"))));
        // the technician's stock for the order's operator and segment (applicable material only)
        s.rotas.put("GET estoqueTecnico/listar/{idOperadora}/{idSegmento}/{codNaturezaServico}", r -> new ServidorStandIn.Resposta(200, estoque(s, r, 8)));
        // the technician's stock for a work's operator and segment
        s.rotas.put("GET estoqueTecnico/listarEstoqueTecnicoAplicacaoObras/{idOperadora}/{idSegmento}", r -> new ServidorStandIn.Resposta(200, estoque(s, r, 8)));
        // the technician's stock of one classification for an operator
        s.rotas.put("GET estoqueTecnico/listarMateriaisOperadoraClassificacao/{idOperadora}/{idClassificacao}", r ->
                new ServidorStandIn.Resposta(200, estoque(s, r, (long) Double.parseDouble(r.query.get("idClassificacao")))));
        // one item of the technician's stock
        s.rotas.put("GET estoqueTecnico/material/{idProduto}/{serial}/{lote}/{permiteAplicarRetirada}", r -> {
            JsonObject item = item(s, (long) numero(r.usuario, "id"), Long.parseLong(r.query.get("idProduto")), r.query.get("serial"), r.query.get("lote"));
            if (item == null) {
                throw new ServidorStandIn.Erro(404, "Material sem saldo no estoque do técnico.");
            }
            return new ServidorStandIn.Resposta(200, item);
        });
        // how many times a serial was reversed
        s.rotas.put("GET estoqueTecnicoEstorno/retornarQuantidadeEstornos/{serial}/{idProduto}/{idClassificacao}", r -> {
            int n = 0;
            for (JsonObject e : registros(s, "estornos")) {
                if (ServidorStandIn.texto(e, "serial").equals(r.query.get("serial")) && numero(e, "idProduto") == Double.parseDouble(r.query.get("idProduto"))
                        && numero(e, "idClassificacao") == Double.parseDouble(r.query.get("idClassificacao"))) {
                    n++;
                }
            }
            return new ServidorStandIn.Resposta(200, new com.google.gson.JsonPrimitive(n));
        });
        // withdrawable materials of an operator whose code or description contains the text
        s.rotas.put("GET materialRetirada/listar/{operadora}/{filtro}", r -> {
            JsonArray lista = new JsonArray();
            String filtro = r.query.get("filtro").toUpperCase();
            for (JsonObject m : registros(s, "materiaisRetirada")) {
                if (numero(m, "idOperadora") == Double.parseDouble(r.query.get("operadora"))
                        && (ServidorStandIn.texto(m, "codigo").toUpperCase().contains(filtro) || ServidorStandIn.texto(m, "descricao").toUpperCase().contains(filtro))) {
                    lista.add(m);
                }
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // a withdrawn serial that still has balance in someone's stock is answered with its product
        s.rotas.put("GET estoqueTecnico/validarSaldoMaterialSerializado/{idProduto}/{serial}/{idOperadora}/{idSegmento}", r -> {
            JsonObject resposta = new JsonObject();
            for (JsonObject i : registros(s, "saldoVolante")) {
                if (ServidorStandIn.texto(i, "serial").equalsIgnoreCase(r.query.get("serial")) && numero(i, "saldo") > 0
                        && numero(i, "idClassificacao") == 8) {
                    resposta.add("idProduto", i.get("idProduto"));
                    resposta.add("serial", i.get("serial"));
                }
            }
            return new ServidorStandIn.Resposta(200, resposta);
        });
        // a withdrawn serial that belongs to another product of the stock is answered with that product;
        // a blank serial belongs to no product
        s.rotas.put("GET produto/validarProdutoSerialRetirada/{codigoProduto}/{serial}/{idOperadora}/{idSegmento}", r -> {
            JsonObject produto = new JsonObject();
            produto.addProperty("proRecno", 0);
            for (JsonObject i : registros(s, "saldoVolante")) {
                if (!r.query.get("serial").isEmpty() && ServidorStandIn.texto(i, "serial").equalsIgnoreCase(r.query.get("serial")) && !ServidorStandIn.texto(i, "codigo").equals(r.query.get("codigoProduto"))) {
                    produto.add("proRecno", i.get("idProduto"));
                    produto.add("proCodigo", i.get("codigo"));
                    produto.add("proDescricao", i.get("descricao"));
                }
            }
            return new ServidorStandIn.Resposta(200, produto);
        });
        // reasons for a withdrawal without material
        s.rotas.put("GET retiradaJustificativa/listar", r -> new ServidorStandIn.Resposta(200, s.colecoes.getOrDefault("retiradaJustificativas", new JsonArray())));
        // application of materials to a work: lowers the technician's balance
        s.rotas.put("POST aplicacaoObras/inserir", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            long idUsuario = (long) numero(r.usuario, "id");
            JsonArray materiais = new JsonArray();
            for (JsonElement e : corpo.getAsJsonArray("materiaisAplicados")) {
                JsonObject m = e.getAsJsonObject().getAsJsonObject("material");
                materiais.add(material(m, numero(e.getAsJsonObject(), "quantidadeAplicada")));
            }
            baixar(s, idUsuario, materiais);
            JsonObject obra = s.buscar("obras", "obrRecno", ServidorStandIn.texto(corpo.getAsJsonObject("obra"), "obrRecno"));
            obra.addProperty("possuiAplicacao", "S");
            JsonObject aplicacao = s.inserir("aplicacoesObras", registro(r, corpo, materiais));
            JsonObject dto = new JsonObject();
            dto.add("idAplicacao", aplicacao.get("id"));
            dto.add("dataCadastro", aplicacao.get("dataCadastro"));
            dto.addProperty("situacao", "A");
            return new ServidorStandIn.Resposta(200, dto);
        });
        // withdrawal of materials from a work: the items go to the technician's withdrawn stock
        s.rotas.put("POST retiradaObras/inserir", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            JsonArray materiais = new JsonArray();
            if (corpo.has("materiaisAplicados") && corpo.get("materiaisAplicados").isJsonArray()) {
                for (JsonElement e : corpo.getAsJsonArray("materiaisAplicados")) {
                    materiais.add(material(e.getAsJsonObject().getAsJsonObject("material"), numero(e.getAsJsonObject(), "quantidadeAplicada")));
                }
            }
            if (materiais.size() == 0 && !"S".equals(ServidorStandIn.texto(corpo, "semMateriais"))) {
                throw new ServidorStandIn.Erro(400, "Retirada sem materiais.");
            }
            JsonObject retirada = s.inserir("retiradasObras", registro(r, corpo, materiais));
            retirar(s, r.usuario, materiais, corpo.getAsJsonObject("obra"));
            JsonObject dto = new JsonObject();
            dto.add("idRetirda", retirada.get("id"));
            dto.add("dataCadastro", retirada.get("dataCadastro"));
            return new ServidorStandIn.Resposta(200, dto);
        });
        // a service order's application and withdrawal, with the photos: lowers the balance, closes the order
        s.rotas.put("POST ordemServico/servico", r -> {
            JsonObject vo = r.corpo.getAsJsonObject();
            JsonObject os = ordem(s, ServidorStandIn.texto(vo, "idServico"), ServidorStandIn.texto(vo, "idServicoItem"));
            if (!"P".equals(ServidorStandIn.texto(os, "situacao"))) {
                throw new ServidorStandIn.Erro(400, "Ordem de Serviço " + ServidorStandIn.texto(os, "numeroServico") + " já finalizada.");
            }
            JsonArray aplicados = itensVo(vo, "materialAplicado");
            JsonArray retirados = itensVo(vo, "materialRetirado");
            JsonArray baixa = new JsonArray();
            for (JsonElement e : aplicados) {
                if (numero(e.getAsJsonObject(), "qtdeAplicada") > 0) {
                    baixa.add(e);
                }
            }
            baixar(s, (long) numero(r.usuario, "id"), baixa);
            retirar(s, r.usuario, retirados, os);
            JsonObject aplicacao = new JsonObject();
            aplicacao.add("idUsuario", r.usuario.get("id"));
            aplicacao.addProperty("dataCadastro", hoje());
            aplicacao.addProperty("dataAplicacaoMobile", hoje());
            aplicacao.addProperty("situacao", "A");
            aplicacao.add("tipoServico", os.get("tipoServico"));
            aplicacao.add("numeroOsBd", os.get("numeroServico"));
            aplicacao.add("terminal", os.get("numeroTerminal"));
            aplicacao.add("idServico", os.get("idServico"));
            aplicacao.add("idServicoItem", os.get("idServicoItem"));
            aplicacao.addProperty("semMateriais", aplicados.size() == 0 ? "S" : "N");
            int fotos = vo.has("imagensMateriaisAplicado") && vo.get("imagensMateriaisAplicado").isJsonArray() ? vo.getAsJsonArray("imagensMateriaisAplicado").size() : 0;
            aplicacao.addProperty("observacao", fotos + " foto(s)");
            aplicacao.add("materialAplicado", aplicados);
            aplicacao.add("imagens", vo.get("imagensMateriaisAplicado"));
            aplicacao.addProperty("idAplicacao", s.inserir("aplicacoes", aplicacao).get("id").getAsLong());
            JsonObject retirada = aplicacao.deepCopy();
            retirada.remove("materialAplicado");
            retirada.remove("idAplicacao");
            retirada.remove("imagens");
            retirada.addProperty("semMateriais", retirados.size() == 0 ? "S" : "N");
            retirada.add("justificativaSemMateriais", vo.get("justificativa"));
            retirada.add("numeroBo", vo.get("numeroBo"));
            retirada.add("numeroTermo", vo.get("numeroDocumento"));
            double total = 0;
            for (JsonElement e : retirados) {
                total += numero(e.getAsJsonObject(), "qtdeAplicada");
            }
            retirada.addProperty("quantidadeTotal", total);
            retirada.add("materialRetirada", retirados);
            retirada.addProperty("idRetirada", s.inserir("retiradas", retirada).get("id").getAsLong());
            os.addProperty("situacao", "F");
            return new ServidorStandIn.Resposta(200, vo);
        });
        // the user's applications and withdrawals
        s.rotas.put("GET aplicacao/listar", r -> new ServidorStandIn.Resposta(200, doUsuario(s, "aplicacoes", r)));
        s.rotas.put("GET retirada/listar", r -> new ServidorStandIn.Resposta(200, doUsuario(s, "retiradas", r)));
        // a serial integrated in an order but not in the technician's stock: taken from the colleague who holds it
        // (a transfer), or, when nobody holds it, registered as a stock exit and zeroed
        s.rotas.put("POST ordemServico/transferencia-automatica", r -> {
            JsonObject corpo = r.corpo.getAsJsonObject();
            String serial = ServidorStandIn.texto(corpo, "serial");
            JsonObject resposta = new JsonObject();
            resposta.add("serial", corpo.get("serial"));
            resposta.add("idOperadora", corpo.get("idOperadora"));
            resposta.add("idSegmento", corpo.get("idSegmento"));
            resposta.add("idObra", corpo.get("idObra"));
            resposta.add("usuarioDestino", r.usuario.get("idtel"));
            synchronized (s) {
                for (JsonObject i : registros(s, "saldoVolante")) {
                    if (serial.equalsIgnoreCase(ServidorStandIn.texto(i, "serial")) && numero(i, "saldo") > 0 && numero(i, "idClassificacao") == 8
                            && (long) numero(i, "idProduto") == (long) numero(corpo, "idProduto") && numero(i, "idUsuario") != numero(r.usuario, "id")) {
                        JsonObject recebido = i.deepCopy();
                        i.addProperty("saldo", 0);
                        recebido.add("idUsuario", r.usuario.get("id"));
                        recebido.add("idTelFuncionario", r.usuario.get("idtel"));
                        s.inserir("saldoVolante", recebido);
                        JsonObject t = s.inserir("transferenciasAutomaticas", corpo.deepCopy());
                        resposta.add("idTransferencia", t.get("id"));
                        resposta.addProperty("situacao", "TRANSFERIDO");
                        resposta.add("usuarioOrigem", i.get("idTelFuncionario"));
                        resposta.add("codigoProduto", i.get("codigo"));
                        resposta.add("descricaoProduto", i.get("descricao"));
                        resposta.addProperty("mensagem", "Serial " + serial + " transferido de " + ServidorStandIn.texto(i, "idTelFuncionario") + ".");
                        return new ServidorStandIn.Resposta(200, resposta);
                    }
                }
            }
            JsonObject t = s.inserir("transferenciasAutomaticas", corpo.deepCopy());
            resposta.add("idTransferencia", t.get("id"));
            resposta.addProperty("situacao", "MOVIMENTO_SAIDA_ESTOQUE");
            resposta.addProperty("mensagem", "Serial " + serial + " sem saldo em nenhum estoque: item zerado.");
            return new ServidorStandIn.Resposta(202, resposta);
        });
        // the user's pending service orders
        s.rotas.put("GET ordemServico/listar", r -> {
            JsonArray lista = new JsonArray();
            for (JsonObject os : registros(s, "ordensServico")) {
                if (numero(os, "idUsuario") == numero(r.usuario, "id") && "P".equals(ServidorStandIn.texto(os, "situacao"))) {
                    lista.add(os);
                }
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
    }

    static Iterable<JsonObject> registros(ServidorStandIn s, String colecao) {
        java.util.List<JsonObject> lista = new java.util.ArrayList<>();
        for (JsonElement e : s.colecoes.getOrDefault(colecao, new JsonArray())) {
            lista.add(e.getAsJsonObject());
        }
        return lista;
    }

    private static JsonObject ordem(ServidorStandIn s, String idServico, String idServicoItem) {
        for (JsonObject os : registros(s, "ordensServico")) {
            if (numero(os, "idServico") == Double.parseDouble(idServico) && numero(os, "idServicoItem") == Double.parseDouble(idServicoItem)) {
                return os;
            }
        }
        throw new ServidorStandIn.Erro(404, "Ordem de Serviço " + idServico + "/" + idServicoItem + " não encontrada.");
    }

    /** The user's items with balance of the operator (and segment, when given) and classification. */
    private static JsonArray estoque(ServidorStandIn s, ServidorStandIn.Requisicao r, long idClassificacao) {
        JsonArray lista = new JsonArray();
        for (JsonObject i : registros(s, "saldoVolante")) {
            if (numero(i, "idUsuario") == numero(r.usuario, "id") && numero(i, "saldo") > 0 && numero(i, "idClassificacao") == idClassificacao
                    && numero(i, "idOperadora") == Double.parseDouble(r.query.get("idOperadora"))
                    && (!r.query.containsKey("idSegmento") || numero(i, "idSegmento") == Double.parseDouble(r.query.get("idSegmento")))) {
                lista.add(i);
            }
        }
        return lista;
    }

    private static boolean vazio(String valor) {
        return valor == null || valor.trim().isEmpty() || valor.equalsIgnoreCase("null");
    }

    /** The user's applicable item of that product, serial and lot (a blank or "null" one matches an item without it). */
    static JsonObject item(ServidorStandIn s, long idUsuario, long idProduto, String serial, String lote) {
        for (JsonObject i : registros(s, "saldoVolante")) {
            if ((long) numero(i, "idUsuario") == idUsuario && (long) numero(i, "idProduto") == idProduto && numero(i, "idClassificacao") == 8
                    && (vazio(serial) ? vazio(ServidorStandIn.texto(i, "serial")) : serial.equalsIgnoreCase(ServidorStandIn.texto(i, "serial")))
                    && (vazio(lote) || lote.equalsIgnoreCase(ServidorStandIn.texto(i, "lote")))) {
                return i;
            }
        }
        return null;
    }

    private static JsonObject material(JsonObject m, double quantidade) {
        JsonObject item = new JsonObject();
        item.add("idProduto", m.get("idProduto"));
        item.add("proCodigo", m.get("codigo"));
        item.add("proDescricao", m.get("descricao"));
        item.add("serial", m.get("serial"));
        item.add("idLote", m.get("idLote"));
        item.add("lote", m.get("lote"));
        item.addProperty("qtdeAplicada", quantidade);
        return item;
    }

    /** Lowers the user's balance of each item; refuses the whole call when one lacks balance. */
    static void baixar(ServidorStandIn s, long idUsuario, JsonArray materiais) {
        synchronized (s) {
            for (JsonElement e : materiais) {
                JsonObject m = e.getAsJsonObject();
                JsonObject i = item(s, idUsuario, (long) numero(m, "idProduto"), ServidorStandIn.texto(m, "serial"), ServidorStandIn.texto(m, "lote"));
                if (i == null || numero(i, "saldo") < numero(m, "qtdeAplicada") - 1e-9) {
                    throw new ServidorStandIn.Erro(400, "ORA-20001: Saldo insuficiente do produto " + ServidorStandIn.texto(m, "proCodigo")
                            + " - " + ServidorStandIn.texto(m, "proDescricao") + ". ORA-06512: at \"SGM.TRG_APLICACAO\", line 12");
                }
            }
            for (JsonElement e : materiais) {
                JsonObject m = e.getAsJsonObject();
                JsonObject i = item(s, idUsuario, (long) numero(m, "idProduto"), ServidorStandIn.texto(m, "serial"), ServidorStandIn.texto(m, "lote"));
                i.addProperty("saldo", Math.round((numero(i, "saldo") - numero(m, "qtdeAplicada")) * 1000) / 1000.0);
            }
        }
    }

    /** Withdrawn items enter the user's stock with the withdrawal classification (4), which the return screens read. */
    static void retirar(ServidorStandIn s, JsonObject usuario, JsonArray materiais, JsonObject origem) {
        for (JsonElement e : materiais) {
            JsonObject m = e.getAsJsonObject();
            JsonObject catalogo = s.buscar("materiaisRetirada", "idProduto", ServidorStandIn.texto(m, "idProduto"));
            JsonObject i = catalogo == null ? new JsonObject() : catalogo.deepCopy();
            i.add("idUsuario", usuario.get("id"));
            i.add("idTelFuncionario", usuario.get("idtel"));
            i.add("idOperadora", origem.has("oprRecno") ? origem.get("oprRecno") : origem.get("idOperadora"));
            i.add("idSegmento", origem.has("segRecno") ? origem.get("segRecno") : origem.get("idSegmento"));
            i.addProperty("idClassificacao", 4);
            i.addProperty("permiteAplicar", "N");
            i.add("serial", m.get("serial"));
            i.add("lote", m.get("lote"));
            i.add("saldo", m.get("qtdeAplicada"));
            s.inserir("saldoVolante", i);
        }
    }

    private static JsonObject registro(ServidorStandIn.Requisicao r, JsonObject corpo, JsonArray materiais) {
        JsonObject registro = new JsonObject();
        registro.add("idUsuario", r.usuario.get("id"));
        registro.addProperty("dataCadastro", hoje());
        registro.addProperty("situacao", "A");
        for (String campo : new String[]{"terminal", "numeroOsBd", "tipoServico", "semMateriais", "justificativaSemMateriais", "numeroBo", "tempoGastoEmSegundos"}) {
            if (corpo.has(campo)) {
                registro.add(campo, corpo.get(campo));
            }
        }
        registro.add("obra", corpo.get("obra"));
        registro.add("materiais", materiais);
        return registro;
    }

    private static JsonArray doUsuario(ServidorStandIn s, String colecao, ServidorStandIn.Requisicao r) {
        JsonArray lista = new JsonArray();
        for (JsonObject o : registros(s, colecao)) {
            if (numero(o, "idUsuario") == numero(r.usuario, "id")) {
                lista.add(o);
            }
        }
        return lista;
    }

    /** A service order's items (OrdemServicoMaterialVo) as stored items. */
    private static JsonArray itensVo(JsonObject vo, String campo) {
        JsonArray itens = new JsonArray();
        if (vo.has(campo) && vo.get(campo).isJsonArray()) {
            for (JsonElement e : vo.getAsJsonArray(campo)) {
                JsonObject m = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("idProduto", m.get("idProduto"));
                item.add("proCodigo", m.get("codigoProduto"));
                item.add("proDescricao", m.get("descricaoProduto"));
                item.add("serial", m.get("serial"));
                item.add("lote", m.get("lote"));
                item.add("idLote", m.get("idLote"));
                item.add("qtdeAplicada", m.get("qtdeAplicada"));
                itens.add(item);
            }
        }
        return itens;
    }

    static double numero(JsonObject o, String campo) {
        return o.has(campo) && !o.get(campo).isJsonNull() && !o.get(campo).getAsString().isEmpty() ? o.get(campo).getAsDouble() : 0;
    }

    private static boolean executante(JsonObject obra, long idUsuario) {
        for (JsonElement cs : obra.getAsJsonArray("codigoSegurancaDtoList")) {
            for (JsonElement u : cs.getAsJsonObject().getAsJsonArray("executantes")) {
                if ((long) numero(u.getAsJsonObject(), "idUsuario") == idUsuario) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Metres between two points (haversine). */
    static double distancia(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String hoje() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }
}

/*
 * Part of the stand-in for the company's back end (see ServidorStandIn), for the area of kit inspection, kit-based
 * material replenishment and acceptance terms (rejected RVT images, reopened terms).
 */
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Registers handlers on the ServidorStandIn's route maps, each keyed by verb and path, and they
 * read and change its shared JSON collections in place, signalling failure by throwing Erro with
 * an HTTP status. registrar first turns each seeded diasDesdeInspecao into a dataInspecao counted
 * back from today, and it serves only the rejected-image URLs present at that moment. Recorded
 * inspections with items to replace mark those items AGUARDANDO_RETIRADA in later kit listings,
 * and overdue days count only complete inspections past the 30-day deadline. Generating a kit
 * replenishment takes the requested quantities from the chosen stock's saldos and cancelling gives
 * them back, while a replenishment with stgRecno 1 or 2 blocks a second one for the same user.
 */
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

        // days past the deadline of the user's last complete EPI inspection and tools/uniform inspection
        s.rotas.put("GET kit/validar-inspecao-obrigatoria", r -> {
            String idtel = r.query.getOrDefault("idTel", "");
            JsonObject vencida = new JsonObject();
            vencida.addProperty("quantidadeDiasInspecaoEpiVencida", diasVencidos(s, idtel, "EPI"));
            vencida.addProperty("quantidadeDiasInspecaoFerramentalVencida",
                    Math.max(diasVencidos(s, idtel, "FERRAMENTAL"), diasVencidos(s, idtel, "UNIFORME")));
            return new ServidorStandIn.Resposta(200, vencida);
        });
        // the logged-in user's own EPI kit
        s.rotas.put("GET kit/listarKitInspecaoEpi", r -> new ServidorStandIn.Resposta(200, kit(s, ServidorStandIn.texto(r.usuario, "idtel"), "EPI")));
        // the kit of the user an evaluator searched for
        s.rotas.put("GET kit/listarKitInspecaoEpiPeloAvaliador/{idTel}", r -> new ServidorStandIn.Resposta(200, kit(s, r.query.get("idTel"), "EPI")));
        s.rotas.put("GET kit/listarKitInspecaoFerramentaPeloAvaliador/{idTel}", r -> new ServidorStandIn.Resposta(200, kit(s, r.query.get("idTel"), "FERRAMENTAL")));
        s.rotas.put("GET kit/listarKitInspecaoUniformePeloAvaliador/{idTel}", r -> new ServidorStandIn.Resposta(200, kit(s, r.query.get("idTel"), "UNIFORME")));
        // the physical stocks where EPI or tools replacements are picked up
        s.rotas.put("GET estoqueFisico/estoquesReposicaoEpi", r -> new ServidorStandIn.Resposta(200, estoques(s, "reposicaoInspecaoEpi")));
        s.rotas.put("GET estoqueFisico/estoquesReposicaoFerramental", r -> new ServidorStandIn.Resposta(200, estoques(s, "reposicaoInspecaoFerramental")));
        // records the inspection and, for the items to replace, a request to pick up at the chosen stock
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
        // the cities of the stocks that replenish kits; 404 for a user with no kit
        s.rotas.put("GET kit/listarCidadeEstoqueKit", r -> {
            kitMaterial(s, r.usuario);
            JsonArray cidades = new JsonArray();
            for (JsonElement e : estoques(s, "reposicaoKit")) {
                if (!cidades.contains(e.getAsJsonObject().get("cidade"))) {
                    cidades.add(e.getAsJsonObject().get("cidade"));
                }
            }
            return new ServidorStandIn.Resposta(200, cidades);
        });
        // the kit linked to the user
        s.rotas.put("GET requisicao/possuiKitAssociado", r -> {
            JsonObject kit = kitMaterial(s, r.usuario);
            JsonObject usuarioKit = new JsonObject();
            usuarioKit.add("kitRecno", kit.get("kitRecno"));
            usuarioKit.add("usuRecno", r.usuario.get("id"));
            usuarioKit.add("kitFlagRessuprimento", kit.get("kitFlagRessuprimento"));
            usuarioKit.add("valorKitSaldoVolante", kit.get("valorKitSaldoVolante"));
            return new ServidorStandIn.Resposta(200, usuarioKit);
        });
        // the user's open replenishment, or one with reqRecno and stgRecno 0 when there is none
        s.rotas.put("GET requisicao/buscarReposicaoPendente", r -> {
            JsonObject pendente = reposicaoAberta(s, r.usuario);
            if (pendente == null) {
                pendente = new JsonObject();
                pendente.addProperty("reqRecno", 0);
                pendente.addProperty("stgRecno", 0);
            }
            return new ServidorStandIn.Resposta(200, pendente);
        });
        // asks the chosen city's stock for what the technician lacks of the kit; items the stock lacks are
        // listed apart. Nothing to ask gives reqRecno 0 and the reason.
        s.rotas.put("POST requisicao/gerarReposicaoAtravesDoKit", r -> {
            JsonObject kit = kitMaterial(s, r.usuario);
            if (reposicaoAberta(s, r.usuario) != null) {
                throw new ServidorStandIn.Erro(409, "Já existe reposição de materiais pendente para o usuário.");
            }
            long idCidade = r.corpo.getAsJsonObject().get("id").getAsLong();
            JsonObject estoque = null;
            for (JsonElement e : estoques(s, "reposicaoKit")) {
                if (e.getAsJsonObject().getAsJsonObject("cidade").get("id").getAsLong() == idCidade) {
                    estoque = e.getAsJsonObject();
                }
            }
            if (estoque == null) {
                throw new ServidorStandIn.Erro(404, "Não localizado estoque de reposição de kit na cidade informada.");
            }
            JsonObject saldos = estoque.getAsJsonObject("saldos");
            JsonArray produtos = new JsonArray();
            JsonArray semSaldo = new JsonArray();
            for (JsonElement e : kit.getAsJsonArray("itens")) {
                JsonObject item = e.getAsJsonObject();
                double falta = item.get("quantidadePadrao").getAsDouble() - item.get("quantidadeSaldoTecnico").getAsDouble();
                String proRecno = item.getAsJsonObject("produto").get("proRecno").getAsString();
                if (falta <= 0) {
                    continue;
                }
                boolean temSaldo = saldos.has(proRecno) && saldos.get(proRecno).getAsDouble() >= falta;
                JsonObject linha = new JsonObject();
                linha.addProperty(temSaldo ? "rqpQuantidade" : "rpsQuantidade", falta);
                linha.addProperty("proRecno", Integer.parseInt(proRecno));
                linha.add("produto", item.get("produto"));
                (temSaldo ? produtos : semSaldo).add(linha);
            }
            JsonObject reposicao = new JsonObject();
            if (produtos.size() == 0) {
                reposicao.addProperty("reqRecno", 0);
                reposicao.addProperty("stgRecno", 0);
                reposicao.addProperty("reqObservacao", semSaldo.size() == 0 ? "O saldo do kit está completo: não há materiais a repor."
                        : "Nenhum material a repor tem saldo no estoque de " + ServidorStandIn.texto(estoque.getAsJsonObject("cidade"), "descricao") + ".");
                return new ServidorStandIn.Resposta(200, reposicao);
            }
            for (JsonElement e : produtos) {
                String proRecno = e.getAsJsonObject().get("proRecno").getAsString();
                saldos.addProperty(proRecno, saldos.get(proRecno).getAsDouble() - e.getAsJsonObject().get("rqpQuantidade").getAsDouble());
            }
            JsonObject estoqueFisico = estoque.deepCopy();
            estoqueFisico.remove("saldos");
            reposicao.addProperty("idtel", ServidorStandIn.texto(r.usuario, "idtel"));
            reposicao.addProperty("reqRecno", 7000 + s.colecoes.getOrDefault("reposicoes", new JsonArray()).size() + 1);
            reposicao.addProperty("reqDataCadastro", LocalDate.now().format(DATA));
            reposicao.addProperty("reqDataLimiteRetirada", LocalDate.now().plusDays(PRAZO_RETIRADA_DIAS).format(DATA));
            reposicao.addProperty("reqObservacao", "Reposição do kit " + kit.get("kitRecno") + ": " + produtos.size() + " material(is) requisitado(s)"
                    + (semSaldo.size() > 0 ? ", " + semSaldo.size() + " sem saldo no estoque." : "."));
            reposicao.addProperty("stgRecno", 1);
            reposicao.add("estoqueFisico", estoqueFisico);
            reposicao.add("requisicaoProduto", produtos);
            reposicao.add("requisicaoProdutoSemSaldo", semSaldo);
            return new ServidorStandIn.Resposta(200, s.inserir("reposicoes", reposicao));
        });
        // cancels the user's open replenishment (stgRecno 3) and gives its materials back to the stock
        s.rotas.put("POST requisicao/cancelar", r -> {
            int reqRecno = r.corpo.getAsJsonObject().get("reqRecno").getAsInt();
            JsonObject reposicao = reposicaoAberta(s, r.usuario);
            if (reposicao == null || reposicao.get("reqRecno").getAsInt() != reqRecno) {
                throw new ServidorStandIn.Erro(404, "Não localizada reposição aberta " + reqRecno + " do usuário.");
            }
            for (JsonElement e : estoques(s, "reposicaoKit")) {
                if (e.getAsJsonObject().get("id").equals(reposicao.getAsJsonObject("estoqueFisico").get("id"))) {
                    JsonObject saldos = e.getAsJsonObject().getAsJsonObject("saldos");
                    for (JsonElement p : reposicao.getAsJsonArray("requisicaoProduto")) {
                        String proRecno = p.getAsJsonObject().get("proRecno").getAsString();
                        saldos.addProperty(proRecno, saldos.get(proRecno).getAsDouble() + p.getAsJsonObject().get("rqpQuantidade").getAsDouble());
                    }
                }
            }
            reposicao.addProperty("stgRecno", 3);
            return new ServidorStandIn.Resposta(200, reposicao);
        });
        // The rejected photos, as the file server gives them (a plain picture drawn here), without a token
        for (JsonElement e : s.colecoes.getOrDefault("imagensRejeitadas", new JsonArray())) {
            String url = ServidorStandIn.texto(e.getAsJsonObject(), "urlImagemRejeitada");
            s.rotasPublicas.put("GET " + url.substring(url.indexOf("/SGMApi/rest/") + "/SGMApi/rest/".length()), r -> imagem());
        }
        // the rejected images still to correct whose field, chosen by the filter's index, has the value
        s.rotas.put("GET imagemRejeitada/listar/{filtro}/{valor}", r -> {
            int filtro = Integer.parseInt(r.query.get("filtro"));
            if (filtro < 0 || filtro >= FILTROS_IMAGEM.length) {
                throw new ServidorStandIn.Erro(400, "Filtro de pesquisa inválido.");
            }
            JsonArray lista = new JsonArray();
            for (JsonElement e : s.colecoes.getOrDefault("imagensRejeitadas", new JsonArray())) {
                JsonObject imagem = e.getAsJsonObject();
                if ("REJEITADA".equals(ServidorStandIn.texto(imagem, "situacao"))
                        && ServidorStandIn.texto(imagem, FILTROS_IMAGEM[filtro]).equalsIgnoreCase(r.query.get("valor").trim())) {
                    lista.add(imagem);
                }
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
        // the new photo of a rejected image; the image leaves the list of those to correct
        s.rotas.put("POST imagemRejeitada/inserirCorrecaoImagemRejeitada", r -> {
            JsonObject correcao = r.corpo.getAsJsonObject();
            JsonObject imagem = imagemACorrigir(s, correcao);
            String base64 = ServidorStandIn.texto(correcao, "imageDataBase64");
            if (base64.isEmpty()) {
                throw new ServidorStandIn.Erro(400, "Imagem da correção não informada.");
            }
            byte[] foto;
            try {
                foto = Base64.getDecoder().decode(base64);
            } catch (IllegalArgumentException e) {
                throw new ServidorStandIn.Erro(400, "Imagem da correção inválida.");
            }
            return new ServidorStandIn.Resposta(200, registrarCorrecao(s, imagem, correcao, "CORRIGIDA", foto.length));
        });
        // the term of a rejected image was not found; the image leaves the list, in the user's name
        s.rotas.put("POST imagemRejeitada/termoNaoLocalizado", r -> {
            JsonObject correcao = r.corpo.getAsJsonObject();
            return new ServidorStandIn.Resposta(200, registrarCorrecao(s, imagemACorrigir(s, correcao), correcao, "TERMO_NAO_LOCALIZADO", 0));
        });
        // the user's acceptance terms that were reopened
        s.rotas.put("GET termoAceite/listarTermosReabertos", r -> {
            JsonArray lista = new JsonArray();
            for (JsonElement e : s.colecoes.getOrDefault("termosAceite", new JsonArray())) {
                JsonObject termo = e.getAsJsonObject();
                if ("REABERTO".equals(ServidorStandIn.texto(termo, "situacao"))
                        && ServidorStandIn.texto(termo, "idtelFuncionario").equals(ServidorStandIn.texto(r.usuario, "idtel"))) {
                    lista.add(termo);
                }
            }
            return new ServidorStandIn.Resposta(200, lista);
        });
    }

    /** The rejected image of the request's idImagem and idTermo, still to correct; 404 or 409 otherwise. */
    private static JsonObject imagemACorrigir(ServidorStandIn s, JsonObject correcao) {
        JsonObject imagem = s.buscar("imagensRejeitadas", "id", ServidorStandIn.texto(correcao, "idImagem"));
        if (imagem == null || imagem.get("idTermo").getAsInt() != correcao.get("idTermo").getAsInt()) {
            throw new ServidorStandIn.Erro(404, "Não localizada a imagem rejeitada " + ServidorStandIn.texto(correcao, "idImagem") + " do termo.");
        }
        if (!"REJEITADA".equals(ServidorStandIn.texto(imagem, "situacao"))) {
            throw new ServidorStandIn.Erro(409, "A imagem rejeitada já foi tratada.");
        }
        return imagem;
    }

    private static JsonObject registrarCorrecao(ServidorStandIn s, JsonObject imagem, JsonObject correcao, String situacao, int bytes) {
        JsonObject registro = new JsonObject();
        registro.add("idImagem", correcao.get("idImagem"));
        registro.add("idTermo", correcao.get("idTermo"));
        registro.add("idUsuarioCorrecao", correcao.get("idUsuarioCorrecao"));
        registro.addProperty("situacao", situacao);
        registro.addProperty("tamanhoImagem", bytes);
        registro.addProperty("dataCorrecao", LocalDate.now().toString());
        registro = s.inserir("correcoesImagemRejeitada", registro);
        imagem.addProperty("situacao", situacao);
        JsonObject resposta = new JsonObject();
        resposta.add("idImagem", correcao.get("idImagem"));
        resposta.add("idTermo", correcao.get("idTermo"));
        resposta.add("idUsuarioCorrecao", correcao.get("idUsuarioCorrecao"));
        if (bytes > 0) {
            resposta.addProperty("urlCorrecao", "correcoes/" + registro.get("id") + ".jpg");
        }
        return resposta;
    }

    /** A small grey PNG standing in for a stored photo. */
    private static ServidorStandIn.Resposta imagem() {
        BufferedImage figura = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = figura.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try {
            ImageIO.write(figura, "png", saida);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ServidorStandIn.Resposta(200, null, saida.toByteArray(), "image/png");
    }

    /** The material kit linked to the user; 404 without one. */
    private static JsonObject kitMaterial(ServidorStandIn s, JsonObject usuario) {
        JsonObject kit = s.buscar("kitsMaterial", "idtel", ServidorStandIn.texto(usuario, "idtel"));
        if (kit == null) {
            throw new ServidorStandIn.Erro(404, "Não localizado kit vinculado ao usuário.");
        }
        return kit;
    }

    /** The user's replenishment still open (1) or awaiting service (2), if any. */
    private static JsonObject reposicaoAberta(ServidorStandIn s, JsonObject usuario) {
        for (JsonElement e : s.colecoes.getOrDefault("reposicoes", new JsonArray())) {
            JsonObject reposicao = e.getAsJsonObject();
            int situacao = reposicao.get("stgRecno").getAsInt();
            if (ServidorStandIn.texto(reposicao, "idtel").equals(ServidorStandIn.texto(usuario, "idtel")) && (situacao == 1 || situacao == 2)) {
                return reposicao;
            }
        }
        return null;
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

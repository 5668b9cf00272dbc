/*
 * Part of the stand-in for the company's back end (see ServidorStandIn), for area Transferência e
 * estoque do técnico: operators, user search, the technician's stock (saldoVolante), transfers between
 * technicians with their electronic sign-off (visto) and its PDF on the file store, reversals.
 */
package br.com.cyrorel.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class RotasTransferencia {

    /** fileBucket/bucket/object of the transfer vistos' PDFs; the transfer number travels in the query. */
    static final String PDF = "cyrorel-vistos/transferencia/transferencia.pdf";

    private RotasTransferencia() {
    }

    static void registrar(ServidorStandIn s) {
        // the logged-in user's supervisor, or an empty body when there is none
        s.rotas.put("GET core/usuariosimples/supervisor-usuario-autenticado", r -> {
            JsonObject supervisor = s.buscar("usuarios", "id", ServidorStandIn.texto(r.usuario, "idSupervisor"));
            return new ServidorStandIn.Resposta(200, supervisor == null ? JsonNull.INSTANCE : simples(supervisor));
        });

        // the logged-in technician's balance, all of it or one part
        s.rotas.put("GET estoqueTecnico/listarSaldoVolante", r -> saldo(s, r, e -> true));
        s.rotas.put("GET estoqueTecnico/listarSaldoVolanteControlaVencimentoSerial", r -> saldo(s, r, e -> !ServidorStandIn.texto(e, "quantidadeDiasVencimentoSerial").isEmpty()));
        s.rotas.put("GET estoqueTecnicoNaoAplicavel/listar", r -> saldo(s, r, e -> ServidorStandIn.texto(e, "permiteAplicar").equals("N")));
        // the technician's reversed material
        s.rotas.put("GET estoqueTecnicoEstorno/listarSaldoEstorno", r -> {
            JsonArray lista = new JsonArray();
            filtrar(s, "estornos", e -> id(e, "idUsuario") == id(r.usuario, "id")).forEach(lista::add);
            return new ServidorStandIn.Resposta(200, lista);
        });
        // reversals of the technician's balance made when works were closed
        s.rotas.put("GET estoqueTecnicoEstorno/listarHistoricoEstorno", r -> doTecnico(s, "historicoEstorno", r));
        // the works of an operator where a received transfer may go
        s.rotas.put("GET obra/listarObrasTransferencia", r -> {
            JsonArray lista = new JsonArray();
            filtrar(s, "obras", o -> ServidorStandIn.texto(o, "oprRecno").equals(r.query.getOrDefault("oprRecno", ""))).forEach(lista::add);
            return new ServidorStandIn.Resposta(200, lista);
        });

        // a transfer leaves the sender's balance and waits for the receiver, with a visto to sign
        s.rotas.put("POST transferenciaVolante/inserir", r -> inserir(s, r));
        // transfers waiting for the logged-in user
        s.rotas.put("GET transferenciaVolante/listarTransferenciaRecebimento", r -> transferencias(s, t ->
                id(t, "usuRecnoDestino") == id(r.usuario, "id") && "RP".contains(ServidorStandIn.texto(t, "trmSituacao"))));
        // transfers sent or received by the logged-in user, in one situation
        s.rotas.put("GET transferenciaVolante/lista/{situacao}", r -> transferencias(s, t ->
                id(t, "usuRecnoOrigem") == id(r.usuario, "id") && ServidorStandIn.texto(t, "trmSituacao").equals(r.query.get("situacao"))));
        s.rotas.put("GET transferenciaVolante/listaDestino/{situacao}", r -> transferencias(s, t ->
                id(t, "usuRecnoDestino") == id(r.usuario, "id") && ServidorStandIn.texto(t, "trmSituacao").equals(r.query.get("situacao"))));
        // the sender cancels a transfer not yet received; the material goes back to the sender
        s.rotas.put("POST transferenciaVolante/cancelar", r -> {
            JsonObject t = transferencia(s, ServidorStandIn.texto(r.corpo.getAsJsonObject(), "trmRecno"));
            if (id(t, "usuRecnoOrigem") != id(r.usuario, "id")) {
                throw new ServidorStandIn.Erro(403, "Somente o usuário de origem pode cancelar a transferência.");
            }
            if (!"RA".contains(ServidorStandIn.texto(t, "trmSituacao"))) {
                throw new ServidorStandIn.Erro(400, "Transferência " + ServidorStandIn.texto(t, "trmRecno") + " não pode ser cancelada na situação atual.");
            }
            fechar(s, t, "C", "trmDataCancelamento", "C");
            mover(s, t, id(t, "usuRecnoOrigem"), 1);
            return new ServidorStandIn.Resposta(200, t);
        });
        // the receiver approves (F: the material enters the receiver's balance) or rejects (C: back to the sender)
        s.rotas.put("POST transferenciaVolante/aprovarReprovar", r -> {
            JsonObject dto = r.corpo.getAsJsonObject();
            JsonObject t = transferencia(s, ServidorStandIn.texto(dto, "idTransferencia"));
            if (id(t, "usuRecnoDestino") != id(r.usuario, "id") || !ServidorStandIn.texto(t, "trmSituacao").equals("R")) {
                throw new ServidorStandIn.Erro(400, "Transferência " + ServidorStandIn.texto(t, "trmRecno") + " não está pendente de recebimento por este usuário.");
            }
            JsonObject visto = dto.getAsJsonObject("vistoAprovarReprovarDto");
            if (visto == null || !ServidorStandIn.texto(visto, "id").equals(ServidorStandIn.texto(vistoDa(s, t), "id"))) {
                throw new ServidorStandIn.Erro(400, "Visto eletrônico não corresponde à transferência.");
            }
            boolean aprovado = ServidorStandIn.texto(dto, "situacao").equals("F");
            t.addProperty("obrRecno", id(dto, "idObra"));
            t.addProperty("segRecno", id(dto, "idSegmento"));
            fechar(s, t, aprovado ? "F" : "C", aprovado ? "trmDataFechamento" : "trmDataReprovado", ServidorStandIn.texto(visto, "situacao"));
            vistoDa(s, t).addProperty("dataAcaoAprovacao", ServidorStandIn.texto(visto, "dataVisualizacao"));
            mover(s, t, aprovado ? id(r.usuario, "id") : id(t, "usuRecnoOrigem"), 1);
            return new ServidorStandIn.Resposta(200, t);
        });

        // the vistos of a source document in one situation
        s.rotas.put("GET vistoeletronico/buscar-documento-origem-situacao", r -> {
            String sigla = RotasTreinamento.siglaSituacao(r.query.get("situacao"));
            JsonArray lista = new JsonArray();
            filtrar(s, "vistos", v -> ServidorStandIn.texto(v, "situacaoSigla").equals(sigla)
                    && ServidorStandIn.texto(v, "numeroDocumentoOrigem").equals(r.query.get("numeroDocumentoOrigem")))
                    .forEach(lista::add);
            return new ServidorStandIn.Resposta(200, lista);
        });
        // The visto's PDF on the file store (public, as the store's links are): the transfer it stands for
        s.rotasPublicas.put("GET /" + PDF, r -> new ServidorStandIn.Resposta(200, null,
                pdf(transferencia(s, r.query.getOrDefault("numero", ""))), "application/pdf"));
        encaminharPortaDoArquivo();
    }

    /**
     * The file store's links carry no port (https, 443): where 443 can be bound, its connections are
     * passed on to this server's port, TLS and all.
     */
    private static void encaminharPortaDoArquivo() {
        ServerSocket porta;
        try {
            porta = new ServerSocket(443, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            System.out.println("Porta 443 indisponível (" + e.getMessage() + "): os PDFs dos vistos não serão servidos.");
            return;
        }
        Thread aceitar = new Thread(() -> {
            while (true) {
                try {
                    Socket cliente = porta.accept();
                    Socket servidor = new Socket(InetAddress.getLoopbackAddress(), 8444);
                    copiar(cliente, servidor);
                    copiar(servidor, cliente);
                } catch (IOException e) {
                    System.out.println("Encaminhamento da porta 443: " + e.getMessage());
                }
            }
        });
        aceitar.setDaemon(true);
        aceitar.start();
    }

    private static void copiar(Socket de, Socket para) {
        Thread copia = new Thread(() -> {
            try (InputStream in = de.getInputStream(); OutputStream out = para.getOutputStream()) {
                in.transferTo(out);
            } catch (IOException e) {
                // one side closed: the other goes too
            } finally {
                try {
                    para.close();
                    de.close();
                } catch (IOException ignorada) {
                    // already closed
                }
            }
        });
        copia.setDaemon(true);
        copia.start();
    }

    private static ServidorStandIn.Resposta inserir(ServidorStandIn s, ServidorStandIn.Requisicao r) {
        JsonObject t = r.corpo.getAsJsonObject();
        JsonObject destino = s.buscar("usuarios", "id", ServidorStandIn.texto(t, "usuRecnoDestino"));
        if (destino == null || id(destino, "id") == id(r.usuario, "id")) {
            throw new ServidorStandIn.Erro(400, "Usuário de destino inválido.");
        }
        JsonArray itens = t.has("transferenciaVolanteProduto") ? t.getAsJsonArray("transferenciaVolanteProduto") : new JsonArray();
        if (itens.size() == 0) {
            throw new ServidorStandIn.Erro(400, "Transferência sem materiais.");
        }
        String origem = ServidorStandIn.texto(r.usuario, "idtel");
        long idOrigem = id(r.usuario, "id");
        synchronized (s) {
            for (JsonElement e : itens) {
                JsonObject item = e.getAsJsonObject();
                JsonObject saldo = saldoDo(s, idOrigem, item);
                if (saldo == null || saldo.get("saldo").getAsDouble() < item.get("tmpQuantidade").getAsDouble()) {
                    throw new ServidorStandIn.Erro(400, "Saldo insuficiente do material " + ServidorStandIn.texto(item, "proCodigo") + ".");
                }
                JsonObject unidade = new JsonObject();
                unidade.addProperty("complemento", ServidorStandIn.texto(item, "complemento"));
                unidade.addProperty("lotRecno", id(item, "lotRecno"));
                unidade.addProperty("quantidade", item.get("tmpQuantidade").getAsDouble());
                if (!ServidorStandIn.texto(saldo, "quantidadeDiasVencimentoSerial").isEmpty()) {
                    unidade.add("quantidadeDiasVencimentoSerial", saldo.get("quantidadeDiasVencimentoSerial"));
                }
                JsonArray unidades = new JsonArray();
                unidades.add(unidade);
                item.add("transferenciaVolanteProdutoItem", unidades);
            }
            t.addProperty("idTel", origem);
            t.addProperty("usuRecnoOrigem", id(r.usuario, "id"));
            t.addProperty("trmUsuarioOrigem", origem + " - " + ServidorStandIn.texto(r.usuario, "nome"));
            t.addProperty("usuNomeDestino", ServidorStandIn.texto(destino, "nome"));
            t.addProperty("usuLoginDestino", ServidorStandIn.texto(destino, "idtel"));
            t.addProperty("trmSituacao", "R");
            t.addProperty("trmDataCadastro", agora());
            s.inserir("transferencias", t);
            t.addProperty("trmRecno", id(t, "id"));
            for (JsonElement e : itens) {
                e.getAsJsonObject().addProperty("trmRecno", id(t, "id"));
            }
            mover(s, t, idOrigem, -1);

            JsonObject tipo = new JsonObject();
            tipo.addProperty("id", 44);
            tipo.addProperty("descricao", "TRANSFERÊNCIA DE MATERIAIS");
            tipo.addProperty("identificador", "TRANSFERENCIA_VOLANTE");
            tipo.addProperty("permiteReprovarVisto", "S");
            JsonObject visto = new JsonObject();
            visto.addProperty("idUsuario", id(destino, "id"));
            visto.add("tipoDocumento", tipo);
            visto.addProperty("dataCadastro", agora());
            visto.addProperty("descricaoDocumento", "Transferência de materiais nº " + id(t, "id"));
            visto.addProperty("versao", 1);
            visto.addProperty("situacaoSigla", "E");
            visto.addProperty("numeroDocumentoOrigem", String.valueOf(id(t, "id")));
            String[] caminho = PDF.split("/");
            visto.addProperty("fileBucket", caminho[0]);
            visto.addProperty("bucket", caminho[1]);
            visto.addProperty("nomeArquivo", caminho[2] + "?numero=" + id(t, "id"));
            s.inserir("vistos", visto);
        }
        return new ServidorStandIn.Resposta(200, t);
    }

    /** Moves the transfer's items out of (sinal -1) or into (sinal 1) a technician's balance. */
    private static void mover(ServidorStandIn s, JsonObject t, long idUsuario, int sinal) {
        for (JsonElement e : t.getAsJsonArray("transferenciaVolanteProduto")) {
            JsonObject item = e.getAsJsonObject();
            double quantidade = item.get("tmpQuantidade").getAsDouble() * sinal;
            JsonObject saldo = saldoDo(s, idUsuario, item);
            if (saldo == null) {
                // the receiver gets the sender's record of that material, now under the receiver
                saldo = saldoDo(s, id(t, "usuRecnoOrigem"), item).deepCopy();
                saldo.addProperty("idUsuario", idUsuario);
                saldo.addProperty("idTelFuncionario", ServidorStandIn.texto(s.buscar("usuarios", "id", String.valueOf(idUsuario)), "idtel"));
                saldo.addProperty("saldo", 0);
                s.inserir("saldoVolante", saldo);
            }
            saldo.addProperty("saldo", saldo.get("saldo").getAsDouble() + quantidade);
        }
    }

    private static JsonObject saldoDo(ServidorStandIn s, long idUsuario, JsonObject item) {
        for (JsonObject e : filtrar(s, "saldoVolante", e -> id(e, "idUsuario") == idUsuario
                && id(e, "idProduto") == id(item, "proRecno") && id(e, "idClassificacao") == id(item, "clmRecno")
                && ServidorStandIn.texto(e, "serial").equals(ServidorStandIn.texto(item, "complemento")))) {
            return e;
        }
        return null;
    }

    private static void fechar(ServidorStandIn s, JsonObject t, String situacao, String campoData, String siglaVisto) {
        t.addProperty("trmSituacao", situacao);
        t.addProperty(campoData, agora());
        vistoDa(s, t).addProperty("situacaoSigla", siglaVisto);
    }

    private static JsonObject vistoDa(ServidorStandIn s, JsonObject t) {
        for (JsonObject v : filtrar(s, "vistos", v -> v.has("tipoDocumento") && ServidorStandIn.texto(v.getAsJsonObject("tipoDocumento"), "id").equals("44")
                && ServidorStandIn.texto(v, "numeroDocumentoOrigem").equals(ServidorStandIn.texto(t, "trmRecno")))) {
            return v;
        }
        throw new ServidorStandIn.Erro(404, "Visto eletrônico da transferência " + ServidorStandIn.texto(t, "trmRecno") + " não encontrado.");
    }

    private static JsonObject transferencia(ServidorStandIn s, String trmRecno) {
        for (JsonObject t : filtrar(s, "transferencias", t -> ServidorStandIn.texto(t, "trmRecno").equals(trmRecno))) {
            return t;
        }
        throw new ServidorStandIn.Erro(404, "Transferência " + trmRecno + " não encontrada.");
    }

    private static ServidorStandIn.Resposta transferencias(ServidorStandIn s, Predicate<JsonObject> filtro) {
        JsonArray lista = new JsonArray();
        filtrar(s, "transferencias", filtro).forEach(lista::add);
        return new ServidorStandIn.Resposta(200, lista);
    }

    private static ServidorStandIn.Resposta saldo(ServidorStandIn s, ServidorStandIn.Requisicao r, Predicate<JsonObject> filtro) {
        JsonArray lista = new JsonArray();
        filtrar(s, "saldoVolante", e -> id(e, "idUsuario") == id(r.usuario, "id")
                && e.get("saldo").getAsDouble() > 0 && filtro.test(e)).forEach(lista::add);
        return new ServidorStandIn.Resposta(200, lista);
    }

    private static ServidorStandIn.Resposta doTecnico(ServidorStandIn s, String colecao, ServidorStandIn.Requisicao r) {
        JsonArray lista = new JsonArray();
        filtrar(s, colecao, e -> ServidorStandIn.texto(e, "idTelFuncionario").equals(ServidorStandIn.texto(r.usuario, "idtel"))).forEach(lista::add);
        return new ServidorStandIn.Resposta(200, lista);
    }

    private static List<JsonObject> filtrar(ServidorStandIn s, String colecao, Predicate<JsonObject> filtro) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonElement e : s.colecoes.getOrDefault(colecao, new JsonArray())) {
            if (filtro.test(e.getAsJsonObject())) {
                lista.add(e.getAsJsonObject());
            }
        }
        return lista;
    }

    private static JsonObject simples(JsonObject u) {
        JsonObject simples = new JsonObject();
        simples.addProperty("idUsuario", id(u, "id"));
        simples.addProperty("idtel", ServidorStandIn.texto(u, "idtel"));
        simples.addProperty("nome", ServidorStandIn.texto(u, "nome"));
        simples.addProperty("situacao", ServidorStandIn.texto(u, "situacao"));
        return simples;
    }

    private static long id(JsonObject o, String campo) {
        String valor = ServidorStandIn.texto(o, campo);
        return valor.isEmpty() ? 0 : (long) Double.parseDouble(valor);
    }

    private static String agora() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }

    /** A one-page PDF listing the transfer: number, origin, destination and each material. */
    private static byte[] pdf(JsonObject t) {
        StringBuilder texto = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL (Transferencia de materiais " + ServidorStandIn.texto(t, "trmRecno") + ") Tj T* ("
                + ServidorStandIn.texto(t, "trmUsuarioOrigem") + " para " + ServidorStandIn.texto(t, "usuLoginDestino") + ") Tj");
        for (JsonElement e : t.getAsJsonArray("transferenciaVolanteProduto")) {
            JsonObject item = e.getAsJsonObject();
            texto.append(" T* (").append(ServidorStandIn.texto(item, "proCodigo")).append(" ").append(ServidorStandIn.texto(item, "complemento"))
                    .append(" ").append(ServidorStandIn.texto(item, "tmpQuantidade")).append(") Tj");
        }
        String conteudo = texto.append(" ET").toString().replaceAll("[^\\x20-\\x7e]", "?");
        String[] objetos = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + conteudo.length() + " >>\nstream\n" + conteudo + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objetos.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
        }
        int inicioXref = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(inicioXref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

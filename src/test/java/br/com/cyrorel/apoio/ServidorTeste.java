package br.com.cyrorel.apoio;

import com.google.gson.Gson;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the server stand-in (stubs/server) as its own JVM once per run, or reuses one that already listens
 * on 127.0.0.1:8444.
 */
public final class ServidorTeste {

    private static final int PORTA = 8444;

    private ServidorTeste() {
    }

    public static synchronized void garantir() throws Exception {
        if (escutando()) {
            return;
        }
        String classes = System.getProperty("test.classes.dir");
        String jar = Gson.class.getResource("/com/google/gson/Gson.class").getPath();
        // Inside a jar, the resource path reads like
        // file:/repo/gson.jar!/com/google/gson/Gson.class; the part before '!' is the jar's URI,
        // which becomes the path /repo/gson.jar.
        String gson = new File(new java.net.URI(jar.substring(0, jar.indexOf('!')))).getPath();
        File base = new File(classes).getParentFile().getParentFile();
        ProcessBuilder pb = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", classes + File.pathSeparator + gson,
                "br.com.cyrorel.servidor.ServidorStandIn",
                System.getProperty("test.tls.keystore"), String.valueOf(PORTA),
                new File(base, "stubs/dados").getPath());
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(base, "target/servidor-stand-in.log"));
        Process processo = pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(processo::destroy));
        // Waits about 20 seconds at most: 200 pauses of 100 ms, plus each probe's 200 ms connect
        // timeout.
        for (int i = 0; i < 200 && !escutando(); i++) {
            Thread.sleep(100);
        }
        if (!escutando()) {
            throw new IllegalStateException("O servidor stand-in não iniciou: veja target/servidor-stand-in.log");
        }
    }

    private static boolean escutando() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", PORTA), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

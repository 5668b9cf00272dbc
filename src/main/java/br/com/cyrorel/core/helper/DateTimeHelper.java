/*
 * Formats the current time as dd/MM/yyyy HH:mm:ss in the default locale and time zone. It prefers
 * time fetched over NTP and falls back to the device clock on any exception. It also compares two
 * strings in that same pattern.
 */
package br.com.cyrorel.core.helper;

import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

/**
 *  Classe de auxilio manipulacao de datas
 */
public class DateTimeHelper {

    public static String getCurrentStringDateTime(){

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        try {
            NTPUDPClient timeClient = new NTPUDPClient();
            try {
                // Bounds the wait for the UDP reply; on timeout getTime() throws and the catch
                // returns local time. The call blocks, and on the Android main thread the network
                // access is refused, which leads to the same fallback.
                timeClient.setDefaultTimeout(5000); // Definir timeout (5 segundos)
                timeClient.open();

                InetAddress inetAddress = InetAddress.getByName("time.google.com");
                TimeInfo timeInfo = timeClient.getTime(inetAddress);

                // Takes the server's transmit timestamp as is, with no correction for round-trip
                // delay.
                long returnTime = timeInfo.getMessage().getTransmitTimeStamp().getTime();

                Date date = new Date(returnTime);
                return sdf.format(date);
            } finally {
                // Fechar o socket ao final, com ou sem resposta
                timeClient.close();
            }

        } catch (Exception e) {
            e.printStackTrace();

            // Caso ocorra falha, use o horário do sistema local como fallback
            return sdf.format(new Date(System.currentTimeMillis()));
        }
    }

    /**
     * True only when dataInicio is strictly earlier than dataFim. Equal times, unparseable input
     * or a null parse all give false.
     */
    public static boolean isDataMenor(String dataInicio, String dataFim){

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        try {

            Date d1 = sdf.parse(dataInicio);
            Date d2 = sdf.parse(dataFim);

            return d1 != null && d2 != null ? d1.before(d2) : false;

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}

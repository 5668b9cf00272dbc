package br.com.cyrorel.treinamento.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Tela de leitura do QR Code de presença em treinamento. VistoEletronicoActivity a informa em
 * IntentIntegrator.setCaptureActivity, e a biblioteca a abre com o contrato de captura do zxing
 * (prompt, beep, formatos e orientação vêm nos extras do IntentIntegrator). O conteúdo lido volta
 * em IntentIntegrator.parseActivityResult, no extra "SCAN_RESULT".
 *
 * Usa o layout padrão da biblioteca (zxing_capture): o app não tem layout próprio para a câmera.
 * Para que setOrientationLocked(false) tenha efeito, a activity deve ser declarada no manifesto
 * com android:screenOrientation="fullSensor".
 */
public class CustomCaptureActivity extends CaptureActivity {
}

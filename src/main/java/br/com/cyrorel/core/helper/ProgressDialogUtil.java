package br.com.cyrorel.core.helper;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;

import br.com.cyrorel.databinding.ProgressDialogBinding;

/**
 * Diálogo de progresso do aplicativo (layout progress_dialog: ícone, nome do app, barra e
 * mensagem). Cada requisição cria uma instância, chama showProgressDialog e, em cada callback,
 * hideProgressDialog. Esconder é idempotente e seguro quando o diálogo nunca foi exibido ou quando
 * a activity já está finalizando.
 */
public class ProgressDialogUtil {

    private static final String TAG = "ProgressDialogUtil";

    private final String mensagem;
    private Dialog dialog;

    public ProgressDialogUtil(Activity activity, String mensagem) {
        this.mensagem = mensagem;
    }

    public void showProgressDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            try {
                ProgressDialogBinding binding = ProgressDialogBinding.inflate(activity.getLayoutInflater());
                binding.textViewMessage.setText(mensagem);

                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(binding.getRoot());
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception e) {
                Log.e(TAG, "Erro ao exibir o diálogo de progresso", e);
                dialog = null;
            }
        });
    }

    public void hideProgressDialog(Activity activity) {
        if (activity == null) {
            dispensar();
            return;
        }
        activity.runOnUiThread(this::dispensar);
    }

    private void dispensar() {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // A janela da activity pode já ter sido removida (activity destruída).
            Log.w(TAG, "Diálogo de progresso já desanexado da janela", e);
        }
        dialog = null;
    }
}

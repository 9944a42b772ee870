package br.com.welvanix.branovia.mg.util;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.model.EmpresaUsuario;

import java.util.List;

/**
 * Reads the user's companies stored at login ("empresas") and picks the one of this device
 * ("empresaSelecionada", set from the device registration).
 */
public class EmpresaUsuarioHelper {

    private final SharedPreferences sharedPreferences;

    public EmpresaUsuarioHelper(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * null when no login is stored or none of the user's companies is the selected one.
     */
    public EmpresaUsuario getEmpresaAtualUsuario() {
        List<EmpresaUsuario> empresas = EmpresaUsuario.deserializeUsuarioPortalEmpresa(sharedPreferences.getString("empresas", null));
        if (empresas == null)
            return null;

        int empresaSelecionada = sharedPreferences.getInt("empresaSelecionada", -1);
        for (EmpresaUsuario empresa : empresas) {
            if (empresa.getCodigoEmpresa() == empresaSelecionada)
                return empresa;
        }
        return null;
    }
}

/*
 * Reads the current company's UF code from SharedPreferences through EmpresaUsuarioHelper,
 * uppercases it, and compares it against fixed values. A null preferences object or no current
 * company gives an empty string, which validaEmpresaNulo reports as true.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.model.EmpresaUsuario;

public class EmpresaHelper {

    public static String getEmpresa(SharedPreferences preferences) {

        String empresaAtual = "";

        if(preferences == null)
            return empresaAtual;


        EmpresaUsuario empresaUsuario = new EmpresaUsuarioHelper(preferences).getEmpresaAtualUsuario();

        if (empresaUsuario == null) {
            return empresaAtual;
        }

        empresaAtual = empresaUsuario.getUF();

        // Uppercasing lets a stored "sp" or "ba" match validaEmpresaSP or validaEmpresaBA.
        return empresaAtual.toUpperCase();
    }

    public static boolean validaEmpresaSP(SharedPreferences preferences) {
        return EmpresaHelper.getEmpresa(preferences).equals("SP");
    }

    public static boolean validaEmpresaNulo(SharedPreferences preferences) {
        return EmpresaHelper.getEmpresa(preferences).equals("");
    }

    public static boolean validaEmpresaBA(SharedPreferences preferences) {
        return EmpresaHelper.getEmpresa(preferences).equals("BA");
    }
}

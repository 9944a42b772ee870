/*
 * Creates the app's folders on external storage: the public Documents directory, then the folder
 * at PathUtil.getPublicPath(), then an inspection folder at a path the caller gives. Errors inside
 * each try block are rethrown as a plain Exception with a fixed message.
 */
package br.com.welvanix.branovia.mg.util;

import android.os.Environment;

import br.com.welvanix.branovia.mg.util.PathUtil;

import java.io.File;

public class ArquivoUtil {

    public static void criarPasta() throws Exception {
        if (!Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).exists())
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).mkdir();

        try {
            File newFolder = new File(PathUtil.getPublicPath());
            if (!newFolder.exists())
                newFolder.mkdir();

        } catch (Exception e) {
            throw new Exception("Não foi possível criar a pasta do BranoVia.");
        }
    }

    public static void criarPastaVistoria(String nomePasta) throws Exception {
        // The shared folders are made first, because mkdir creates only one directory level and
        // returns false instead of throwing when it cannot.
        criarPasta();

        try {
            File newFolder = new File(nomePasta);
            if (!newFolder.exists())
                newFolder.mkdir();

        } catch (Exception e) {
            throw new Exception("Não foi possível criar a pasta da Vistoria.");
        }
    }
}

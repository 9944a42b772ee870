package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.com.branovia.db.Vistoria;
import br.com.welvanix.branovia.mg.persistence.DAOVistoria;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * File access for photos, videos and profile images. A "private" name is a plain file name in the
 * app's files directory (as stored in Foto.caminho); an absolute path is used as it is, so the
 * same methods also serve the public branovia folder.
 */
public class FileHelper {

    private static final String SUFIXO_TEMP = "_temp.jpg";

    private static File resolver(Context context, String nome) {
        File file = new File(nome);
        if (file.isAbsolute())
            return file;
        return new File(context.getFilesDir(), nome);
    }

    /**
     * Contents of a private file (or of an absolute path); null when it does not exist or cannot
     * be read.
     */
    public static byte[] getByte(Context context, String nome) {
        if (nome == null || nome.isEmpty())
            return null;
        return getByte(resolver(context, nome));
    }

    /**
     * Contents of the file; null when it does not exist or cannot be read.
     */
    public static byte[] getByte(File file) {
        if (file == null || !file.isFile())
            return null;
        byte[] dados = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int lidos = 0;
            while (lidos < dados.length) {
                int n = in.read(dados, lidos, dados.length - lidos);
                if (n < 0)
                    break;
                lidos += n;
            }
            return dados;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the image at the path; null when it is missing or not an image.
     */
    public static Bitmap getFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes a private file (or an absolute path), replacing its contents.
     */
    public static void savePrivate(Context context, String nome, byte[] dados) {
        IOUtil.writeToFile(resolver(context, nome), dados);
    }

    /**
     * Writes the bytes at an absolute path, creating missing folders.
     */
    public static void savePublic(String path, byte[] dados) {
        IOUtil.writeToFile(new File(path), dados);
    }

    public static void deleteFile(Context context, String nome) {
        if (nome == null || nome.isEmpty())
            return;
        deleteFile(context, resolver(context, nome));
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(Context context, File file) {
        if (file == null || !file.exists())
            return;
        File[] filhos = file.listFiles();
        if (filhos != null) {
            for (File filho : filhos) {
                deleteFile(context, filho);
            }
        }
        file.delete();
    }

    public static void deleteFiles(Context context, List<String> nomes) {
        for (String nome : nomes) {
            deleteFile(context, nome);
        }
    }

    public static void deleteVistoriaFolder(Vistoria vistoria, Context context) {
        deleteFile(context, new File(PathUtil.getVistoriaPath(vistoria)));
    }

    /**
     * Deletes the inspection folders ("Vistoria_<id>_...") under the branovia folder whose
     * inspection is no longer stored.
     */
    public static void deleteFolders(Context context) {
        File[] pastas = new File(PathUtil.getBranoViaPath()).listFiles();
        if (pastas == null)
            return;
        for (File pasta : pastas) {
            String nome = pasta.getName();
            if (!pasta.isDirectory() || !nome.startsWith("Vistoria_"))
                continue;
            String[] partes = nome.split("_");
            try {
                long id = Long.parseLong(partes[1]);
                if (DAOVistoria.getInstace(context).buscarVistoriaPorID(id) == null)
                    deleteFile(context, pasta);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the temporary captures ("..._temp.jpg") left in the branovia folder and in the
     * inspection folders, e.g. after a cancelled capture.
     */
    public static void checkTemp(Context context) {
        apagarTemporarios(new File(PathUtil.getBranoViaPath()));
    }

    private static void apagarTemporarios(File pasta) {
        File[] arquivos = pasta.listFiles();
        if (arquivos == null)
            return;
        for (File arquivo : arquivos) {
            if (arquivo.isDirectory()) {
                apagarTemporarios(arquivo);
            } else if (arquivo.getName().endsWith(SUFIXO_TEMP)) {
                arquivo.delete();
            }
        }
    }
}

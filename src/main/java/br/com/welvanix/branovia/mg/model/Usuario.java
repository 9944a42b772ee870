/*
 * Models a user with login, cyphered login, password, profile images, company links and MD5 hashes
 * of the profile pictures, and adds helpers for the cached profile image. saveImageUsuario
 * replaces the cached file and returns its hash without storing it, so the md5 fields change only
 * through their setters. getMiniaturaUsuario loads the cached image as a bitmap. toString shows
 * only the two login fields.
 */
package br.com.welvanix.branovia.mg.model;

import android.graphics.Bitmap;

import br.com.welvanix.branovia.mg.ApplicationContext;
import br.com.welvanix.branovia.mg.util.FileHelper;
import br.com.welvanix.branovia.mg.util.MD5Helper;
import br.com.welvanix.branovia.mg.util.PathUtil;

import com.glidebitmappool.GlideBitmapFactory;
import com.glidebitmappool.GlideBitmapPool;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class Usuario implements Serializable{

    private String Login;
    private String CypherLogin;
    private byte[] ImagemUsuario;
    private byte[] ImagemUsuarioMiniatura;
    private String Senha;
    public List<EmpresaUsuario> UsuarioEmpresas;
    private String md5ImgPerfil;
    private String md5ImgPerfilMini;
    private boolean ExpiraVistoria;
    private String Nome;
    private Boolean Vistoriador;

    public Usuario(String login, String senha)
    {
        setLogin(login);
        setPassword(senha);
    }

    public Usuario() {}

    public Boolean getVistoriador() {return Vistoriador;}

    public void setVistoriador(Boolean vistoriador) {Vistoriador = vistoriador;}

    public String getLogin() {return Login;}

    public void setLogin(String login) {Login = login;}

    public void setPassword(String password){setSenha(password);}

    public String getSenha() {return Senha;}

    public void setSenha(String senha) {Senha = senha;}

    public String getNome() {return Nome;}

    public String getCypherLogin() {return CypherLogin;}

    public void setCypherLogin(String cypherLogin) {CypherLogin = cypherLogin;}

    public byte[] getImagemUsuarioMiniatura(){return this.ImagemUsuarioMiniatura;}

    public byte[] getImagemUsuario(){return this.ImagemUsuario;}

    public String saveImageUsuario(ApplicationContext context, String nomeImagemPessoa, byte[] imagemBinario)
    {
        // The old file is deleted first, so a null array clears the cached image and the method
        // returns null.
        FileHelper.deleteFile(context, nomeImagemPessoa);
        //Salva à imagem no cache.
        if (imagemBinario != null) {
            try {
                FileHelper.savePrivate(context, nomeImagemPessoa, imagemBinario);
                // The hash is computed from the bytes read back from storage, which are the bytes
                // actually saved. Any failure in writing, reading or hashing is printed and
                // returns null.
                byte [] imagem = FileHelper.getByte(context, nomeImagemPessoa);
                return MD5Helper.getHashMD5(imagem);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static Bitmap getMiniaturaUsuario(ApplicationContext context)
    {
        Bitmap imgCache = null;
        File cacheImageFileArquivo = new File(PathUtil.getUserImagePath(context));
        // length() returns 0 for a file that does not exist, so a missing or empty file yields
        // null here.
        if(cacheImageFileArquivo.length() > 0 && cacheImageFileArquivo.exists())
            imgCache = GlideBitmapFactory.decodeFile(cacheImageFileArquivo.getAbsolutePath());

        if(imgCache==null)
            return null;

        // An immutable copy goes to the caller, because the decoded bitmap is handed back to the
        // Glide pool on the next line for reuse and must not be used after that.
        Bitmap copia = imgCache.copy(imgCache.getConfig(), false);
        GlideBitmapPool.putBitmap(imgCache);

        return copia;
    }
    public boolean isExpiraVistoria() { return ExpiraVistoria; }

    @Override
    public String toString() {
        return "Usuario{" +
                "Login='" + Login + '\'' +
                ", CypherLogin='" + CypherLogin + '\'' +
                '}';
    }

    public String getMd5ImgPerfil() {
        return md5ImgPerfil;
    }

    public void setMd5ImgPerfil(String md5ImgPerfil) {
        this.md5ImgPerfil = md5ImgPerfil;
    }

    public String getMd5ImgPerfilMini() {
        return md5ImgPerfilMini;
    }

    public void setMd5ImgPerfilMini(String md5ImgPerfilMini) {
        this.md5ImgPerfilMini = md5ImgPerfilMini;
    }
}

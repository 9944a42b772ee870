package br.com.welvanix.branovia.mg.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import br.com.welvanix.branovia.mg.persistence.DAOBlacklist;
import br.com.branovia.db.BlackList;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Classe com a função de auxiliar ao tratamento da Blacklist
 */
public class BlacklistHelper {

    private String TAG = "BlacklistHelper";

    private Context context;

    public BlacklistHelper(Context context) {
        this.context = context;
    }

    /**
     * Remove a blacklist do banco de dados sqlite
     */
    public void removerBlackList() {
        DAOBlacklist.getInstace(context).deleteAll();
    }

    /**
     * persistiri no bando de dados sqlite a blacklist informada
     *
     * @param blackListApp
     */
    public void persistsBlacklist(List<BlackList> blackListApp) {

        DAOBlacklist.getInstace(context).insertAll(blackListApp);
    }

    /**
     * Resgata todos os aplicativos que estão persistidos no banco de dados sqlite
     *
     * @return Lista com os aplicativos persistidos no banco de dados sqlite
     */
    public List<BlackList> getBlacklist() {
        return DAOBlacklist.getInstace(context).buscarTodos();
    }

    /**
     * Resgatar os pacotes instalados no dispositivo do usuário
     *
     * @return Retorna os pacotes encontrados, exceto os do sistema e do próprio aplicativo
     */
    public List<String> getPacotesInstalados() {

        final PackageManager pm = context.getPackageManager();
        // Flags 0 asks only for basic ApplicationInfo, without extra metadata.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        List<String> pacotesInstalados = new ArrayList<String>();

        for (ApplicationInfo packageInfo : packages) {

            // Matching is by substring, so any package whose name contains one of these fragments
            // anywhere is dropped. Only "android" must match exactly.
            if (!packageInfo.packageName.contains("com.android")
                    && !packageInfo.packageName.contains("com.sec")
                    && !packageInfo.packageName.contains("com.google.android")
                    && !packageInfo.packageName.contains("welvanix")
                    && !packageInfo.packageName.contains("com.mediatek")
                    && !packageInfo.packageName.contains("com.samsung.android")
                    && !packageInfo.packageName.contains("com.samsung.sec")
                    && !packageInfo.packageName.contains("com.samsung.accessibilty")
                    && !packageInfo.packageName.contains("android.auto_generated")
                    && !packageInfo.packageName.equals("android"))
                pacotesInstalados.add(packageInfo.packageName);

        }
        return pacotesInstalados;
    }

    /**
     * Atualiza a lista de aplicativos persistidos no banco de dados, verificanda quais estão instalados no dispositivo
     * do usuário. Para atualizar é utilizado pacotes resgatados através do metodo getPacotesInstalados
     */
    private void atualizaPacotesInstalados() {

        // Every stored entry is reset, rechecked against the current device list and written back,
        // even when nothing changed.
        List<BlackList> blackListAppList = getBlacklist();
        List<String> InstaledPackge = getPacotesInstalados();

        for (BlackList blackListApp : blackListAppList) {
            //Inicialmente considera o pacote como não instalado
            blackListApp.setInstalado(0L);
            // Comparison ignores case. With n stored entries and m installed packages this makes
            // n*m checks.
            for (String pct : InstaledPackge) {
                if (blackListApp.getPacote().equalsIgnoreCase(pct)) {
                    // The package can be removed between listing and this lookup.
                    // NameNotFoundException then marks it as not installed.
                    try {
                        if (context.getPackageManager().getApplicationInfo(pct, 0).enabled) {
                            blackListApp.setInstalado(1L);

                        } else {
                            blackListApp.setInstalado(1L);
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        blackListApp.setInstalado(0L);
                    }
                }
            }
            DAOBlacklist.getInstace(context).edit(blackListApp);
        }

    }

    /**
     * Monta uma lista com os pacotes não autorizados
     * @return Nomes dos aplicativos não permitidos instalados
     */
    public String[] getPacotesInstaladosNaoAutorizados() {

        // Flags are refreshed and saved before the not-permitted query runs, so stored entries
        // match the packages present now.
        atualizaPacotesInstalados();
        List<BlackList> blackListNaoPermitidos = DAOBlacklist.getInstace(context).buscarTodosNaoPermitidos();
        // Holds display names from getNome, not package names. An empty array means nothing was
        // found.
        String[] blackListNames = new String[blackListNaoPermitidos.size()];

        for (int i = 0; i < blackListNaoPermitidos.size(); i++) {
            blackListNames[i] = blackListNaoPermitidos.get(i).getNome();
        }

        return blackListNames;
    }

    /**
     *
     * @return True se não detectar nenhum aplicativo não permitido
     */
    public boolean validarPacotesNaoPermitidosInstalados() {

        // Each call triggers a full refresh and a database write for every stored entry.
        String[] blackListAppNoButorizedList = getPacotesInstaladosNaoAutorizados();

        return blackListAppNoButorizedList.length == 0;
    }

}

package br.com.branovia.cadastro.callback

import br.com.branovia.cadastro.dto.buscaDados.ConteudoBuscaDados
import br.com.branovia.cadastro.dto.buscarBinario.ConteudoBinarioCadastro

/**
 * Results of the face registration API calls (CadastroFacialUtil / CadastroFacial30Util). A null
 * content comes with the message that explains it.
 */
interface CallBackApiRec {
    fun onResultEnvio(success: Boolean, msg: String? = null)
    fun onResultDados(dadosCadastro: ConteudoBuscaDados?, msg: String?)
    fun onResultBinario(binario: ConteudoBinarioCadastro?, tipoFoto: Int, msg: String?)
}
